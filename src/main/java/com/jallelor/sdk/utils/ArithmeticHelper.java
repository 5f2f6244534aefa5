package com.jallelor.sdk.utils;

import android.util.Base64;

/**
 * Helper routines reached through selector arguments.
 */
public final class ArithmeticHelper {
    private ArithmeticHelper() {
    }

    /**
     * The routine the PEM writer calls: the DER bytes in args[0] as Base64 text.
     */
    public static Object compute(Object[] args, int i, int i2, int i3) {
        return Base64.encodeToString((byte[]) args[0], Base64.NO_WRAP);
    }
}
