/*
 * A single callback by which a failure reaches a screen as an ErrorMessage.
 */
package app.tickets

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** A screen that shows an error it is given (station, ticket and map screens). */
interface ErrorCallbacks {
    fun showError(error: ErrorMessage)
}
