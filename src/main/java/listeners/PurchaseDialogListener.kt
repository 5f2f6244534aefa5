package listeners

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import util.Constants

/**
 * The buttons of the tickets screen's purchase/reserve dialog: both close it; the positive one goes on
 * as the screen does without the dialog, to the QR code scan for the ticket.
 */
class PurchaseDialogListener(val kind: Int, val args: Array<String>, val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (which == DialogInterface.BUTTON_POSITIVE) {
            val intent = Intent(activity, QrCodeActivity::class.java)
            intent.putExtra(Constants.TICKET_ID, (activity as? SubTabTicketActivity)?.ticket?.id()?.toString() ?: args.firstOrNull())
            activity.startActivityForResult(intent, Constants.QR_CODE_REQUEST)
        }
    }
}
