/*
 * Abstract callbacks through which the startup session drives the splash screen: two routes to the
 * main screen, fetching app info, the introduction and connection failure handling.
 */
package app.startup

/**
 * What the start's session tells the splash screen (SplashActivity names it SessionObserver;
 * app.session4.SessionObserver is the session request's observer).
 */
interface SessionView {
    fun goToMainAfterLogin()

    fun goToMainAfterSkip()

    /** The session is up: ask for the app info when [hasConnection]. */
    fun fetchInfo(hasConnection: Boolean)

    fun openIntroduction()

    /** The session request failed with [message]: retry, then give up with a dialog. */
    fun handleConnectionFailure(message: String)
}
