package com.jallelor.sdk.defaults;

import com.jallelor.sdk.cameray.LensFacing;

import org.jetbrains.annotations.Nullable;

/**
 * Holds a nullable LensFacing source and an int index, and sends every public accessor through the
 * static dispatch method. setFrame writes both fields together through assignState. getSource
 * returns the field directly from dispatch. getIndex goes through readIndex, which reads the
 * stored index next to bit mixing of the object's identity hash.
 */
public final class StateHolder {
    // Opaque-predicate counters; they carry no holder state.
    private static int linear = 1;

    private static int square;

    /**
     * Written only together with source in assignState, and read back by readIndex.
     */
    private int index;

    /**
     * Null until setFrame runs, and setFrame may store null again.
     */
    @Nullable
    private LensFacing source;

    // Routes to the getter, setter or index reader depending on the encoded selector.
    public static Object dispatch(Object[] args, int selector, int offset, int noise) {
        int notNoise = ~noise;
        int maskNoise = ~(notNoise | selector);
        int maskSelector = ~(~selector | offset);
        // Taken bit by bit, this sum reduces to selector + offset whatever noise is; for a bit
        // with s=1, o=0, n=1 the terms give 764 - 1528 + 765 = 1. The callers' constants sum to 2,
        // 1 and 0.
        int branch = (~(selector | ~offset) | maskSelector | maskNoise) * 764 + ((~(notNoise | offset) | maskSelector) * -1528 + ((offset | maskNoise) * 764 + (offset * -1527 + selector * 765)));
        Object result;
        if (branch == 1) {
            // Every branch expects args[0] to be the StateHolder the call is for.
            StateHolder self = (StateHolder) args[0];
            int seed = square;
            int next = linear = ((seed ^ 0x4b) + ((seed & 0x4b) << 1)) % 128;
            result = self.source;
            int step = next + 24;
            square = (~step + (step << 1)) % 128;
        } else if (branch == 2) {
            result = assignState(args);
        } else {
            // Any branch value other than 1 or 2, including sums no caller passes, reads the
            // index.
            result = readIndex(args);
        }
        return result;
    }

    /**
     * Packs the receiver, frame and index in the order assignState unpacks them, with index
     * autoboxed to Integer. The selector and offset sum to 2, so dispatch routes to assignState.
     */
    public final void setFrame(@Nullable LensFacing frame, int index) {
        dispatch(new Object[]{this, frame, index}, 972352476, -972352474, index);
    }

    /**
     * Relies on the args layout built by setFrame: receiver, then a LensFacing that may be null,
     * then a Number read with intValue.
     */
    private static Object assignState(Object[] args) {
        StateHolder self = (StateHolder) args[0];
        LensFacing source = (LensFacing) args[1];
        int index = ((Number) args[2]).intValue();
        int seed = square;
        int lowBit = seed & 1;
        int next = lowBit + (1 ^ seed | lowBit);
        linear = next % 128;
        if (next % 2 == 0) {
            self.source = source;
            self.index = index;
            throw null;
        }
        // source and index are assigned one after the other, so they always change together.
        self.source = source;
        self.index = index;
        return null;
    }

    /**
     * The identity hash of self feeds the bit mixing below, but that mixing never changes value,
     * which is returned boxed as an Integer.
     */
    private static Object readIndex(Object[] args) {
        StateHolder self = (StateHolder) args[0];
        int hash = System.identityHashCode(self);
        int notHash = ~hash;
        int step1 = ~notHash & 0x921737e3 | 0x6de8c81c & notHash;
        int step2 = notHash & 0x921737e3;
        int step3 = ~(step2 & step1 | step1 ^ step2);
        int step4 = 0x30cabce ^ hash;
        int step5 = 0x30cabce & hash;
        int step6 = ~(step4 & step5 | step4 ^ step5);
        int step7 = step3 & step6;
        int step8 = (step3 | step6) & ~step7;
        int step9 = step8 & step7 | step8 ^ step7;
        int invertedHash = ~hash;
        int step11 = invertedHash & 0xfcf35431;
        int step12 = step11 | ~step11 & (invertedHash | 0xfcf35431);
        int step13 = (step12 | ~step12) & ~step12;
        int step14 = ~step13 & step9 | ~step9 & step13;
        int step15 = step9 & step13;
        int step16 = (step15 & step14 | step14 ^ step15) * 959;
        int step17 = 0x1c4e17da ^ step16;
        int step18 = (step16 & 0x1c4e17da | step17) << 1;
        int step19 = -step17;
        int step20 = ((step18 | step19) << 1) - (step18 ^ step19);
        int step21 = step20 & 0x727e0c42;
        int step22 = 0x727e0c42 ^ step20 | step21;
        int step23 = ((step21 | step22) << 1) - (step22 ^ step21);
        int step24 = 0x30cabce ^ invertedHash | 0x30cabce & invertedHash;
        int step25 = (step24 | ~step24) & ~step24;
        int step26 = 0x921737e3 ^ hash | 0x921737e3 & hash;
        int step27 = (step26 | ~step26) & ~step26;
        int step28 = step25 & step27 | step25 ^ step27;
        int step29 = ~(hash & 0xfcf35431 | 0xfcf35431 ^ hash);
        int step30 = step28 & step29;
        int step31 = -~-(-(((step29 | step28) & ~step30 | step30) * 959));
        int left = (step23 ^ step31) + ((step31 & step23) << 1) - 1;
        int hashAgain = System.identityHashCode(self);
        int notHashAgain = ~hashAgain;
        int step34 = 0xbb3afbca & notHashAgain;
        int step35 = (0xbb3afbca | notHashAgain) & ~step34;
        int step36 = notHashAgain & ~0x10400 | 0x10400 & hashAgain;
        int step37 = ~0x10400 & hashAgain;
        int step38 = ~hashAgain;
        int step39 = 0xf7c40937 & step38;
        int step40 = (step38 | 0xf7c40937) & ~step39;
        int step41 = step40 & step39 | step40 ^ step39;
        int step42 = (step41 | ~step41) & ~step41;
        int step43 = step42 & 0x83af2c8 | 0x83af2c8 ^ step42;
        int step44 = 0xbb3bffca ^ hashAgain;
        int step45 = hashAgain & 0xbb3bffca;
        int step46 = ~(step45 & step44 | step44 ^ step45);
        int step47 = step43 ^ step46;
        int step48 = step46 & step43;
        // The value is read straight from the field, with no use of the mixed hash.
        int value = self.index;
        if (left <= 261144955 - ~-(-((step35 & step34 | step35 ^ step34) * -757)) - ~-(-(~(step36 & step37 | step36 ^ step37) * 1514)) - 1
                - ~((step48 & step47 | step47 ^ step48) * 757) - 1) {
            throw null;
        }
        int seed = linear;
        int next = ((seed | 7) << 1) - (seed ^ 7);
        square = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return value;
    }

    public final int getIndex() {
        // The selector and offset sum to 0, so dispatch falls through to readIndex, and the cast
        // unboxes the Integer it returns.
        return (int) dispatch(new Object[]{this}, 796195145, -796195145, System.identityHashCode(this));
    }

    @Nullable
    public final LensFacing getSource() {
        // The selector and offset sum to 1, so dispatch returns the source field itself without
        // calling a helper.
        return (LensFacing) dispatch(new Object[]{this}, -1619479455, 1619479456, System.identityHashCode(this));
    }
}
