/*
 * Both callbacks default to no-ops, so an implementer overrides only the ones it shows.
 */
package confirmation

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The view of the confirmation presenter (MultiPresenter kind 1, ws66). */
interface ConfirmationView {
    fun showLoading(show: Boolean) {}

    fun showError(error: ErrorMessage) {}
}
