/*
 * Holds one protobuf-lite enum that can stand only for unknown values.
 */
package com.jallelor.sdk.network.model.proto;

import com.google.protobuf.Internal;

/**
 * The ClientMotion protocol classes, holding only what {@link EnumValueMap} uses: the
 * MotionModel enum and its forNumber. The tree names none of the enum's values, so none is
 * declared here and forNumber knows no number (it answers null, as generated code does for an
 * unknown one).
 */
public final class ClientMotion {

    private ClientMotion() {
    }

    public enum MotionModel implements Internal.EnumLite {
        /**
         * The single constant; its -1 is never handed out, since getNumber refuses it.
         */
        UNRECOGNIZED(-1);

        private final int value;

        MotionModel(int value) {
            this.value = value;
        }

        @Override
        public final int getNumber() {
            // UNRECOGNIZED has no wire number, so asking for one throws instead of yielding -1.
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return value;
        }

        public static MotionModel forNumber(int value) {
            // Every number, -1 included, falls to default and yields null, so callers must handle
            // a null result.
            switch (value) {
                default:
                    return null;
            }
        }
    }
}
