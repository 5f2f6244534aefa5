/*
 * Receives the token check dialog's answer: go on into the app, or log out.
 */
package dialogs

/** A screen that the token check dialog tells to go on into the app or to log out. */
interface CheckTokenListener {
    fun onContinue()

    fun onLogout()
}
