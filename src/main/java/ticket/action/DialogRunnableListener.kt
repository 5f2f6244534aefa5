/*
 * Dialog button listener that closes the dialog, then runs an optional action; all three mode
 * branches do the same, apart from reading a different activity's initialCode.
 */
package ticket.action

import android.content.DialogInterface
import br.com.renvavex.plataformamobc.ui.activities.welrofen.ListWelroFenActivity
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity

class DialogRunnableListener(
    private val action: (() -> Unit)?,
    private val mode: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(
        di: DialogInterface,
        i: Int,
    ) {
        // The dialog is dismissed before the action runs; a null action leaves only the dismissal.
        when (mode) {
            0 -> {
                val code = SubTabTicketActivity.initialCode
                di.dismiss()
                action?.invoke()
            }

            1 -> {
                di.dismiss()
                action?.invoke()
            }

            else -> {
                val code = ListWelroFenActivity.initialCode
                di.dismiss()
                action?.invoke()
            }
        }
    }
}
