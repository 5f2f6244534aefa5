/*
 * Callbacks a presenter drives: toggling progress, showing an error, and an optional user result
 * whose default does nothing.
 */
package auth

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The view of the terms presenter (ApiPresenter kind 6, ws51): TermsDialogFragment. */
interface LoginView {
    fun showProgress(show: Boolean)

    fun showError(error: ErrorMessage)

    /** The user answer of the login presenter's user request (app.payment2.LoginObserver). */
    fun showUser(user: br.com.renvavex.plataformamobc.data.models.response.UserResponse) {}
}
