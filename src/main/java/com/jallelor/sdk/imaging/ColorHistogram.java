/*
 * Counts how many pixels of a bitmap have each blue value from 0 to 255, then answers percentile
 * queries on those counts. The constructor fills the 256 buckets and pixelCount once. percentileOf
 * packs this instance and the fraction into an array and passes it to dispatch, which ignores its
 * other arguments and always runs findPercentile.
 */
package com.jallelor.sdk.imaging;

import android.graphics.Bitmap;
import android.graphics.Color;


/**
 * Histogram of the blue channel of a bitmap.
 */
public final class ColorHistogram {
    private static int stateA = 1;
    private static int stateB = 0;

    /**
     * The index is the blue channel value and each entry is the number of pixels with that value,
     * so the entries sum to pixelCount.
     */
    private final int[] blueHistogram;
    private final int pixelCount;

    /**
     * First blue value whose cumulative pixel count exceeds {@code fraction}
     * of all pixels, or -1 if none does.
     */
    public int percentileOf(double fraction) {
        Object result = dispatch(new Object[]{this, (Object) fraction}, -1562949360, 1562949360,
                System.identityHashCode(this));
        return (Integer) result;
    }

    // ── method bodies ──────────────────────────────────────────────────

    private static Object findPercentile(Object[] args) {
        ColorHistogram self = (ColorHistogram) args[0];
        double fraction = ((Number) args[1]).doubleValue();
        int state = stateB;
        stateA = (((state | 0x32) << 1) - (state ^ 0x32) - 1) % 128;
        // The cast truncates toward zero. For example, 100 pixels at fraction 0.95 gives a target
        // of 95, so the walk stops at the bucket holding the 96th pixel. A fraction of 1.0 or more
        // gives a target of at least pixelCount, which the running sum can never exceed.
        int target = (int) ((double) self.pixelCount * fraction);
        stateA = ((state | 0x45) * 2 - (state ^ 0x45)) % 128;
        int cumulative = 0;
        for (int i = 0; i < self.blueHistogram.length; i++) {
            int current = stateA;
            stateB = (((current | 0x49) << 1) - (~-(current ^ 0x49)) - 1) % 128;
            int bucket = self.blueHistogram[i];
            cumulative += bucket;
            // The comparison is strict, so a target of 0 returns the first non-empty bucket.
            if (cumulative > target) {
                int found = stateA;
                int next = (found | 0x23) * 2 - (found ^ 0x23);
                stateB = next % 128;
                if (next % 2 != 0) {
                    int trap = 27 / 0;
                }
                return i;
            }
            stateB = (stateA + 121) % 128;
        }
        int end = stateB;
        int next = (end | 0x2f) * 2 - (end ^ 0x2f);
        stateA = next % 128;
        if (next % 2 == 0) {
            int trap = 48 / 0;
            return -1;
        }
        return -1;
    }

    public static Object dispatch(Object[] args, int variant, int unused, int selector) {
        return findPercentile(args);
    }

    public ColorHistogram(Bitmap bitmap) {
        blueHistogram = new int[256];
        // Passing the bitmap width as the stride packs the rows into the array one after another,
        // with no gaps.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int pixel : pixels) {
            int v = blueHistogram[Color.blue(pixel)];
            // (v | 2) * 2 - (v ^ 2) equals v + 2, so this stores v + 1. For example, v = 5 gives 7
            // * 2 - 7 - 1 = 6.
            blueHistogram[Color.blue(pixel)] = (v | 2) * 2 - (v ^ 2) - 1;
        }
        this.pixelCount = pixels.length;
    }
}
