/*
 * Gives static access to the SDK's UTC millisecond clock and delegates every read to UtcClock.
 */
package com.jallelor.sdk.utils;

import com.jallelor.sdk.defaults.UtcClock;

/**
 * The SDK's wall clock, in UTC milliseconds.
 */
public final class ClockHolder {
    public static final ClockHolder INSTANCE = new ClockHolder();

    private ClockHolder() {
    }

    public static long now() {
        return UtcClock.getNowMillis();
    }

    // Entry the callers reach the clock through; args holds the clock, the answer is the time.
    public static Object invokeHiddenMethod(Object[] args, int i, int i2, int i3) {
        // The args array and the three ints are ignored, and every call reads the clock afresh.
        return now();
    }
}
