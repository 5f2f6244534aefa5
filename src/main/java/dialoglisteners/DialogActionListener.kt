/*
 * Undoes a renewal switch change when its dialog is cancelled.
 */
package dialoglisteners

import android.content.DialogInterface
import app.adapter.TicketViewHolder

/** Cancel of the tickets list's renewal dialog: the switch goes back to where it was, and the dialog closes. */
class DialogActionListener(val holder: TicketViewHolder, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Inverts the current state, so a switch turned on just before the dialog opened ends up
        // off again.
        holder.renewSwitch.isChecked = !holder.renewSwitch.isChecked
        dialog.dismiss()
    }
}
