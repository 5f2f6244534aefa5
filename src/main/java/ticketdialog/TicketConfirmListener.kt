/*
 * Runs when the renewal dialog is confirmed: builds a TicketRequest from the stored tokens and the
 * holder's switch, then sends it through the fragment's TicketPresenter, whose answer reaches the
 * presenter's view asynchronously.
 */
package ticketdialog

import android.content.DialogInterface
import app.adapter.TicketViewHolder
import app.adapter.TravelListAdapter
import app.prefs.PreferenceStore
import app.requests.TicketRequest
import app.tickets.TicketsFragment
import br.com.renvavex.plataformamobc.data.models.Ticket

/**
 * OK of the tickets list's renewal dialog: sends the ticket's automatic renewal as its switch now
 * stands (the same request as the ticket screen's), then closes the dialog.
 */
class TicketConfirmListener(
    val adapter: TravelListAdapter,
    val position: Int,
    val ticket: Ticket,
    val holder: TicketViewHolder,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val prefs = PreferenceStore(adapter.context)
        // An empty userToken falls back to accessToken.
        val userToken = if (prefs.userToken == "") prefs.accessToken else prefs.userToken
        val request = TicketRequest(
            userToken,
            prefs.user?.globalId.orEmpty(),
            ticket.ticketToken.toString(),
            holder.renewSwitch.isChecked.toString(),
        )
        (adapter.listener as TicketsFragment).ticketPresenter.requestTicket(request)
        dialog.dismiss()
    }
}
