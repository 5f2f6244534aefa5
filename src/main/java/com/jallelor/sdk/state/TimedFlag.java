package com.jallelor.sdk.state;

import com.jallelor.sdk.defaults.UtcClock;

/**
 * Flag that stores the time at which it was first enabled.
 */
public final class TimedFlag {

    private long timestamp;

    private boolean enabled;

    /**
     * Fetch current enabled status.
     *
     * @return Current stored state.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns timestamp when flag was enabled.
     *
     * @return Timestamp in UTC milliseconds.
     */
    public long getTimestamp() {
        // Stays 0 until start has been called.
        return timestamp;
    }

    /**
     * Enables flag and stores the timestamp, if needed.
     */
    public void start() {
        // Only the first call records a time. Later calls keep the original timestamp, and nothing
        // here resets the flag.
        if (!enabled) {
            final UtcClock instance = UtcClock.INSTANCE;
            // The value comes back boxed and must be a Long, or the cast throws
            // ClassCastException.
            timestamp = ((Long) UtcClock.dispatch(new Object[0], -2115539839, 2115539839, (int) System.currentTimeMillis())).longValue();
            enabled = true;
        }
    }

    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int notI = ~i;
        int notI2 = ~i2;
        int both = ~(notI | notI2);
        int selector = both * 446 + ((~(i | notI2 | i3) | ~(i2 | notI)) * 446 + ((~(~i3 | notI2) | both) * 446 + (i2 * -445 + i * -445)));
        switch (selector) {
            case 1:
                return ((TimedFlag) objArr[0]).getTimestamp();
            case 2:
                ((TimedFlag) objArr[0]).start();
                return null;
            // Any selector other than 1 or 2 reads the flag and does not change it.
            default:
                return ((TimedFlag) objArr[0]).isEnabled();
        }
    }
}
