/*
 * Builds, once when the class loads, an array that maps LensFacing ordinals to fixed codes: 1 for
 * FRONT, 2 for BACK and 3 for EXTERNAL. It moves two static counters after each entry that is set.
 */
package com.jallelor.sdk.cameray;

final class LensFacingStates {
    static final int[] $SwitchMap$com$jallelor$sdk$cameray$LensFacing;
    private static int pendingState;
    private static int stateFinally;

    static {
        stateFinally = 1;
        // The array is sized to all constants so any ordinal can index it; a constant not set
        // below keeps 0.
        $SwitchMap$com$jallelor$sdk$cameray$LensFacing = new int[LensFacing.values().length];
        try {
            $SwitchMap$com$jallelor$sdk$cameray$LensFacing[LensFacing.FRONT.ordinal()] = 1;
            int i = stateFinally;
            pendingState = (((i | 77) << 1) - (i ^ 77)) % 128;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
        try {
            $SwitchMap$com$jallelor$sdk$cameray$LensFacing[LensFacing.BACK.ordinal()] = 2;
            // Each entry sits in its own try, so a missing constant skips only its own code and
            // the counter step after it.
            pendingState = (stateFinally + 75) % 128;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
        try {
            $SwitchMap$com$jallelor$sdk$cameray$LensFacing[LensFacing.EXTERNAL.ordinal()] = 3;
            int i = pendingState;
            stateFinally = (((i | 91) << 1) - (i ^ 91)) % 128;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
    }
}
