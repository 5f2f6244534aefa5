package com.jallelor.sdk.network

/**
 * A callback for SocketSession to propagate a timeout.
 */
internal class TimeoutReference(private val receiver: SocketSession) : (String?) -> Unit {

    override fun invoke(p: String?) {
        notifyTimeout(p)
    }

    fun notifyTimeout(message: String?) {
        handleTimeout(message)
    }

    private fun handleTimeout(message: String?) {
        dispatchTimeout(message)
    }

    /**
     * The message may be null and is forwarded unchanged; each call produces exactly one
     * onSocketTimeout call on the session.
     */
    private fun dispatchTimeout(message: String?) {
        receiver.onSocketTimeout(message)
    }
}
