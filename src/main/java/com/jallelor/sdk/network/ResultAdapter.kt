package com.jallelor.sdk.network

import com.jallelor.sdk.result.Invoker.ValueLink

/**
 * Callback for SocketSession that takes a ValueLink and only reads the session's tag.
 */
internal object ResultAdapter: (ValueLink) -> Unit {

    /**
     * The valueLink argument is passed down the chain but never read, so any ValueLink, including
     * one with no content, has the same effect.
     */
    override fun invoke(valueLink: ValueLink) {
        this.accept(valueLink)
    }

    fun accept(valueLink: ValueLink) {
        dispatch(valueLink)
    }

    private fun dispatch(valueLink: ValueLink) {
        handle(valueLink)
    }

    private fun handle(valueLink: ValueLink) {
        // The tag is read but its value is not used.
        SocketSession.TAG
    }
}
