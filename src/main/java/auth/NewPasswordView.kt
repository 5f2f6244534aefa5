/*
 * Callbacks for the reset screen: refresh the confirm button, show an error and toggle progress.
 */
package auth

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The view of the forgot-password presenter (ApiPresenter kind 7: ws58, ws59, ws60): NewPasswordActivity. */
interface NewPasswordView {
    fun updateConfirmButton()

    fun showError(error: ErrorMessage)

    fun setProgressVisible(visible: Boolean)
}
