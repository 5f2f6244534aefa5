/*
 * Implementers receive a ticket load as three separate callbacks: the loading state, the result
 * and the error. They must provide all three, since none has a default.
 */
package app.adapter

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse

/**
 * The tickets screen as the ticket list (TravelListAdapter, view type 2) holds it; the ticket
 * buttons hand their action back to it. The ticket presenter reports the list, the loading state
 * and a failure to it.
 */
interface OpenDialogListener {
    fun onTicketsLoaded(cards: TicketsResponse)

    fun setLoading(isLoading: Boolean)

    fun showFailure(error: ErrorMessage)
}
