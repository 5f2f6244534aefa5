/*
 * The response arrives as Any, so the receiver must know its type before using it.
 */
package callbacks

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** What a request's observer reports to its presenter (MultiPresenter): the answer or the error. */
interface ResponseListener {
    fun handleResponse(o: Any)

    fun showError(message: ErrorMessage)
}
