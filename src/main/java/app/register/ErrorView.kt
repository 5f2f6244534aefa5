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
}
