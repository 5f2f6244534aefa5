package com.jallelor.sdk.network

import com.jallelor.sdk.result.Invoker.ValueLink

/**
 * Callback for SocketSession that takes a ValueLink and only reads the session's tag.
 */
internal object ActionRunner: (ValueLink) -> Unit {

    /**
     * The valueLink argument is never read by any step below, so every call has the same effect
     * regardless of its content.
     */
    override fun invoke(valueLink: ValueLink) {
        this.apply(valueLink)
    }

    fun apply(valueLink: ValueLink) {
        process(valueLink)
    }

    private fun process(valueLink: ValueLink) {
        checkArgument(valueLink)
    }

    private fun checkArgument(valueLink: ValueLink) {
        // The tag is read but its value is not used.
        SocketSession.TAG
    }
}
