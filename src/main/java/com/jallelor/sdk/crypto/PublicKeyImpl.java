package com.jallelor.sdk.crypto;

import androidx.annotation.Keep;

import com.jallelor.sdk.utils.ArithmeticHelper;

/**
 * Wraps a JCA public key and exposes it in two forms: DER bytes taken straight from getEncoded,
 * and a PEM string made by placing the text that ArithmeticHelper.compute returns for those bytes
 * between BEGIN and END PUBLIC KEY lines.
 */
@Keep
public class PublicKeyImpl implements PublicKey {
    // Opaque-predicate counters; they carry no key state.
    private static int opaqueState = 1;
    private static int opaqueSeed;
    /**
     * Stored as given, so a null key only fails once getDer calls getEncoded on it.
     */
    private final java.security.PublicKey publicKey;

    public PublicKeyImpl(java.security.PublicKey publicKey) {
        this.publicKey = publicKey;
    }

    @Override // com.jallelor.sdk.crypto.PublicKey
    public byte[] getDer() {
        int seed = opaqueSeed;
        opaqueState = (((seed | 35) << 1) - (seed ^ 35)) % 128;
        // getEncoded may return null for a key that has no encoding, and getPem then passes that
        // null on to the helper.
        byte[] encoded = this.publicKey.getEncoded();
        int current = opaqueSeed;
        int mixed = ((current | 96) << 1) - (current ^ 96);
        opaqueState = (~mixed + (mixed << 1)) % 128;
        return encoded;
    }

    @Override // com.jallelor.sdk.crypto.PublicKey
    public String getPem() {
        // getDer runs first and its bytes go to the helper; the only line breaks added are the two
        // around the helper's text.
        String pem = "-----BEGIN PUBLIC KEY-----\n" +
                ((String) ArithmeticHelper.compute(new Object[]{getDer()}, 1370057001, -1370056999, (int) System.currentTimeMillis())) +
                "\n-----END PUBLIC KEY-----";
        int next = opaqueSeed + 55;
        opaqueState = next % 128;
        if (next % 2 == 0) {
            int trap = 25 / 0;
        }
        return pem;
    }
}
