/*
 * Both members have no default body, so every implementing screen must define them both.
 */
package api.callbacks

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The profile address screen as its address presenter tells it an error and its loading. */
interface AddressView {
    fun showError(error: ErrorMessage)

    fun setLoading(isLoading: Boolean)
}
