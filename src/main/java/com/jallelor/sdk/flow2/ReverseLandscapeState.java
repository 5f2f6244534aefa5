/*
 * A VerificationActivity whose getOrientation reports reverse landscape, read from a per-instance
 * field through a static helper that also rewrites a class-wide counter shared by every instance.
 */
package com.jallelor.sdk.flow2;

import com.jallelor.sdk.cameray.Orientation;

import org.jetbrains.annotations.NotNull;

public final class ReverseLandscapeState extends VerificationActivity {
    @NotNull
    private Orientation orientation = Orientation.REVERSE_LANDSCAPE;

    private static int stateIndex = 0;

    private static int stateCounter = 1;

    /**
     * Ignores key, negatedKey and identityHash; the result depends only on array[0], which must be
     * a ReverseLandscapeState or the cast fails.
     */
    public static Object dispatch(final Object[] array, final int key, final int negatedKey, final int identityHash) {
        return readOrientation(array);
    }

    private static Object readOrientation(final Object[] array) {
        final ReverseLandscapeState state = (ReverseLandscapeState) array[0];
        // Obfuscated counter update; an odd result aborts with a NullPointerException.
        final int counter = stateCounter;
        final int next = -2 - ~((counter ^ 4) + ((counter & 4) << 1));
        // stateIndex is written here and again before returning, so the value left for the next
        // call comes from the second update.
        stateIndex = next % 128;
        final int parity = next % 2;
        final Orientation orientation = state.orientation;
        if (parity != 0) {
            throw null;
        }
        final int merged = counter | 0x13;
        final int shifted = merged << 1;
        final int negated = -(~(counter & 0x13) & merged);
        stateIndex = ((shifted & negated)
                + (negated | shifted)) % 128;
        return orientation;
    }

    @Override
    @NotNull
    public final Orientation getOrientation() {
        // Wraps this in a one-element array because dispatch takes its receiver as array[0].
        return (Orientation) dispatch(new Object[]{this}, -1334089115, 1334089115, System.identityHashCode(this));
    }
}
