/*
 * Holds a frame's height, width and orientation, and routes every public accessor through the
 * static dispatch method, which picks an implementation from the sum of the key and offset each
 * caller passes. The setters store values into the instance fields, and the getters read them back
 * as an Object that the public method casts. Every implementation also rewrites stateCounter and
 * stepCounter, which are static and so shared by all instances.
 */
package com.jallelor.sdk.preview;

import com.jallelor.sdk.cameray.Orientation;

/**
 * Stores the size and orientation of a frame
 */
public final class FrameState {

    // Counters that only feed the parity checks in the accessors below
    private static int stateCounter = 1;
    /**
     * Starts at zero, the default for a static int, until an implementation writes it.
     */
    private static int stepCounter;

    /**
     * Both dimensions stay zero until setFrameSize runs.
     */
    private int frameWidth;
    private int frameHeight;

    /**
     * Stays null until setOrientation runs, so getOrientation returns null before that.
     */
    private Orientation orientation;

    /**
     * Sets the size of the frame
     * @param height the height of the frame
     * @param width the width of the frame
     */
    public final void setFrameSize(int height, int width) {
        // The sum -1465314464 + 1465314465 is 1, which selects setFrameSizeImpl; height goes in
        // args[1] and width in args[2], the order that implementation reads them.
        dispatch(new Object[]{this, height, width}, -1465314464, 1465314465, height);
    }

    /**
     * Sets the orientation of the frame
     * @param orientation {@link Orientation} of the frame
     * @see Orientation
     */
    public final void setOrientation(Orientation orientation) {
        // The sum -1125096795 + 1125096799 is 4, which dispatch handles inline, with no separate
        // helper.
        dispatch(new Object[]{this, orientation}, -1125096795, 1125096799, System.identityHashCode(this));
    }

    /**
     * Gets the height of the frame
     * @return Height of the frame
     */
    public final int getFrameHeight() {
        // The sum here is 0, which fails every comparison in dispatch and falls through to
        // getFrameHeightImpl.
        return ((Integer) dispatch(new Object[]{this}, 794845773, -794845773, System.identityHashCode(this))).intValue();
    }

    /**
     * Gets the width of the frame
     * @return Width of the frame
     */
    public final int getFrameWidth() {
        // The sum -536088726 + 536088729 is 3, which selects getFrameWidthImpl.
        return ((Integer) dispatch(new Object[]{this}, -536088726, 536088729, System.identityHashCode(this))).intValue();
    }

    /**
     * Gets the current {@link Orientation}
     * @return {@link Orientation} of the frame
     * @see Orientation
     */
    public final Orientation getOrientation() {
        // The sum 2011063972 - 2011063970 is 2, which selects getOrientationImpl.
        return (Orientation) dispatch(new Object[]{this}, 2011063972, -2011063970, System.identityHashCode(this));
    }

    /**
     * args[0] is always the target FrameState, and any further entries are the values to store. A
     * selector outside 1 to 4 also reaches getFrameHeightImpl.
     */
    public static Object dispatch(Object[] args, int key, int offset, int noise) {
        int notKey = ~key;
        int notNoise = ~noise;
        int notKeyOrNotNoise = notKey | notNoise;
        int notOffset = ~offset;
        int notNoiseOrNotOffset = notNoise | notOffset;
        // Evaluates to key + offset
        int selector = (key | offset) * 184
                + ((~notNoiseOrNotOffset | (~(notKey | notOffset) | ~notKeyOrNotNoise)) * 184
                + ((~(notKeyOrNotNoise | offset) | ~(notNoiseOrNotOffset | key)) * -184 + (offset * -183 + key * -183)));
        Object obj;
        if (selector != 1) {
            if (selector != 2) {
                if (selector != 3) {
                    if (selector != 4) {
                        obj = getFrameHeightImpl(args);
                    } else {
                        FrameState frameState = (FrameState) args[0];
                        Orientation orientation = (Orientation) args[1];
                        int step = stepCounter;
                        // This works out to (step + 67) % 128; for example, a stepCounter of 0
                        // gives 67.
                        int next = (((step ^ 0x43 | step & 0x43) << 1) - (~step & 0x43 | step & ~0x43)) % 128;
                        stateCounter = next;
                        // This is the only store that setOrientation makes.
                        frameState.orientation = orientation;
                        int masked = next & 0x1b;
                        // The masked sum works out to (next + 27) % 128, so 67 becomes 94.
                        stepCounter = ((~masked & (next | 0x1b)) + (masked << 1)) % 128;
                        obj = null;
                    }
                } else {
                    obj = getFrameWidthImpl(args);
                }
            } else {
                obj = getOrientationImpl(args);
            }
        } else {
            obj = setFrameSizeImpl(args);
        }
        return obj;
    }

    private static Object getFrameHeightImpl(Object[] args) {
        FrameState frameState = (FrameState) args[0];
        int state = stateCounter;
        int masked = state & 0x57;
        int merged = state | 0x57;
        // This works out to state + 87; the initial stateCounter of 1 gives 88.
        int sum = (masked ^ merged) + ((merged & masked) << 1);
        int step = sum % 128;
        stepCounter = step;
        int parity = sum % 2;
        // The height is read before the parity test on the counter.
        int frameHeight = frameState.frameHeight;
        if (parity != 0) {
            throw null;
        }
        int xor = step & ~0x53 | ~step & 0x53;
        int carry = -(-((step & 0x53) << 1));
        // The xor and carry pair adds 83 to step, so a step of 88 gives 171, which stores 43.
        int next = ((xor | carry) << 1) - (carry ^ xor);
        stateCounter = next % 128;
        if (next % 2 == 0) {
            int unused = 76 / 0;
            return frameHeight;
        }
        return frameHeight;
    }

    private static Object getFrameWidthImpl(Object[] args) {
        FrameState frameState = (FrameState) args[0];
        int state = stateCounter;
        int masked = state & 0x1d;
        int xor = (state | 0x1d) & ~masked;
        int carry = masked << 1;
        // This works out to (state + 29) % 128.
        int step = (((xor | carry) << 1) - (xor ^ carry)) % 128;
        stepCounter = step;
        int frameWidth = frameState.frameWidth;
        int doubled = (step ^ 3 | step & 3) << 1;
        int negated = -(step & ~3 | ~step & 3);
        // This works out to step + 3, since twice (step | 3) minus (step ^ 3) equals step + 3.
        int next = ((doubled | negated) << 1) - (doubled ^ negated);
        stateCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return frameWidth;
    }

    private static Object setFrameSizeImpl(Object[] args) {
        FrameState frameState = (FrameState) args[0];
        // Casting through Number accepts the Integer produced by autoboxing in setFrameSize.
        int height = ((Number) args[1]).intValue();
        int width = ((Number) args[2]).intValue();
        int state = stateCounter;
        int masked = state & 0x79;
        // This works out to state + 121.
        int next = (~masked & (state | 0x79)) - ~(masked << 1) - 1;
        stepCounter = next % 128;
        if (next % 2 != 0) {
            // Both branches store height and width in the same way.
            frameState.frameHeight = height;
            frameState.frameWidth = width;
            int unused = 15 / 0;
        } else {
            frameState.frameHeight = height;
            frameState.frameWidth = width;
        }
        // This uses the counter value from before the call and overwrites the value written above,
        // giving (state + 45) % 128.
        stepCounter = ((state & 0x2d) + (state | 0x2d)) % 128;
        return null;
    }

    private static Object getOrientationImpl(Object[] args) {
        FrameState frameState = (FrameState) args[0];
        int state = stateCounter;
        int masked = state & 0x53;
        int merged = state ^ 0x53 | masked;
        // This works out to state + 83.
        int next = ((masked | merged) << 1) - (merged ^ masked);
        stepCounter = next % 128;
        int parity = next % 2;
        Orientation orientation = frameState.orientation;
        if (parity != 0) {
            int unused = 74 / 0;
        }
        return orientation;
    }
}
