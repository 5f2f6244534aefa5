/*
 * Derives a device identifier by joining the Android secure ID with a fixed vendor string and
 * hashing the result with SHA-256 into a lowercase hex string. Public calls go through dispatch,
 * which computes a selector from its three key arguments. A selector of exactly 1 runs the
 * identifier routine, and any other value runs the hashing routine. Both routines update two
 * static counters that only steer internal branches.
 */
package com.jallelor.sdk.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DeviceIdentifier {
    // Opaque state, updated on every call; it only drives the branch checks below.
    private static int primaryCounter = 1;
    private static int secondaryCounter;

    private static Object deviceIdImpl(Object[] args) {
        Object[] hashArgs = new Object[1];
        // Reads the secure ID through the context's content resolver; if it comes back null,
        // StringBuilder.append writes the text "null" in its place.
        String androidId = Settings.Secure.getString(((Context) args[0]).getContentResolver(), "android_id");
        String deviceId;
        try {
            // Lets the catch below compile; the hash helper throws it undeclared.
            if (false) {
                throw (NoSuchAlgorithmException) null;
            }
            hashArgs[0] = new StringBuilder().append(androidId).append("ExampleVendor").toString();
            // Sends the joined string through dispatch as the hashing input, with the current
            // time, truncated to int, as the third key.
            deviceId = (String) dispatch(hashArgs, 1152256730, -1152256730, (int) System.currentTimeMillis());
        } catch (NoSuchAlgorithmException e) {
            // A missing SHA-256 provider gives a null identifier instead of an exception, so
            // callers must handle null.
            e.printStackTrace();
            return null;
        }
        secondaryCounter = (primaryCounter
                + 9) % 128;
        return deviceId;
    }

    private static Object sha256HexImpl(Object[] args) {
        try {
            int index = 0;
            String input = (String) args[0];
            // getInstance throws NoSuchAlgorithmException if SHA-256 is unavailable; the catch at
            // the end rethrows it unchanged.
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
            sha256.update(input.getBytes());
            byte[] digest = sha256.digest();
            StringBuilder builder = new StringBuilder();
            int length = digest.length;
            int value = secondaryCounter;
            int shared = value & 0x27;
            int merged = value ^ 0x27 | shared;
            int next = (shared ^ merged) + ((merged & shared) << 1);
            while (true) {
                primaryCounter = next
                        % 128;
                if (index >= length) {
                    break;
                }
                primaryCounter = (secondaryCounter
                        + 11) % 128;
                // Masking with 0xff maps the signed byte to 0–255, so byte -1 becomes "ff" rather
                // than a sign-extended "ffffffff".
                String hex = Integer.toHexString(digest[index] & 0xff);
                secondaryCounter = (primaryCounter
                        + 5) % 128;
                // Left-pads one-digit values, e.g. byte 10 gives "a" and then "0a", so each byte
                // adds exactly two characters and the 32-byte digest yields 64.
                for (; hex.length() < 2; hex = "0".concat(hex)) {
                    int current = primaryCounter;
                    int common = current & 0x71;
                    int parity = ((current ^ 0x71 | common) << 1) - ((current | 0x71) & ~common);
                    secondaryCounter = parity
                            % 128;
                    if (parity % 2 != 0) {
                        "0".concat(hex);
                        throw null;
                    }
                }
                builder.append(hex);
                // Same as index + 1: for index 2 this is 3 + 0 = 3, and for index 3 it is 3 + 1 =
                // 4.
                index = (index | 1) + (index & 1);
                next = secondaryCounter + 45;
            }
            String result = builder.toString();
            int current = primaryCounter;
            secondaryCounter = ((current
                    & ~0x65 | ~current & 0x65) - ~-(-((current & 0x65) << 1)) - 1) % 128;
            return result;
        } catch (Throwable thrown) {
            // Rethrows any failure unwrapped, so a checked NoSuchAlgorithmException still reaches
            // the catch in deviceIdImpl.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // The context travels as the single argument, and the current time is the third key.
        return (String) dispatch(new Object[]{context}, -893813856, 893813857, (int) System.currentTimeMillis());
    }

    private static String hashSha256(String token) {
        // Uses the same first two keys that deviceIdImpl passes for its hashing call.
        return (String) dispatch(new Object[]{token}, 1152256730, -1152256730, (int) System.currentTimeMillis());
    }

    // Picks the implementation from the opaque key arguments: 1 device id, else SHA-256 hex.
    public static Object dispatch(Object[] args, int code, int offset, int noise) {
        // The selector is a weighted sum of bitwise terms of the three keys; only an exact result
        // of 1 runs deviceIdImpl.
        int notCode = ~code;
        int combined = offset | noise;
        return (notCode | combined) * 465 + ((offset | ~(noise | notCode)) * 930 + ((~combined | notCode) * -465 + (offset * -929 + code * -464))) != 1 ? sha256HexImpl(args)
                : deviceIdImpl(args);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates as it is; the
        // RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }
}
