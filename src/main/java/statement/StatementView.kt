/*
 * Both callbacks default to doing nothing, so the screen overrides only what it displays.
 */
package statement

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The view of the statement presenter (MultiPresenter, ws43): the irregularity detail screen. */
interface StatementView {
    fun showLoading(show: Boolean) {}

    fun showError(error: ErrorMessage) {}
}
