/*
 * The implementer is given a ticket request's TicketsResponse, or an ErrorMessage when validation
 * fails, and setLoading to show or hide its progress.
 */
package ticket

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse

/** The station bike screen (ChooseBikeActivity) as the ticket request reports to it. */
interface TicketActionListener {
    fun onTicketsResponse(response: TicketsResponse)

    fun onValidationError(error: ErrorMessage)

    fun setLoading(loading: Boolean)
}
