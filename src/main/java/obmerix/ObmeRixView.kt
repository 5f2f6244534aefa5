/*
 * Two callbacks: an error to show, and the button's loading state switched on or off.
 */
package obmerix

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The screen an ObmeRix payment answers to. */
interface ObmeRixView {
    fun showError(error: ErrorMessage)

    fun setButtonLoading(loading: Boolean)
}
