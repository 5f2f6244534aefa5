/*
 * Tracks a started flag and two wall-clock millisecond stamps for one object. Each public method
 * passes itself, in a one-element array, to dispatch. Dispatch computes an int selector from its
 * three int arguments and runs the matching operation. Selector 1 reads the started flag, 2
 * derives the elapsed value from lastMillis and startMillis, 3 stamps startMillis with the current
 * time, and any other value runs start. The fixed constants passed by each public method decide
 * which operation it reaches.
 */
package com.jallelor.sdk.state;

public final class TimerState {

    private static int guardValue;
    private static int guardSeed;
    static
    {
        guardValue = 1;
    }

    /**
     * Stamped by start with System.currentTimeMillis.
     */
    private long lastMillis;
    /**
     * Stamped by recordStartTime; start compares it before it sets anything.
     */
    private long startMillis;
    /**
     * Set only by start; nothing in this class clears it.
     */
    private boolean started;

    /**
     * Takes the TimerState from args[0], the array shape that every public method builds, and
     * overwrites startMillis with the current time.
     */
    private static Object recordStartTime(Object[] args) {
        TimerState parcel = (TimerState) args[0];
        System.identityHashCode(parcel);
        System.identityHashCode(parcel);
        parcel.startMillis = System.currentTimeMillis();
        int n = guardSeed;
        int n2 = (n & ~0x6b | ~n & 0x6b) + ((n & 0x6b) << 1);
        guardValue = n2 % 128;
        if (n2 % 2 == 0) {
            int unused = 81 / 0;
        }
        return null;
    }

    /**
     * Returns the started flag boxed as a Boolean, which isStarted then unboxes.
     */
    private static Object readStarted(Object[] args) {
        TimerState parcel = (TimerState) args[0];
        int n = guardSeed;
        int n2 = n & 0x1d;
        int n3 = n | 0x1d;
        int n4 = ((n2 | n3) << 1) - (n3 ^ n2);
        guardValue = n4 % 128;
        int n5 = n4 % 2;
        boolean result = parcel.started;
        if (n5 == 0) {
            throw null;
        }
        return result;
    }

    private static Object start(Object[] args) {
        TimerState parcel = (TimerState) args[0];
        int n = guardSeed;
        int n2 = ((n ^ 0x49 | n & 0x49) << 1) - ~-(~n & 0x49 | n & ~0x49) - 1;
        int n3 = n2 % 128;
        guardValue = n3;
        if (n2 % 2 == 0 ? parcel.startMillis == 1L : parcel.startMillis == 0L) {
            int n4 = n3 & ~0x2d | ~n3 & 0x2d;
            int n5 = -(-((n3 & 0x2d) << 1));
            guardSeed = ((n4 ^ n5) + ((n4 & n5) << 1)) % 128;
            return null;
        }
        // Once started, later calls return here, so a second start keeps the first lastMillis.
        if (parcel.started) {
            int n4 = n3 & 0x77;
            int n5 = n3 | 0x77;
            int n6 = (n4 ^ n5) + ((n4 & n5) << 1);
            guardSeed = n6 % 128;
            if (n6 % 2 != 0) {
                int unused = 33 / 0;
            }
            return null;
        }
        // The flag and lastMillis are set together, so a started object always has a stamped
        // lastMillis.
        parcel.started = true;
        parcel.lastMillis = System.currentTimeMillis();
        int n8 = guardSeed;
        guardValue = (((n8 | 0x43) << 1) - (~n8 & 0x43 | n8 & ~0x43)) % 128;
        return null;
    }

    public final void begin() {
        dispatch(new Object[]{this}, -228934523, 228934523, System.identityHashCode(this));
    }

    public final boolean isStarted() {
        Object[] objectArray = new Object[]{this};
        int n = System.identityHashCode(this);
        // The cast needs dispatch to return a Boolean; a null or any other type would throw here.
        return (boolean) dispatch(objectArray, 282929496, -282929495, n);
    }

    public final void reset() {
        dispatch(new Object[]{this}, -745484805, 745484808, System.identityHashCode(this));
    }

    public final long elapsedMillis() {
        Object[] objectArray = new Object[]{this};
        int n = System.identityHashCode(this);
        // The cast needs dispatch to return a Long; a null result would throw a
        // NullPointerException on unboxing.
        return (long) dispatch(objectArray, 2070510518, -2070510516, n);
    }

    public static Object dispatch(Object[] paramArray, int param, int mask, int n3)
    {
        // Obfuscated selector for the operation to run.
        int notParam = ~param;
        int notN3 = ~n3;
        int notEither = ~(param | mask);
        int notBoth = notParam | ~mask;
        int selector = (notEither | ~(notBoth | notN3) | ~(mask | n3)) * 717
                + ((~(notN3 | mask) | notEither | ~(notBoth | n3)) * 717
                + ((mask | notParam) * -1434 + (mask * 1435 + param * -716)));
        Object result;
        // Selectors 1, 2 and 3 are handled by name; every other value falls to start below.
        if (selector != 1) {
            if (selector != 2) {
                result = selector != 3 ? start(paramArray) : recordStartTime(paramArray);
            } else {
                // This branch works inline on the same args[0] instance as the helper methods and
                // returns a long.
                TimerState parcel = (TimerState) paramArray[0];
                int n = guardSeed + 53;
                guardValue = n % 128;
                result = n % 2 == 0 ? parcel.lastMillis / parcel.startMillis : parcel.lastMillis - parcel.startMillis;
            }
        } else {
            result = readStarted(paramArray);
        }
        return result;
    }
}
