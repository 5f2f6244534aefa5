/*
 * Handles the ticket buttons of TravelListAdapter rows. onClick reads the ticket's status type and
 * asks the adapter's listener, cast to TicketsFragment, to move the ticket to a matching
 * BikeStatus. Which mapping applies depends only on the constructor used, since both constructors
 * store a fixed action code and discard position.
 */
package app.adapter

import android.view.View
import br.com.renvavex.plataformamobc.data.models.Ticket
import app.tickets.TicketsFragment
import app.keys.BikeStatus

 class TicketActionClickListener private constructor(
    val action: Int,
    val fragment: TravelListAdapter,
    val ticket: Ticket
) : View.OnClickListener {

    /**
     * Putting the adapter first selects action 1; position is accepted but not stored.
     */
    constructor(fragment: TravelListAdapter, position: Int, ticket: Ticket) : this(1, fragment, ticket)

    /**
     * Putting the ticket first selects action 0.
     */
    constructor(ticket: Ticket, fragment: TravelListAdapter, position: Int) : this(0, fragment, ticket)

    override fun onClick(view: View?) {
        when (action) {
            // Action 0 maps RESERVED to RESERVED_CANCEL, TRIP to DEVOLUTION and BLOCKED to
            // BLOCKED, and sends any other or null status to RESERVED; a listener that is not a
            // TicketsFragment throws ClassCastException.
            0 -> if (ticket.status?.type == "RESERVED") {
                (fragment.listener as TicketsFragment).updateTicketState(ticket, BikeStatus.RESERVED_CANCEL)
            } else if (ticket.status?.type == "TRIP") {
                (fragment.listener as TicketsFragment).updateTicketState(ticket, BikeStatus.DEVOLUTION)
            } else if (ticket.status?.type == "BLOCKED") {
                (fragment.listener as TicketsFragment).updateTicketState(ticket, BikeStatus.BLOCKED)
            } else {
                (fragment.listener as TicketsFragment).updateTicketState(ticket, BikeStatus.RESERVED)
            }
            else -> {
                (fragment.listener as TicketsFragment).updateTicketState(ticket, BikeStatus.AVAILABLE)
                if (ticket.status?.type == "RESERVED") {
                    (fragment.listener as TicketsFragment).updateTicketState(ticket, BikeStatus.AVAILABLE)
                } else if (ticket.status?.type == "TRIP") {
                    (fragment.listener as TicketsFragment).updateTicketState(ticket, BikeStatus.PROBLEMS_LIST)
                } else if (ticket.status?.type == "BLOCKED") {
                    (fragment.listener as TicketsFragment).updateTicketState(ticket, BikeStatus.BLOCKED)
                } else {
                    (fragment.listener as TicketsFragment).updateTicketState(ticket, BikeStatus.AVAILABLE)
                }
            }
        }
    }
}
