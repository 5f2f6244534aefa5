/*
 * The capture presenter calls these to report a failure and to show or hide the loading state.
 */
package listeners

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The document and face capture screen as its capture presenter tells it an error and its loading. */
interface LimitFrontClickListener {
    fun showError(error: ErrorMessage)

    fun setLoadingVisible(visible: Boolean)
}
