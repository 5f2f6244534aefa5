/*
 * None of these has a default body, so the speed screen must implement all three, the loading
 * state included.
 */
package speed

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse

/** The speed screen (SpeedActivity) as the trip's ticket request reports to it. */
interface LocationCallbacks {
    fun showTickets(response: TicketsResponse)

    fun handleError(error: ErrorMessage)

    fun setLoading(isLoading: Boolean)
}
