/*
 * Records the time between successive tick calls as seconds-per-frame samples in a sliding window,
 * leaving out any span bracketed by start and stop, and reports statistics derived from that
 * window. start stamps startNanos, stop turns the elapsed span into pausedNanos, and the next tick
 * subtracts that span and clears it. Ticks that arrive while startNanos is set are dropped. Every
 * accessor, public or private, goes through the static dispatch switch, which picks a body from
 * the key pair it is given. The static flowState and flowCounter fields are shared by all
 * instances and are rewritten along the way.
 */
package com.jallelor.sdk.preview;


import com.jallelor.sdk.utils.Payload;
import com.jallelor.sdk.utils.SlidingWindow;

public final class FrameTimer {
    /**
     * Holds one sample per counted tick, each the interval since the previous tick in seconds;
     * every statistic reported by this class is read from here.
     */
    private final SlidingWindow window = new SlidingWindow(500);
    /**
     * Nanotime of the previous counted tick; -1 means no tick has been seen yet, so the first tick
     * only sets the baseline and adds no sample.
     */
    private long lastNanos = -1;
    /**
     * Set by start and reset to -1 by stop; any value other than -1 means a pause is open, and
     * that is all isRunning checks.
     */
    private volatile long startNanos = -1;
    /**
     * Length of the last closed pause in nanoseconds; it is subtracted from the next interval and
     * then cleared by tick.
     */
    private long pausedNanos = 0;
    // Counters driving the opaque branch checks spread through this class
    private static int flowState = 1;
    private static int flowCounter = 0;

    public final synchronized void tick() {
        int i = flowState;
        int i2 = i & 121;
        int i3 = (i | 121) & ~i2;
        int i4 = i2 << 1;
        flowCounter = (((i3 | i4) << 1) - (i3 ^ i4)) % 128;
        // Returns early while a pause is open, leaving lastNanos unchanged, so the paused span is
        // still covered by the interval measured at the next tick.
        if (((Boolean) dispatch(new Object[]{this}, -1866880979, 1866880984, System.identityHashCode(this))).booleanValue()) {
            flowState = (flowCounter + 51) % 128;
            return;
        }
        long j = System.nanoTime();
        long last = this.lastNanos;
        if (last != -1) {
            int i5 = flowCounter;
            int i6 = (i5 & 22) + (i5 | 22) - 1;
            flowState = i6 % 128;
            if (i6 % 2 == 0) {
                this.window.add((double) (last * j & this.pausedNanos) - 1000000000.0d);
            } else {
                // Subtracts the paused span and converts to seconds; for example,
                // last=1_000_000_000, now=1_020_000_000 and paused=4_000_000 give 0.016.
                this.window.add(((double) (j - last - this.pausedNanos)) / 1000000000.0d);
            }
        }
        // Updating the baseline and clearing pausedNanos together ensures each pause is subtracted
        // from exactly one interval.
        this.lastNanos = j;
        this.pausedNanos = 0;
        int i7 = flowState;
        int i8 = ((i7 ^ 5) | (i7 & 5)) << 1;
        int i9 = -((~i7 & 5) | (i7 & ~5));
        flowCounter = ((i8 ^ i9) + ((i9 & i8) << 1)) % 128;
    }

    /**
     * Opens a pause; a second start while one is already open returns without moving startNanos.
     */
    public final synchronized void start() {
        int i = flowState;
        int i2 = i & 53;
        int i3 = (i ^ 53) | i2;
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        flowCounter = i4 % 128;
        if (i4 % 2 != 0) {
            boolean running = ((Boolean) dispatch(new Object[]{this}, -1866880979, 1866880984, System.identityHashCode(this))).booleanValue();
            try {
                int i5 = 40 / 0;
            } catch (Throwable th) {
                throw th;
            }
            if (running) {
                int i6 = flowCounter;
                flowState = ((i6 ^ 39) - (~-(-((i6 & 39) << 1))) - 1) % 128;
                return;
            }
        } else if (((Boolean) dispatch(new Object[]{this}, -1866880979, 1866880984, System.identityHashCode(this))).booleanValue()) {
            int i6 = flowCounter;
            flowState = ((i6 ^ 39) - (~-(-((i6 & 39) << 1))) - 1) % 128;
            return;
        }
        // The time between this stamp and stop is what the next tick subtracts.
        this.startNanos = System.nanoTime();
        int i7 = flowCounter;
        int i8 = (i7 ^ 4) + ((i7 & 4) << 1) - 1;
        flowState = i8 % 128;
        if (i8 % 2 == 0) {
            try {
                int i9 = 14 / 0;
                return;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * Closes a pause; calling it when no pause is open changes nothing except the shared counters.
     */
    public final synchronized void stop() {
        int i = flowState;
        int i2 = i & 121;
        int i3 = (i ^ 121) | i2;
        flowCounter = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
        if (!((Boolean) dispatch(new Object[]{this}, -1866880979, 1866880984, System.identityHashCode(this))).booleanValue()) {
            int i4 = flowState;
            int i5 = (i4 | 53) << 1;
            int i6 = -(i4 ^ 53);
            flowCounter = ((i5 & i6) + (i6 | i5)) % 128;
            return;
        }
        // Assigns rather than adds, so if several start and stop pairs occur between two ticks,
        // only the last one is subtracted.
        this.pausedNanos = System.nanoTime() - this.startNanos;
        // Resetting to -1 makes isRunning false again, so ticks are counted once more.
        this.startNanos = -1;
        int i7 = flowCounter;
        int i8 = (i7 & 59) + (i7 | 59);
        flowState = i8 % 128;
        if (i8 % 2 != 0) return;
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Both public getters differ only in the key pair passed to dispatch. Each cast must match the
     * object that the selected case returns.
     */
    public final Payload getStats() {
        return (Payload) dispatch(new Object[]{this}, -614347085, 614347088, System.identityHashCode(this));
    }

    public final Payload getSnapshot() {
        return (Payload) dispatch(new Object[]{this}, 713197132, -713197128, System.identityHashCode(this));
    }

    private double getAverage() {
        return ((Double) dispatch(new Object[]{this}, 280727255, -280727255, System.identityHashCode(this))).doubleValue();
    }

    private double getVariance() {
        return ((Double) dispatch(new Object[]{this}, -1405722546, 1405722547, System.identityHashCode(this))).doubleValue();
    }

    private float getMinimum() {
        return ((Float) dispatch(new Object[]{this}, -1374122984, 1374122986, System.identityHashCode(this))).floatValue();
    }

    private boolean isRunning() {
        return ((Boolean) dispatch(new Object[]{this}, -1866880979, 1866880984, System.identityHashCode(this))).booleanValue();
    }

    /**
     * The switch value is computed from the two keys alone; the last argument is combined with the
     * second key inside the expression. Every case reads the FrameTimer from objArr[0].
     */
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int i4 = ~i;
        int i5 = i2 | i3;
        Object dispatchInverseRate;
        switch (((i4 | i5) * 465) + (((i2 | ~(i3 | i4)) * 930) + (((~i5 | i4) * -465) + ((i2 * -929) + (i * -464))))) {
            case 1: {
                FrameTimer frameTimer = (FrameTimer) objArr[0];
                int i6 = flowCounter;
                flowState = ((i6 ^ 73) + ((i6 & 73) << 1)) % 128;
                double second = frameTimer.window.getSecondStatistic();
                double d = 0.0d;
                // A zero second statistic yields 0.0 instead of a reciprocal.
                if (second == 0.0d) {
                    flowState = (flowCounter + 95) % 128;
                } else {
                    // Divides by the first statistic even though the guard above tests the second
                    // one.
                    d = 1.0d / frameTimer.window.getFirstStatistic();
                    int i7 = flowCounter;
                    flowState = ((i7 ^ 73) + ((i7 & 73) << 1)) % 128;
                }
                dispatchInverseRate = Double.valueOf(d);
                break;
            }
            case 2:
                dispatchInverseRate = dispatchFloatRate(objArr);
                break;
            case 3:
                dispatchInverseRate = dispatchSnapshot(objArr);
                break;
            case 4: {
                FrameTimer frameTimer2 = (FrameTimer) objArr[0];
                // Packs the window's raw statistics and sample count, with no reciprocal taken.
                dispatchInverseRate = new Payload(frameTimer2.window.getFloatStatistic(), frameTimer2.window.getFirstStatistic(), frameTimer2.window.getSecondStatistic(), frameTimer2.window.getSize());
                flowState = (flowCounter + 109) % 128;
                break;
            }
            case 5:
                dispatchInverseRate = dispatchBoolean(objArr);
                break;
            default:
                dispatchInverseRate = dispatchInverseRate(objArr);
                break;
        }
        return dispatchInverseRate;
    }

    /**
     * Reports whether a pause is open by testing startNanos against -1.
     */
    private static Object dispatchBoolean(Object[] objArr) {
        FrameTimer frameTimer = (FrameTimer) objArr[0];
        int i = flowCounter;
        flowState = (-2 - ~((i ^ 62) + ((i & 62) << 1))) % 128;
        if (frameTimer.startNanos != -1) {
            int i1 = flowState;
            int i2 = (i1 | 73) << 1;
            int i3 = -((~i1 & 73) | (i1 & ~73));
            int i4 = ((i2 & i3) + (i3 | i2)) % 128;
            flowCounter = i4;
            int i5 = i4 & 21;
            int i6 = ((i4 ^ 21) | i5) << 1;
            int i7 = -(~i5 & (i4 | 21));
            int i8 = (i6 & i7) + (i6 | i7);
            flowState = i8 % 128;
            if (i8 % 2 == 0) {
                throw null;
            }
            return Boolean.TRUE;
        }
        int i1 = flowState;
        int i2 = ((i1 | 65) << 1) - (i1 ^ 65);
        flowCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 81 / 0;
            return Boolean.FALSE;
        }
        return Boolean.FALSE;
    }

    private static Object dispatchInverseRate(Object[] objArr) {
        FrameTimer frameTimer = (FrameTimer) objArr[0];
        int i = flowCounter;
        flowState = (((i & ~51) | (~i & 51)) + ((i & 51) << 1)) % 128;
        // A zero first statistic yields 0.0 instead of a reciprocal.
        if (frameTimer.window.getFirstStatistic() == 0.0d) {
            int i1 = flowCounter;
            int i2 = ((i1 & 57) + (i1 | 57)) % 128;
            flowState = i2;
            int i3 = i2 ^ 125;
            flowCounter = ((((i2 & 125) | i3) << 1) - i3) % 128;
            return Double.valueOf(0.0d);
        }
        // Divides by the second statistic, the reverse of the pairing in case 1; for example, a
        // value of 0.02 gives 50.0.
        double d = 1.0d / frameTimer.window.getSecondStatistic();
        int i1 = flowCounter;
        int i2 = i1 & 119;
        int i3 = -(-((i1 ^ 119) | i2));
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        flowState = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 44 / 0;
            return Double.valueOf(d);
        }
        return Double.valueOf(d);
    }

    private static Object dispatchSnapshot(Object[] objArr) {
        FrameTimer frameTimer = (FrameTimer) objArr[0];
        // Builds its Payload from the derived minimum, average and variance values rather than
        // from the raw window statistics used in case 4. Each of these is itself a dispatch call.
        Payload payload = new Payload(frameTimer.getMinimum(), frameTimer.getAverage(), frameTimer.getVariance(), frameTimer.window.getSize());
        int i = flowCounter;
        int i1 = ((i | 3) << 1) - ~-((~i & 3) | (i & ~3)) - 1;
        flowState = i1 % 128;
        if (i1 % 2 == 0) {
            int i2 = 10 / 0;
        }
        return payload;
    }

    /**
     * Converts the window's float statistic, and the shared counters decide which of the two
     * formulas below is used.
     */
    private static Object dispatchFloatRate(Object[] objArr) {
        FrameTimer frameTimer = (FrameTimer) objArr[0];
        int i = flowCounter + 63;
        flowState = i % 128;
        float f;
        int i1;
        if (i % 2 == 0) {
            f = frameTimer.window.getFloatStatistic() * 2.0f;
            // A NaN result is reported as 0.0f so that callers never see NaN.
            if (Float.isNaN(f)) {
                i1 = flowState;
                flowCounter = ((i1 ^ 85) + ((i1 & 85) << 1)) % 128;
                f = 0.0f;
            }
        } else {
            // Reciprocal of the float statistic; for example, 0.025 gives 40.0. The NaN check
            // below catches only a NaN input, not a zero one.
            f = 1.0f / frameTimer.window.getFloatStatistic();
            if (Float.isNaN(f)) {
                i1 = flowState;
                flowCounter = ((i1 ^ 85) + ((i1 & 85) << 1)) % 128;
                f = 0.0f;
            }
        }
        int i2 = flowCounter;
        int i3 = i2 & 33;
        int i4 = (i2 | 33) & ~i3;
        int i5 = -(-(i3 << 1));
        int i6 = (i4 & i5) + (i4 | i5);
        flowState = i6 % 128;
        if (i6 % 2 == 0) {
            int i7 = 50 / 0;
            return Float.valueOf(f);
        }
        return Float.valueOf(f);
    }
}
