/*
 * Three callbacks the presenter calls: the new user's login response, a server error, and loading
 * switched on or off.
 */
package views

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse

/** The account creation screen as its presenter tells it the new user's login, an error and its loading. */
interface CreateAccountView {
    fun onLoginSuccess(loginResponse: LoginResponse)

    fun showError(error: ErrorMessage)

    fun showLoading(show: Boolean)
}
