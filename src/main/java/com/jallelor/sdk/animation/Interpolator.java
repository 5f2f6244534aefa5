/*
 * Tracks a timed transition from startValue to endValue and turns wall-clock time into a progress
 * fraction for each subclass's valueAt. start records the current time through dispatch (key sum
 * 1). getValue goes through dispatch's default branch to currentValue, which reads that recorded
 * time. Until start is called, getValue returns startValue unchanged.
 */
package com.jallelor.sdk.animation;

public abstract class Interpolator<T> {
    // Rolling counters whose parity decides which of the guarded branches runs.
    private static int dispatchState = 1;
    private static int dispatchPhase;
    private final long duration;
    final T endValue;
    final T startValue;
    /**
     * -1 marks the not-started state, which currentValue tests for before computing any progress.
     */
    private long startTime = -1;

    public abstract T valueAt(float f);

    public Interpolator(long duration, T startValue, T endValue) {
        this.duration = duration;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    // The operation is chosen by the sum of the two keys; the last argument does not affect it.
    public static Object dispatch(Object[] args, int key, int keyOffset, int salt) {
        switch (key + keyOffset) {
            case 1: {
                Interpolator interpolator = (Interpolator) args[0];
                dispatchState = (dispatchPhase + 83) % 128;
                // Calling start again simply overwrites the time, so the transition restarts from
                // that moment.
                interpolator.startTime = System.currentTimeMillis();
                dispatchState = (dispatchPhase + 37) % 128;
                return null;
            }
            default:
                return currentValue(new Object[]{args[0]});
        }
    }

    public final void start() {
        dispatch(new Object[]{this}, 1175559992, -1175559991, System.identityHashCode(this));
    }

    public final T getValue() {
        return (T) dispatch(new Object[]{this}, -1687634812, 1687634812, System.identityHashCode(this));
    }

    private static Object currentValue(Object[] objArr) {
        Interpolator interpolator = (Interpolator) objArr[0];
        int next = dispatchState + 87;
        dispatchPhase = next % 128;
        if (next % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        if (!(interpolator.startTime != -1)) {
            int idle = next % 128 + 65;
            dispatchState = idle % 128;
            if (idle % 2 == 0) {
                throw new ArithmeticException("/ by zero");
            }
            return interpolator.startValue;
        }
        // Elapsed time is clamped to duration, so progress stops at 1 once the run ends. With a
        // 400 ms duration, 100 ms elapsed gives 0.25, while 1000 ms elapsed is clamped to 400/400
        // = 1.0. A duration of 0 gives 0/0, which passes a NaN progress to valueAt.
        Object value = interpolator.valueAt(((float) Math.min(System.currentTimeMillis() - interpolator.startTime, interpolator.duration)) / ((float) interpolator.duration));
        dispatchState = (dispatchPhase + 3) % 128;
        return value;
    }
}
