/*
 * A VerificationActivity whose getOrientation reports landscape, read from a per-instance field
 * through a static helper that also rewrites a class-wide counter shared by every instance.
 */
package com.jallelor.sdk.flow2;

import com.jallelor.sdk.cameray.Orientation;

import org.jetbrains.annotations.NotNull;

public final class LandscapeState extends VerificationActivity {
    @NotNull
    private Orientation orientation = Orientation.LANDSCAPE;

    private static int stateIndex = 0;

    private static int stateCounter = 1;

    /**
     * Ignores key, negatedKey and identityHash; the result depends only on array[0], which must be
     * a LandscapeState or the cast fails.
     */
    public static Object dispatch(final Object[] array, final int key, final int negatedKey, final int identityHash) {
        return readOrientation(array);
    }

    private static Object readOrientation(final Object[] array) {
        final LandscapeState state = (LandscapeState) array[0];
        // Obfuscated counter update; an even result triggers an ArithmeticException.
        final int index = stateIndex;
        stateCounter = ((index & 0x71)
                + (index | 0x71)) % 128;
        final Orientation orientation = state.orientation;
        final int doubled = (index | 0x65) << 1;
        final int negated = -(~index & 0x65 | index & ~0x65);
        final int next = (doubled ^ negated) + ((negated & doubled) << 1);
        stateCounter = next % 128;
        if (next % 2 == 0) {
            final int trap = 0 / 0;
        }
        return orientation;
    }

    @Override
    @NotNull
    public final Orientation getOrientation() {
        // Wraps this in a one-element array because dispatch takes its receiver as array[0].
        return (Orientation) dispatch(new Object[]{this}, 764468331, -764468331, System.identityHashCode(this));
    }
}
