/*
 * Keeps a FloatArrayInterpolator built from two metric arrays and rebuilds it with a window length
 * chosen from a stored timestamp. Each public method packs its receiver, plus the value for
 * updateTimestamp, into an Object array and calls dispatch, which picks one static handler. A
 * timestamp stored by updateTimestamp is read only when reset later reaches applyTimestampWindow.
 * Handlers also advance two static counters shared by every instance.
 */
package com.jallelor.sdk.animation;


public final class FrameProcessor {

    /**
     * Written by applyTimestampWindow, readOutput and createNewFilter as sequenceStep plus a
     * constant, reduced mod 128, so the value always stays within 0 to 127.
     */
    private static int sequenceState = 1;

    private static int sequenceStep;

    private final float[] accelMetricsAvg;

    private final float[] angleMetricsAvg;

    private FloatArrayInterpolator interpolator;

    private final long defaultWindow;

    private final long idleWindow;
    /**
     * -1 means no timestamp is stored yet; applyTimestampWindow then uses idleWindow.
     */
    private long timestamp = -1L;

    /**
     * The first interpolator uses a window of 1000 and passes angleMetricsAvg before
     * accelMetricsAvg, the same order createNewFilter uses.
     */
    public FrameProcessor(float[] accelMetricsAvg, float[] angleMetricsAvg) {
        this.accelMetricsAvg = accelMetricsAvg;
        this.angleMetricsAvg = angleMetricsAvg;
        defaultWindow = 1000L;
        idleWindow = 1200L;
        interpolator = new FloatArrayInterpolator(1000L, angleMetricsAvg, accelMetricsAvg);
    }

    // Routes to a handler chosen by the sum of the first two selector arguments.
    public static Object dispatch(Object[] args, int i, int i1, int i2) {
        int i3 = ~i;
        int i4 = ~i1;
        int i5 = ~(i3 | i4);
        int i6 = i5 * 576
                + ((~(i | (~i2 | i4)) | ~(i1 | i3)) * 576 + ((~(i4 | i2) | i5) * 576 + (i1 * -575 + i * -575)));
        // Any sum other than 1, 2 or 3, including reset's 0, ends in applyTimestampWindow.
        return i6 != 1 ? i6 != 2 ? i6 != 3 ? applyTimestampWindow(args) : createNewFilter(args) : readOutput(args) : storeTimestamp(args);
    }

    private static Object applyTimestampWindow(Object[] args) {
        FrameProcessor processor = (FrameProcessor) args[0];
        System.identityHashCode(processor);
        System.identityHashCode(processor);
        long timestamp = processor.timestamp;
        if (timestamp != -1L) {
            // The multiplication happens before the division, so integer truncation comes last: a
            // timestamp of 800 gives 12000 / 80 = 150, and 100 gives 1500 / 80 = 18.
            long window = timestamp * 15L / 80L;
            processor.interpolator = new FloatArrayInterpolator(window, processor.accelMetricsAvg, processor.angleMetricsAvg);
            int i = sequenceState;
            // XOR plus the doubled AND equals a plain sum, so this is (sequenceState + 41) % 128,
            // which gives 42 from the initial 1.
            sequenceStep = ((i ^ 0x29)
                    + ((i & 0x29) << 1)) % 128;
        } else {
            // Without a stored timestamp, the longer idleWindow of 1200 is used.
            processor.interpolator = new FloatArrayInterpolator(processor.idleWindow, processor.accelMetricsAvg, processor.angleMetricsAvg);
            int i = sequenceState;
            // (i & 0x58) + (i | 0x58) equals i + 88, so this is (sequenceState + 89) % 128.
            sequenceStep = ((i & 0x58) + (i | 0x58) + (1)) % 128;
        }
        Object[] callArgs = new Object[1];
        // Passes the new interpolator to Interpolator.dispatch with selectors summing to 1, the
        // same call createNewFilter makes; the return value is ignored.
        Interpolator.dispatch(callArgs, 1175559992, -1175559991, System.identityHashCode(callArgs[0] = processor.interpolator));
        int i = sequenceStep;
        int i1 = i & ~0x27 | ~i & 0x27;
        int i2 = (i & 0x27) << 1;
        // i1 is i XOR 0x27 and i2 the doubled shared bits, so i3 is sequenceStep + 39.
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        sequenceState = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 30 / 0;
        }
        return null;
    }

    private static Object storeTimestamp(Object[] args) {
        FrameProcessor processor = (FrameProcessor) args[0];
        // args[1] arrives as a boxed Long from updateTimestamp, and reading it through Number also
        // accepts other numeric boxes.
        long longValue = ((Number) args[1]).longValue();
        int i = sequenceState;
        // 2·(i | 0x32) − (i ^ 0x32) equals i + 50, so i1 is sequenceState + 49.
        int i1 = ((i | 0x32) << 1) - (i ^ 0x32) - 1;
        sequenceStep = i1 % 128;
        if (i1 % 2 != 0) {
            processor.timestamp = longValue;
            throw null;
        }
        processor.timestamp = longValue;
        return null;
    }

    private static Object readOutput(Object[] args) {
        Object[] callArgs = new Object[1];
        FrameProcessor processor = (FrameProcessor) args[0];
        int i = sequenceStep;
        int i1 = i & 0x33;
        // The shifted term is i | 0x33 and the subtracted one i ^ 0x33, so this is (sequenceStep +
        // 51) % 128.
        sequenceState = (((i ^ 0x33
                | i1) << 1) - ((i | 0x33) & ~i1)) % 128;
        // Selectors summing to 0; the result is cast to float[] and becomes getOutput's return
        // value.
        float[] output = (float[]) Interpolator.dispatch(callArgs, -1687634812, 1687634812, System.identityHashCode(callArgs[0] = processor.interpolator));
        int i2 = sequenceStep;
        // Equals sequenceStep + 49.
        int i3 = (i2 & ~0x31 | ~i2 & 0x31) + ((i2 & 0x31) << 1);
        sequenceState = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 10 / 0;
        }
        return output;
    }

    private static Object createNewFilter(Object[] args) {
        Object[] callArgs = new Object[1];
        FrameProcessor processor = (FrameProcessor) args[0];
        // Restores the constructor's setup: a window of defaultWindow (1000), with the angle array
        // first.
        FloatArrayInterpolator floatArrayInterpolator = new FloatArrayInterpolator(processor.defaultWindow, processor.angleMetricsAvg, processor.accelMetricsAvg);
        processor.interpolator = floatArrayInterpolator;
        callArgs[0] = floatArrayInterpolator;
        Interpolator.dispatch(callArgs, 1175559992, -1175559991, System.identityHashCode(floatArrayInterpolator));
        int i = sequenceStep;
        int i1 = i & 0x5f;
        // (i & 0x5f) + (i | 0x5f) equals i + 95.
        int i2 = i1 + (i ^ 0x5f | i1);
        sequenceState = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return null;
    }

    public final void updateTimestamp(long timestamp) {
        // The selectors sum to 1, which routes to storeTimestamp.
        dispatch(new Object[]{this, timestamp}, -1794435568, 1794435569, System.identityHashCode(this));
    }

    public final float[] getOutput() {
        // A sum of 2 routes to readOutput.
        return (float[]) dispatch(new Object[]{this}, 581929739, -581929737, System.identityHashCode(this));
    }

    public final void reset() {
        dispatch(new Object[]{this}, 1519742641, -1519742641, System.identityHashCode(this));
    }

    public final void flush() {
        // A sum of 3 routes to createNewFilter.
        dispatch(new Object[]{this}, 1406565657, -1406565654, System.identityHashCode(this));
    }
}
