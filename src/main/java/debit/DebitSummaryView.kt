/*
 * Both callbacks default to empty bodies, so an implementer overrides only those it needs.
 */
package debit

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The view of the debit summary presenter (MultiPresenter kind 27, ws36). */
interface DebitSummaryView {
    fun showLoading(show: Boolean) {}

    fun showError(error: ErrorMessage) {}
}
