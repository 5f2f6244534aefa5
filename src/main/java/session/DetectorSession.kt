/*
 * Callback interface that a sign-up screen implements so presenters can report login success, show
 * an error, open the main screen or log out.
 */
package session

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse

/**
 * The sign-up screen as its presenters see it after registering: the login that follows, an
 * error, going on to the main screen, or logging out.
 */
interface DetectorSession {
    fun onLoginSuccess(loginResponse: LoginResponse)

    fun showError(error: ErrorMessage)

    fun navigateToMain()

    fun logout()
}
