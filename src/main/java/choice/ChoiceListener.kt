/*
 * Any button first dismisses the dialog; only the positive one starts the scan, whose result is
 * delivered to the fragment under QR_CODE_REQUEST.
 */
package choice

import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.Fragment
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import util.Constants

/**
 * The buttons of the tickets list's purchase dialog (the same dialog as the ticket screen's, see
 * listeners.PurchaseDialogListener): both close it; the positive one goes on to the QR code scan.
 */
class ChoiceListener(val kind: Int, val items: Array<String>, val fragment: Fragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (which == DialogInterface.BUTTON_POSITIVE) {
            val intent = Intent(fragment.requireContext(), QrCodeActivity::class.java)
            // The first item travels as the ticket id when it is present and non-empty; an empty
            // array or an empty first string starts the scan without it.
            items.firstOrNull()?.takeIf { it.isNotEmpty() }?.let { intent.putExtra(Constants.TICKET_ID, it) }
            fragment.startActivityForResult(intent, Constants.QR_CODE_REQUEST)
        }
    }
}
