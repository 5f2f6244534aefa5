/*
 * The dialog is rebuilt from the arguments bundle each time it is created, so the ticket is still
 * available after the fragment is recreated, as long as it was put in the arguments.
 */
package fragments

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import br.com.renvavex.plataformamobc.data.models.Ticket
import util.Constants

/**
 * The tickets screen's card dialog: shows the ticket passed under Constants.TICKET (its name and
 * description) with a button that closes it.
 */
class RemoveCardFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no arguments, or no value under the key, the ticket is null and the dialog shows
        // neither a title nor a message.
        val ticket = arguments?.getParcelable<Ticket>(Constants.TICKET)
        return AlertDialog.Builder(requireContext())
            .setTitle(ticket?.name())
            .setMessage(ticket?.description())
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()
    }
}
