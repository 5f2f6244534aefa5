/*
 * Holds frame statistics for one tracker: a running frame counter, a processed-frame count, a
 * total derived from the last frame index, the last measurement as a double, and an atomic
 * pending-frame count. Each public method packs this object, plus any argument, into an Object
 * array and calls the static dispatch. The sum of the key and offset it passes selects one private
 * implementation, so that sum, not the method name, decides what runs. nextFrameCounter and
 * nextProcessedFrame return the value held before their update, and setLastFrameIndex stores
 * lastIndex + 1 as the total. Every path also rewrites the static branchState and branchSeed,
 * which all trackers share.
 */
package com.jallelor.sdk.stats;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

public final class FrameTracker {

    /**
     * Handed out by reference through getPendingFrames, so callers change it in place; it is the
     * only atomic field here.
     */
    @NotNull
    private final AtomicInteger pendingFrames;

    private double lastMeasurement;

    private int frameCounter;

    private int processedFrames;

    /**
     * Holds lastIndex + 1 from the latest setLastFrameIndex call, or 0 before any.
     */
    private int totalFrames;

    // Obfuscation counters updated on each call.
    private static int branchState = 1;

    /**
     * Static, so one value is shared by every tracker and changed by calls on any of them.
     */
    private static int branchSeed;

    public FrameTracker() {
        this.frameCounter = 0;
        this.processedFrames = 0;
        this.totalFrames = 0;
        this.lastMeasurement = 0.0d;
        this.pendingFrames = new AtomicInteger();
    }

    private static Object nextFrameCounterImpl(Object[] args) {
        FrameTracker tracker = (FrameTracker) args[0];
        branchState = (branchSeed
                + 89) % 128;
        int previous = tracker.frameCounter;
        int hash = System.identityHashCode(tracker);
        // Mixed-boolean arithmetic that evaluates to previous + 1.
        int t1 = -1976 - ~-(-(previous * 989));
        int t2 = 0xfffffffe ^ previous;
        int t3 = ~previous;
        int t4 = ~1 & previous;
        int t5 = -(-((~(t2 & t4 | t2 ^ t4) | hash) * 988));
        int t6 = (t1 | t5) << 1;
        int t7 = -(~t1 & t5 | ~t5 & t1);
        int t8 = (t6 ^ t7) + ((t7 & t6) << 1);
        int t9 = ~previous;
        int t10 = ~(t9 & 1 | t9 ^ 1);
        int t11 = ~hash;
        int t12 = t11 & 1;
        int t13 = ~t12 & (t11 | 1);
        int t14 = ~(t12 & t13 | t13 ^ t12);
        int t15 = (t10 & t14 | (~t14 & t10 | ~t10 & t14)) * -1976;
        int t16 = t8 & t15;
        int t17 = t15 ^ t8 | t16;
        int t18 = (t16 & t17) + (t17 | t16);
        int t19 = 0xfffffffe ^ previous;
        int t20 = ~1 & previous;
        int t21 = ~(t19 & t20 | t19 ^ t20);
        int t22 = ~previous & (t3 | previous);
        int t23 = t22 ^ hash;
        int t24 = hash & t22;
        int t25 = t24 & t23 | t23 ^ t24;
        int t26 = (t25 | ~t25) & ~t25;
        int t27 = t26 & t21 | t21 ^ t26;
        int t28 = ~(t11 | previous);
        int t29 = t27 & t28;
        int t30 = (t27 | t28) & ~t29;
        tracker.frameCounter = (t30 & t29 | t30 ^ t29) * 988 + t18;
        int seed = branchSeed;
        int mixed = seed ^ 0x79;
        int next = ((seed & 0x79 | mixed) << 1) - ~-mixed - 1;
        branchState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        // Returns the value before the update, so the first call on a new tracker returns 0 and
        // leaves frameCounter at 1.
        return previous;
    }

    private static Object processedFramesImpl(Object[] args) {
        FrameTracker tracker = (FrameTracker) args[0];
        int seed = branchSeed;
        int masked = seed & 0xb;
        int next = masked + (seed ^ 0xb | masked);
        branchState = next % 128;
        int parity = next % 2;
        int value = tracker.processedFrames;
        if (parity == 0) {
            throw null;
        }
        seed += 121;
        branchState = seed % 128;
        return value;
    }

    private static Object pendingFramesImpl(Object[] args) {
        FrameTracker tracker = (FrameTracker) args[0];
        int next = branchState + 19;
        branchSeed = next % 128;
        int parity = next % 2;
        AtomicInteger pending = tracker.pendingFrames;
        if (parity != 0) {
            throw null;
        }
        // Returns the AtomicInteger itself, not its value, so every holder sees later changes.
        return pending;
    }

    private static Object setLastMeasurementImpl(Object[] args) {
        FrameTracker tracker = (FrameTracker) args[0];
        // setLastMeasurement autoboxes its double into args[1]; reading it through Number unboxes
        // it for the store.
        double value = ((Number) args[1]).doubleValue();
        int seed = branchSeed;
        int next = ((seed | 0x32) << 1) - (seed ^ 0x32) - 1;
        branchState = next % 128;
        int parity = next % 2;
        tracker.lastMeasurement = value;
        if (parity == 0) {
            throw null;
        }
        branchState = ((seed & 0x7b)
                + (seed | 0x7b)) % 128;
        return null;
    }

    private static Object frameCounterImpl(Object[] args) {
        FrameTracker tracker = (FrameTracker) args[0];
        int seed = branchSeed;
        int state = (-2 - ~((seed & 0x28) + (seed | 0x28))) % 128;
        branchState = state;
        int value = tracker.frameCounter;
        int next = ((state | 0x6f) << 1) - (state ^ 0x6f);
        branchSeed = next % 128;
        if (next % 2 != 0) {
            int trap = 70 / 0;
            return value;
        }
        return value;
    }

    private static Object totalFramesImpl(Object[] args) {
        FrameTracker tracker = (FrameTracker) args[0];
        int state = branchState;
        int next = ((state ^ 0x3f | state & 0x3f) << 1) - ~-(~state & 0x3f | state & ~0x3f) - 1;
        branchSeed = next % 128;
        int parity = next % 2;
        int value = tracker.totalFrames;
        if (parity != 0) {
            int trap = 3 / 0;
        }
        return value;
    }

    private static Object lastMeasurementImpl(Object[] args) {
        FrameTracker tracker = (FrameTracker) args[0];
        int seed = branchSeed;
        int next = ((seed | 0x2f) << 1) - (seed ^ 0x2f);
        branchState = next % 128;
        if (next % 2 == 0) {
            double value = tracker.lastMeasurement;
            throw null;
        }
        double value = tracker.lastMeasurement;
        branchState = (((seed | 5) << 1)
                - (seed ^ 5)) % 128;
        return value;
    }

    private static Object setLastFrameIndexImpl(Object[] args) {
        FrameTracker tracker = (FrameTracker) args[0];
        int lastIndex = ((Number) args[1]).intValue();
        int state = branchState;
        int next = (((state | 9) << 1) - (state ^ 9)) % 128;
        branchSeed = next;
        // Mixed-boolean arithmetic that evaluates to lastIndex + 1.
        int t1 = lastIndex * 530 + 1588;
        int t2 = ~lastIndex;
        int t3 = ~lastIndex & (t2 | lastIndex);
        int t4 = t3 ^ 1;
        int t5 = t3 & 1;
        int t6 = ~(t5 & t4 | t4 ^ t5);
        int t7 = lastIndex & 1;
        int t8 = lastIndex | 1;
        int t9 = ~(t7 | ~t7 & t8);
        int t10 = t6 & t9;
        int t11 = -(-(((t6 | t9) & ~t10 | t10) * 529));
        int t12 = ((t1 | t11) << 1) - (t1 ^ t11);
        int t13 = ~t8;
        int t14 = -(-((t13 & t2 | t2 ^ t13) * 529));
        int t15 = t12 & t14;
        // Worked example: lastIndex 9 stores totalFrames 10, the count of frames indexed 0 through
        // 9.
        tracker.totalFrames = ((t12 ^ t14 | t15) << 1) - ((t14 | t12) & ~t15);
        int t16 = next & 0x1f;
        int t17 = (~t16 & (next | 0x1f)) + (t16 << 1);
        branchState = t17 % 128;
        if (t17 % 2 == 0) {
            int trap = 22 / 0;
        }
        return null;
    }

    // The selector evaluates to key + offset.
    public static Object dispatch(Object[] args, int key, int offset, int salt) {
        int notKey = ~key;
        int notOffset = ~offset;
        int both = ~(notKey | notOffset);
        Object result;
        // Worked example: getTotalFrames passes -473481829 and 473481836, which sum to 7 and reach
        // totalFramesImpl. A sum of 0, as from setLastMeasurement, or any value outside 1 to 8
        // falls to the default branch.
        switch (both * 446 + ((~(key | notOffset | salt) | ~(offset | notKey)) * 446 + ((~(~salt | notOffset) | both) * 446 + (offset * -445 + key * -445)))) {
            case 1:
                result = processedFramesImpl(args);
                break;
            case 2:
                result = pendingFramesImpl(args);
                break;
            case 3:
                result = nextFrameCounterImpl(args);
                break;
            case 4:
                {
                    FrameTracker tracker = (FrameTracker) args[0];
                    int seed = branchSeed;
                    int next = ((seed ^ 0x25 | seed & 0x25) << 1) - (~seed & 0x25 | seed & ~0x25);
                    branchState = next
                            % 128;
                    int parity = next % 2;
                    int previous = tracker.processedFrames;
                    if (parity == 0) {
                        tracker.processedFrames = previous;
                    } else {
                        // Since ~x = -x - 1, -2 - ~(previous + 2) equals previous + 1; for
                        // example, previous 4 gives -2 - (-7) = 5.
                        tracker.processedFrames = -2 - ~(previous + 2);
                    }
                    // Returns the count read before any store, the same post-increment style as
                    // nextFrameCounter.
                    result = previous;
                    break;
                }
            case 5:
                result = lastMeasurementImpl(args);
                break;
            case 6:
                result = frameCounterImpl(args);
                break;
            case 7:
                result = totalFramesImpl(args);
                break;
            case 8:
                result = setLastFrameIndexImpl(args);
                break;
            default:
                result = setLastMeasurementImpl(args);
                break;
        }
        return result;
    }

    @NotNull
    public final AtomicInteger getPendingFrames() {
        // The key and offset sum to 2, which selects pendingFramesImpl.
        return (AtomicInteger) dispatch(new Object[]{this}, -2044582046, 2044582048, System.identityHashCode(this));
    }

    public final int getFrameCounter() {
        // The sum is 6, which selects frameCounterImpl.
        return ((Integer) dispatch(new Object[]{this}, 436970390, -436970384, System.identityHashCode(this))).intValue();
    }

    public final int getProcessedFrames() {
        // The sum is 1, which selects processedFramesImpl.
        return ((Integer) dispatch(new Object[]{this}, -170109501, 170109502, System.identityHashCode(this))).intValue();
    }

    public final int nextProcessedFrame() {
        // The sum is 4, which runs the inline case that may advance processedFrames.
        return ((Integer) dispatch(new Object[]{this}, 1217020871, -1217020867, System.identityHashCode(this))).intValue();
    }

    public final double getLastMeasurement() {
        // The sum is 5, which reaches lastMeasurementImpl; it returns the field boxed as a Double
        // for this cast.
        return ((Double) dispatch(new Object[]{this}, 344407889, -344407884, System.identityHashCode(this))).doubleValue();
    }

    public final int nextFrameCounter() {
        // The sum is 3, which selects nextFrameCounterImpl.
        return ((Integer) dispatch(new Object[]{this}, 375584587, -375584584, System.identityHashCode(this))).intValue();
    }

    public final int getTotalFrames() {
        // The sum is 7, which selects totalFramesImpl.
        return ((Integer) dispatch(new Object[]{this}, -473481829, 473481836, System.identityHashCode(this))).intValue();
    }

    public final void setLastMeasurement(double value) {
        // The sum is 0, which matches no case, so the default branch routes to
        // setLastMeasurementImpl.
        dispatch(new Object[]{this, value}, -526745595, 526745595, System.identityHashCode(this));
    }

    public final void setLastFrameIndex(int lastIndex) {
        // Passes lastIndex as the salt instead of the identity hash; the key and offset still sum
        // to 8, which selects setLastFrameIndexImpl.
        dispatch(new Object[]{this, lastIndex}, 79447346, -79447338, lastIndex);
    }
}
