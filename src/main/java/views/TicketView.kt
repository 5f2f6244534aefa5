/*
 * The presenter reports the loaded tickets, loading on and off, and errors through two separate
 * callbacks, onError and onRequestError.
 */
package views

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse

/** The tickets screen (SubTabTicketActivity) as the ticket presenter reports to it. */
interface TicketView {
    fun onError(error: ErrorMessage)

    fun showLoading(isInProgress: Boolean)

    fun onRequestError(error: ErrorMessage)

    fun onTicketsLoaded(response: TicketsResponse)
}
