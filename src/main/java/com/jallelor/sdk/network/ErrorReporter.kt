/*
 * Builds a callback whose invoke passes each exception through onFailure and handleFailure to
 * reportFailure, which wraps it in an UnexpectedErrorException with the session's context.
 */
package com.jallelor.sdk.network

import com.jallelor.sdk.core.exception.UnexpectedErrorException

/**
 * A callback for SocketSession to report errors to its listener.
 */
internal fun ErrorReporter(outer: SocketSession): (Exception) -> Unit =
    object: (Exception) -> Unit {

        override fun invoke(e: Exception) {
            this.onFailure(e)
        }

        fun onFailure(e: Exception) {
            handleFailure(e)
        }

        private fun handleFailure(e: Exception) {
            reportFailure(e)
        }

        private fun reportFailure(e: Exception) {
            // Every call reaches the listener's onError exactly once, with a new exception object.
            outer.listener
                .onError(UnexpectedErrorException(outer.context, e))
        }
    }
