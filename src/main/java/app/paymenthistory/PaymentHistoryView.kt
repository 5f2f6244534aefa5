/*
 * Lets the request's callback show or hide the history container or display an error.
 */
package app.paymenthistory

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The payment history screen as its request's callback sees it. */
interface PaymentHistoryView {
    fun setContainerVisible(isVisible: Boolean)

    fun showError(error: ErrorMessage)
}
