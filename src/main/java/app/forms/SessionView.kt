/*
 * Only onSessionError must be implemented; onRetry defaults to doing nothing.
 */
package app.forms

/** A screen that refreshes the session when its session request fails. */
interface SessionView {
    fun onSessionError(throwable: String)

    /** The user asked to send the failed request again. */
    fun onRetry(refresh: Boolean) {}
}
