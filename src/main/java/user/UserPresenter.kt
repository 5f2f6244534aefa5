/*
 * Routes loading and error reports to the LoginView's progress and error display.
 */
package user

import auth.LoginView
import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/**
 * The user presenter as its answer (UserSubscriber) reports back: the loading state of the
 * screen part it names, an error, and the user.
 */
class UserPresenter(val view: LoginView) {
    /** The part of the screen whose loading is shown (the screen itself when null). */
    var loadingTarget: Any? = null

    /**
     * target is ignored, so every part's loading maps to the whole screen's progress.
     */
    fun setLoading(target: Any?, loading: Boolean) = view.showProgress(loading)

    fun showError(error: ErrorMessage) {
        // Progress is hidden before the error shows.
        view.showProgress(false)
        view.showError(error)
    }
}
