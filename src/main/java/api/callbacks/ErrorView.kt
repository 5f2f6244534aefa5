/*
 * A screen may override just one member; calls to the other still compile and do nothing.
 */
package api.callbacks

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/**
 * A screen that the zip code presenter tells an error and when its lookup starts and ends. Each
 * member does nothing unless the screen overrides it.
 */
interface ErrorView {
    fun showError(error: ErrorMessage) {}

    fun showLoading(show: Boolean) {}
}
