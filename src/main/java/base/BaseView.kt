/*
 * Two presenter callbacks: toggle the loading indicator around a request, and show the request's
 * error.
 */
package base

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/**
 * A screen that a presenter tells when its request starts and ends, and which error to show.
 */
interface BaseView {
    fun showLoading(show: Boolean)

    fun showError(error: ErrorMessage)
}
