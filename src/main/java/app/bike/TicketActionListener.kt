/*
 * Forwards a ticket button click to the owner's buttonCallback, cast to BikeMapFragment on every
 * click: kind 0 requests BUY_PASS, any other kind UNLOCK.
 */
package app.bike

import android.view.View
import app.keys.ActionType
import app.map.BikeMapFragment
import br.com.renvavex.plataformamobc.data.models.Ticket

class TicketActionListener(
    val owner: BikeView,
    val ticket: Ticket,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (owner.buttonCallback as BikeMapFragment).handleAction(ticket, ActionType.BUY_PASS)
            else -> (owner.buttonCallback as BikeMapFragment).handleAction(ticket, ActionType.UNLOCK)
        }
    }
}
