/*
 * Every callback has an empty default body, so implementers override only what they use, and calls
 * they leave unimplemented do nothing.
 */
package debit

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse

/** The view of the debit presenter (MultiPresenter kind 28: debits ws25, payment ws42): the parking map purchase screen. */
interface DebitView {
    fun showLoading(show: Boolean) {}

    fun showError(error: ErrorMessage) {}

    fun showDebits(response: DebitoResponse) {}
}
