/*
 * The screen side of the elderly credential request: errors, the loading state, and two hooks that
 * do nothing by default.
 */
package elderly

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The view of the elderly credential presenter (ApiPresenter kind 3, ws23): ElderlyActivity. */
interface ElderlyView {
    fun showError(error: ErrorMessage)

    fun setLoading(loading: Boolean)

    /** The connection came back or went away (the screen resends its request). */
    fun onConnectionChanged(connected: Boolean) {}

    /** The session behind the request failed (the screen refreshes it). */
    fun onError(throwable: String) {}
}
