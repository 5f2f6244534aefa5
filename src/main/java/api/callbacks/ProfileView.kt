/*
 * showError and showLoading forward by default to showLoginError and setLoading. A screen that
 * overrides only the login names therefore still receives calls made through the general names,
 * while overriding showError itself bypasses showLoginError. The other callbacks default to
 * no-ops, so presenters can call any of them on any screen without checking.
 */
package api.callbacks

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse

/**
 * A screen that the login and profile presenters tell the logged-in user, an error, and when their
 * request starts and ends (login, sign-up address and profile edit screens). Each member does
 * nothing unless the screen overrides it; the screens name some of them differently.
 */
interface ProfileView {
    fun onLoginSuccess(loginResponse: LoginResponse) {}

    /** The login screen names these two showLoginError and setLoading. */
    fun showError(error: ErrorMessage) = showLoginError(error)

    fun showLoading(show: Boolean) = setLoading(show)

    fun showLoginError(error: ErrorMessage) {}

    fun setLoading(loading: Boolean) {}

    fun reapplyPasswordText() {}

    fun continueLogin() {}

    fun resumeLogin() {}

    fun restoreLoginButton() {}

    fun onRegistrationSuccess() {}

    fun navigateToIntroduction() {}

    fun onDismiss() {}
}
