/*
 * Resolves a protobuf number to a ClientMotion.MotionModel for the Internal.EnumLiteMap interface.
 * findValueByNumber and lookup both go through dispatch. A sum of 1 runs resolveByNumber directly;
 * any other sum unpacks the number and re-enters dispatch with a sum of 1. Two static counters
 * advance along the way.
 */
package com.jallelor.sdk.network.model.proto;

import com.google.protobuf.Internal;

final class EnumValueMap implements Internal.EnumLiteMap {

    private static int sequenceState = 1;

    private static int sequenceStep;

    public EnumValueMap() {
    }

    private static Object resolveByNumber(Object[] args) {
        int intValue = ((Number) args[0]).intValue();
        int i = sequenceState;
        // (i & 0xa) + (i | 0xa) is i + 10, so sequenceStep becomes sequenceState + 9.
        int i1 = (i & 0xa) + (i | 0xa) - 1;
        sequenceStep = i1 % 128;
        int i2 = i1 % 2;
        // Here args[0] is the number itself, not the map.
        ClientMotion.MotionModel motionModel = ClientMotion.MotionModel.forNumber(intValue);
        if (i2 != 0) {
            int i3 = 0 / 0;
        }
        return motionModel;
    }

    // Routes to a handler chosen by the sum of the first two selector arguments.
    public static Object dispatch(Object[] args, int i, int i1, int i2) {
        int i3 = ~i2 | i;
        Object result;
        // The expression reduces to i + i1: findValueByNumber passes a sum of 0, while lookup and
        // the inner call pass a sum of 1.
        if ((~(~i | ~i1) | ~i3) * 495 + (i3 * 495 + (~(i | i1) * -495 + (i1 * -494 + i * -494))) != 1) {
            EnumValueMap map = (EnumValueMap) args[0];
            Object[] callArgs = new Object[1];
            // args[0] holds the map and args[1] holds the boxed number from findValueByNumber.
            int intValue = ((Number) args[1]).intValue();
            int i4 = sequenceStep;
            int i5 = i4 & 0x4b;
            // (i & 0x4b) + (i | 0x4b) gives sequenceStep + 75.
            sequenceState = (i5
                    + (i4 ^ 0x4b | i5)) % 128;
            callArgs[0] = intValue;
            // Uses the same selectors as lookup, so this recursion goes straight to
            // resolveByNumber with only the number.
            result = (ClientMotion.MotionModel) dispatch(callArgs, 933647465, -933647464, intValue);
            int i6 = sequenceState;
            sequenceStep = ((i6 ^ 0x59)
                    + ((i6 & 0x59) << 1)) % 128;
        } else {
            result = resolveByNumber(args);
        }
        return result;
    }

    private static ClientMotion.MotionModel lookup(int i) {
        return (ClientMotion.MotionModel) dispatch(new Object[]{i}, 933647465, -933647464, i);
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return (Internal.EnumLite) dispatch(new Object[]{this, i}, 1260597142, -1260597142, i);
    }
}
