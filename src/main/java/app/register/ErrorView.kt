/*
 * The three abstract callbacks must be implemented. The session and visibility callbacks have
 * empty default bodies, so a screen overrides only the ones it reacts to.
 */
package app.register

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.CreditCardResponse

/**
 * A screen that the card presenter (PresenterSession of kind 4) tells the cards answer, an error,
 * and when its request starts and ends.
 */
interface ErrorView {
    fun onCreditCardResponse(creditCardResponse: CreditCardResponse)

    fun showError(error: ErrorMessage)

    fun showProgress(show: Boolean)

    /** The session behind the card request failed (the screens refresh it). */
    fun onSessionFailure(message: String) {}

    /**
     * A second session failure hook with an empty default; its parameter carries a message string.
     */
    fun onSessionFailed(throwable: String) {}

    /** The card page became visible or hidden in its pager. */
    fun onVisibilityChanged(isVisible: Boolean) {}
}
