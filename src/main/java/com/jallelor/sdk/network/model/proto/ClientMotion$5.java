/*
 * Builds a table indexed by GeneratedMessageLite.MethodToInvoke ordinal that gives ordinals 3, 4,
 * 2, 5, 6, 0 and 1 the case numbers 1 through 7, in that order. The array length follows the
 * enum's value count, so any slot left unassigned stays 0. Each store sits in its own labeled
 * block, and after a successful store the block advances one of two static counters.
 */
package com.jallelor.sdk.network.model.proto;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Maps GeneratedMessageLite.MethodToInvoke ordinals to small case numbers 1–7 for switch statements over that enum.
 */
final class ClientMotion$5 {
    static final int[] $SwitchMap$com$google$protobuf$h0_2;
    private static int sequenceStep;
    private static int sequenceState;

    static {
        sequenceState = 1;
        $SwitchMap$com$google$protobuf$h0_2 = new int[GeneratedMessageLite.MethodToInvoke.values().length];
        // If a store throws NoSuchFieldError, break leaves the block before its counter update,
        // and the next slot is still tried.
        slot3: {
            try {
                $SwitchMap$com$google$protobuf$h0_2[3] = 1;
            } catch (NoSuchFieldError e) {
                break slot3;
            }
            int i = sequenceState;
            int i1 = i ^ 0x17;
            int i2 = (i & 0x17) << 1;
            // XOR plus the doubled AND is plain addition, so sequenceStep becomes (sequenceState +
            // 23) % 128, which is 24 from the initial 1.
            sequenceStep = ((i1 ^ i2)
                    + ((i2 & i1) << 1)) % 128;
        }
        slot4: {
            try {
                $SwitchMap$com$google$protobuf$h0_2[4] = 2;
            } catch (NoSuchFieldError e) {
                break slot4;
            }
            int i = sequenceStep;
            int i1 = i & 0x27;
            // (i & 0x27) + (i | 0x27) gives sequenceStep + 39.
            sequenceState = (i1
                    + (i ^ 0x27 | i1)) % 128;
        }
        slot2: {
            try {
                $SwitchMap$com$google$protobuf$h0_2[2] = 3;
            } catch (NoSuchFieldError e) {
                break slot2;
            }
            int i = sequenceStep;
            // 2·(i | 0x58) − (i ^ 0x58) is i + 88, and subtracting −1 adds one more, giving
            // sequenceStep + 89.
            sequenceState = (((i | 0x58) << 1) - (i ^ 0x58) - (-1)) % 128;
        }
        slot5: {
            try {
                $SwitchMap$com$google$protobuf$h0_2[5] = 4;
            } catch (NoSuchFieldError e) {
                break slot5;
            }
            int i = sequenceState;
            sequenceStep = ((i ^ 0x51)
                    + ((i & 0x51) << 1)) % 128;
        }
        slot6: {
            try {
                $SwitchMap$com$google$protobuf$h0_2[6] = 5;
            } catch (NoSuchFieldError e) {
                break slot6;
            }
            int i = sequenceStep;
            // ~-(-x) equals −x − 1, so subtracting it and then 1 adds x back, making the result
            // (sequenceStep + 61) % 128.
            sequenceState = ((i & ~0x3d | ~i & 0x3d) - (~-(-((i & 0x3d) << 1))) - (1)) % 128;
        }
        slot0: {
            try {
                $SwitchMap$com$google$protobuf$h0_2[0] = 6;
            } catch (NoSuchFieldError e) {
                break slot0;
            }
            int i = sequenceStep;
            int i1 = i & 0x33;
            int i2 = i | 0x33;
            // Since (i & 0x33) | (i | 0x33) is i | 0x33, this is sequenceStep + 51.
            sequenceState = (((i1 | i2)
                    << 1) - (i2 ^ i1)) % 128;
        }
        slot1: {
            try {
                $SwitchMap$com$google$protobuf$h0_2[1] = 7;
            } catch (NoSuchFieldError e) {
                break slot1;
            }
            // Unlike the blocks above, this one adds the constant directly.
            sequenceState = (sequenceStep
                    + 67) % 128;
        }
    }
}
