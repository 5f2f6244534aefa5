/*
 * Holds three static helpers with no shared state, and the private constructor prevents any
 * instance.
 */
package com.dorlemex.documentdetector.controller.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Helpers for the document screens: images passed as Base64 text, and masked input.
 */
public final class DocumentUtils {
    private DocumentUtils() {
    }

    /**
     * The image a Base64 text holds, or null when it is not an image.
     */
    public static Bitmap decodeImage(String base64) {
        // Base64.decode throws IllegalArgumentException on malformed text, so null comes back only
        // for well-formed Base64 that is not an image.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The photo file's SHA-256 as lowercase hex, or null when the file cannot be read.
     */
    public static String fingerprint(String path) {
        try (java.io.InputStream in = new java.io.FileInputStream(path)) {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int read;
            // Reads in 8 KB blocks until read returns -1 at end of file, feeding exactly the bytes
            // read into the digest.
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two hex digits with a leading zero: byte 0x0a gives "0a" and
                // byte -1 gives "ff", so the result is always 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.io.IOException | java.security.NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * The text without a mask's separators (. - / ( ) : and spaces).
     */
    public static String unmask(String text) {
        // Every separator is removed wherever it appears: "12.345/678-9" becomes "123456789".
        return text.replaceAll("[.\\-/():\\s]", "");
    }
}
