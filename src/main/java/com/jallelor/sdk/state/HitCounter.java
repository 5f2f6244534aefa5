package com.jallelor.sdk.state;

public final class HitCounter {
    private int hits;
    private int total;

    public boolean isReady() {
        return hits != 0;
    }

    /**
     * Increments the hit count.
     *
     * @return The hit count before the increment.
     */
    public int getHits() {
        // Post-increment, so the first call returns 0. The int wraps to negative after
        // Integer.MAX_VALUE calls.
        return hits++;
    }

    /**
     * Increments the total count.
     *
     * @return The total count before the increment.
     */
    public int getTotal() {
        return total++;
    }

    public float getRatio() {
        // Float division: with no hits this yields Infinity, or NaN when total is also 0, so check
        // isReady first.
        return (float) total / hits;
    }

    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int selector = (~(i | ~i3) | ~i2) * 305 + ((~(i | i2) | ~(i | i3)) * 305 + (i2 * 306 + (i * 306 + 610)));
        switch (selector) {
            case 1:
                return ((HitCounter) objArr[0]).isReady();
            case 2:
                return ((HitCounter) objArr[0]).getHits();
            case 3:
                return ((HitCounter) objArr[0]).getRatio();
            default:
                return ((HitCounter) objArr[0]).getTotal();
        }
    }
}
