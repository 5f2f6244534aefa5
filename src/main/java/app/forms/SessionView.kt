package app.forms

/** A screen that refreshes the session when its session request fails. */
interface SessionView {
    fun onSessionError(throwable: String)
}
