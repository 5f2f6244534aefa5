/*
 * Keeps the face check's requests and the session's states in one object; an extension below maps
 * each request to an analysis status.
 */
package com.jallelor.sdk.crop

/**
 * What the face check asks of the user, and the states a capture session goes through.
 */
object FeedbackStates {
    enum class Target {
        NO_TARGET,
        TOO_FAR,
        TOO_CLOSE,
        TOO_BRIGHT,
        READY
    }

    /**
     * Sealed, so a when over the session state must cover Active, Progress, Failed and Closed, or
     * else add an else branch.
     */
    sealed class SessionState {
        object Active : SessionState()

        /**
         * value is the completion percentage; null while it is unknown.
         */
        data class Progress(val value: Double?) : SessionState()

        object Failed : SessionState()

        object Closed : SessionState()
    }
}

/**
 * The analysis status the request stands for, as StateMapper maps it.
 */
fun FeedbackStates.Target.toAnalysisStatus() = StateMapper.toFeedback(this)
