/*
 * Opens a confirmation dialog when a ticket control is tapped, using the adapter's extra for its
 * title and text.
 */
package app.adapter

import android.view.View
import androidx.appcompat.app.AlertDialog.Builder
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket
import dialoglisteners.DialogActionListener
import ticketdialog.TicketConfirmListener

 class TicketDialogClickListener(
    val fragment: TravelListAdapter,
    val position: Int,
    val ticket: Ticket,
    val holder: TicketViewHolder
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A null extra only leaves the title and message empty; an extra of any other type throws
        // ClassCastException.
        val screen = fragment.extra as ScreenLanguages?
        val dialog = Builder(fragment.context)
        dialog.setTitle(screen?.title)
        // Back presses and taps outside the dialog do not close it.
        dialog.setCancelable(false)
        dialog.setMessage(screen?.description)
        // OK passes the same position, ticket and holder on to TicketConfirmListener.
        dialog.setPositiveButton(fragment.context.getString(R.string.ok), TicketConfirmListener(fragment, position, ticket, holder))
        dialog.setNegativeButton(fragment.context.getText(R.string.cancel), DialogActionListener(holder, 2))
        dialog.show()
    }
}
