/*
 * Produces element-by-element linear interpolations between two float arrays, driven by the
 * progress fraction that Interpolator passes to valueAt. valueAt sends its call through dispatch
 * with keys summing to 0, which reaches computeValuesAt. That method calls valuesAt, whose keys
 * sum to 1, and this routes to lerpValues, where the arithmetic happens. The static counters are
 * shared by every instance and are rewritten on each call.
 */
package com.jallelor.sdk.animation;


public final class FloatArrayInterpolator extends Interpolator<float[]> {
    // Rolling counters whose parity decides which of the guarded branches runs.
    private static int dispatchState = 1;
    private static int dispatchPhase;

    public FloatArrayInterpolator(long duration, float[] startValues, float[] endValues) {
        super(duration, startValues, endValues);
    }

    // The operation is chosen by the sum of the two keys; the last argument does not affect it.
    public static Object dispatch(Object[] args, int key, int keyOffset, int salt) {
        // Any sum other than 1 goes to computeValuesAt, so valueAt (sum 0) and valuesAt (sum 1)
        // take different paths.
        return key + keyOffset != 1 ? computeValuesAt(args) : lerpValues(args);
    }

    private float[] valuesAt(float f) {
        return (float[]) dispatch(new Object[]{this, Float.valueOf(f)}, -2114476430, 2114476431, System.identityHashCode(this));
    }

    @Override
    public final float[] valueAt(float f) {
        return (float[]) dispatch(new Object[]{this, Float.valueOf(f)}, -1320930397, 1320930397, System.identityHashCode(this));
    }

    private static Object computeValuesAt(Object[] objArr) {
        FloatArrayInterpolator interpolator = (FloatArrayInterpolator) objArr[0];
        float progress = ((Number) objArr[1]).floatValue();
        dispatchState = (dispatchPhase + 91) % 128;
        float[] values = interpolator.valuesAt(progress);
        int next = dispatchState + 61;
        dispatchPhase = next % 128;
        if (next % 2 != 0) {
            throw new NullPointerException();
        }
        return values;
    }

    private static Object lerpValues(Object[] objArr) {
        // The result length follows startValue, and endValue is read with the same index, so
        // endValue needs at least that many elements.
        FloatArrayInterpolator interpolator = (FloatArrayInterpolator) objArr[0];
        float progress = ((Number) objArr[1]).floatValue();
        int counter = dispatchState;
        int next = counter + 13;
        dispatchPhase = next % 128;
        float[] values;
        int i;
        if (next % 2 != 0) {
            values = new float[((float[]) interpolator.startValue).length];
            i = 1;
        } else {
            values = new float[((float[]) interpolator.startValue).length];
            i = 0;
        }
        dispatchPhase = (counter + 59) % 128;
        while (i < values.length) {
            int loopCounter = dispatchState;
            dispatchPhase = (loopCounter + 77) % 128;
            float start = ((float[]) interpolator.startValue)[i];
            // Example: start 2, end 10 and progress 0.25 give 2 + 8 * 0.25 = 4. Progress 0 yields
            // the start value and progress 1 yields the end value.
            values[i] = start + ((((float[]) interpolator.endValue)[i] - start) * progress);
            i++;
            dispatchPhase = ((loopCounter & 0x51) - (~(loopCounter | 0x51)) - (1)) % 128;
        }
        int last = dispatchPhase + 121;
        dispatchState = last % 128;
        if (last % 2 == 0) {
            throw new NullPointerException();
        }
        return values;
    }
}
