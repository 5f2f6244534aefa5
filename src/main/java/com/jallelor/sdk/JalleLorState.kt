/*
 * Closed hierarchy of session states: Connecting is a singleton, the other states are classes
 * carrying their data, and every state prints as its class's simple name.
 */
package com.jallelor.sdk

import com.jallelor.sdk.core.exception.JalleLorException

/**
 * The state of a capture session as the app sees it. Failure (carrying a FailureResult of the
 * session's FailureReason and last frame) waits on FailureReason.
 */
sealed class JalleLorState {
    /**
     * For example Connecting prints as JalleLorState [Connecting]; the data of Processing, Error
     * and the rest is left out of the text.
     */
    override fun toString(): String = "JalleLorState [${javaClass.simpleName}]"

    /** The session is connecting to its server. */
    object Connecting : JalleLorState()

    /** Capture is running: the progress reported by the last event and the loaded header. */
    class Processing(val progress: Double, val header: String) : JalleLorState()

    /** The app or the user canceled the session. */
    class Canceled(val canceler: Canceler) : JalleLorState()

    /** The session ended with an error. */
    class Error(val exception: JalleLorException) : JalleLorState()

    /** The session succeeded. */
    class Success(val result: SuccessResult) : JalleLorState()
}
