/*
 * Static entry points taking an argument array plus selector ints; the private constructor keeps
 * the class from being instantiated.
 */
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
        // NO_WRAP keeps the Base64 text on one line with no line breaks.
        return Base64.encodeToString((byte[]) args[0], Base64.NO_WRAP);
    }

    /**
     * The arithmetic routines the camera code reaches by key: the keys' sum selects one.
     * 0: args[0] when it is not null, else args[1]; 6: args[0] clamped to the 0..255 channel range.
     */
    public static Object dispatch(Object[] args, int i, int i2, int i3) {
        // Only i and i2 are summed and i3 is never read; for example 2 and 4 give 6.
        switch (i + i2) {
            case 0:
                // When args[0] is null, args[1] is returned as it is, even if it is null too.
                return args[0] != null ? args[0] : args[1];
            case 6:
                // args[0] must be an Integer: 300 gives 255 and -5 gives 0, while a null throws
                // NullPointerException on unboxing.
                return Math.max(0, Math.min(255, (Integer) args[0]));
            default:
                throw new IllegalArgumentException("no routine for key " + (i + i2));
        }
    }
}
