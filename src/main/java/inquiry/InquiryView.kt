/*
 * Both callbacks default to doing nothing, so an implementation overrides only what it shows.
 */
package inquiry

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The view of the inquiry presenter (MultiPresenter, ws71); the presenter also names it InquiryScreen. */
interface InquiryView {
    fun showLoading(show: Boolean) {}

    fun showError(error: ErrorMessage) {}
}
