/*
 * Reads the system display metrics on every call and returns one dimension, chosen by the sum of
 * key and offset.
 */
package com.jallelor.sdk.display;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels, as the preview transform reads it: keys summing to 2 give the
 * width, 3 the height.
 */
public final class DisplayInfo {
    /**
     * Private, so the class is used only through its static call.
     */
    private DisplayInfo() {
    }

    public static Object dispatch(Object[] args, int key, int offset, int seed) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // For example key 1 with offset 1 sums to 2 and returns the width; key 0 with offset 3
        // returns the height.
        switch (key + offset) {
            case 2:
                return metrics.widthPixels;
            case 3:
                return metrics.heightPixels;
            default:
                // Any other sum throws; key 1 with offset 0 gives 1 and fails here.
                throw new IllegalArgumentException("no DisplayInfo route for " + (key + offset));
        }
    }
}
