package com.jallelor.sdk.float_

import com.jallelor.sdk.crop.CountdownState.GpaViewState

class CaptureSession3 : CaptureSessionBase() {

    sealed class Action {
        object Empty : Action()
        /**
         * Two SendView actions holding equal but distinct state objects compare unequal.
         */
        class SendView(val gpaViewState: GpaViewState) : Action() {
            // Compares the wrapped view states by reference
            override fun equals(other: Any?): Boolean = other is SendView && gpaViewState === other.gpaViewState
            /**
             * Identical states always share a hash code, so this stays consistent with reference
             * equality, even when the state hashes by value.
             */
            override fun hashCode(): Int = gpaViewState.hashCode()
            override fun toString(): String = "SendView(gpaViewState=$gpaViewState)"
        }
    }
}
