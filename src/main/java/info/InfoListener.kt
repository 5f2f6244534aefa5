/*
 * Both methods are abstract, so every listener must handle both the info case and the error case.
 */
package info

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.InfoResponse

/**
 * Receives the outcome of the app's info request (InfoCallback): the info, or the error to show.
 */
interface InfoListener {
    fun onInfo(response: InfoResponse)

    fun showError(error: ErrorMessage)
}
