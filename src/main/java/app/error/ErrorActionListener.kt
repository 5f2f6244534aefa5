/*
 * Closes the error dialog, then either resumes the QR screen's scanner or finishes whatever other
 * activity was passed.
 */
package app.error

import android.app.Activity
import android.content.DialogInterface
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity

/**
 * The confirm button of the QR screen's error dialog: closes the dialog and lets the screen go on
 * scanning, as its other error dialogs do; elsewhere it closes the screen.
 */
class ErrorActionListener(val kind: Int, val error: ErrorMessage, val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The dialog is dismissed first in both branches. Neither kind nor error affects which
        // branch runs.
        dialog.dismiss()
        val host = activity
        if (host is QrCodeActivity) {
            host.resumeScanner()
        } else {
            host.finish()
        }
    }
}
