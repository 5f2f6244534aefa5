/*
 * showError defaults to doing nothing; screens override it to display errors.
 */
package app.session4

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** A screen that shows the errors its presenters report. */
interface ActivityCallback {
    fun showError(error: ErrorMessage) {}
}
