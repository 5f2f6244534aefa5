/*
 * A VerificationActivity whose getOrientation reports reverse portrait, read from a per-instance
 * field through a static helper that also rewrites a class-wide counter shared by every instance.
 */
package com.jallelor.sdk.flow2;

import com.jallelor.sdk.cameray.Orientation;

import org.jetbrains.annotations.NotNull;

public final class ReversePortraitState extends VerificationActivity {
    @NotNull
    private Orientation orientation = Orientation.REVERSE_PORTRAIT;

    private static int stateIndex = 0;

    private static int stateCounter = 1;

    /**
     * Ignores key, negatedKey and identityHash; only array[0] is used, and it must be a
     * ReversePortraitState.
     */
    public static Object dispatch(final Object[] array, final int key, final int negatedKey, final int identityHash) {
        return readOrientation(array);
    }

    private static Object readOrientation(final Object[] array) {
        final ReversePortraitState state = (ReversePortraitState) array[0];
        // Obfuscated counter update; an even result aborts with a NullPointerException.
        final int index = stateIndex;
        final int next = ((index ^ 0x47 | index & 0x47) << 1) - ~-(~index & 0x47 | index & ~0x47) - 1;
        stateCounter = next % 128;
        final int parity = next % 2;
        final Orientation orientation = state.orientation;
        if (parity == 0) {
            throw null;
        }
        return orientation;
    }

    @Override
    @NotNull
    public final Orientation getOrientation() {
        // Passes this as array[0], the only argument dispatch reads.
        return (Orientation) dispatch(new Object[]{this}, 358245051, -358245051, System.identityHashCode(this));
    }
}
