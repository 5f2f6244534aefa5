package com.jallelor.sdk.crop

/**
 * Sealed, so a when over its subclasses needs no else branch.
 */
internal sealed class EventPackage {

    sealed class State : EventPackage() {

        /**
         * Every field defaults to null, so CancelledState() with no arguments is valid and equals
         * any other empty one.
         */
        data class CancelledState(
            val durationMs: Boolean? = null,
            val countMax: Int? = null,
            val transitionDurationMs: IntTagPair? = null,
            val startColor: Int? = null,
            val endColor: Int? = null,
            val alphaMax: Int? = null,
            val timeStamp: Long? = null
        ) : State()

        data class SetHovalEndColor(
            val color: Int
        ) : State()
    }
}
