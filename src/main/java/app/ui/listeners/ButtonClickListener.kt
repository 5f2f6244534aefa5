/*
 * The mode is fixed per instance. A mode other than 0 or 1 makes the click do nothing, and the
 * clicked view is never read.
 */
package app.ui.listeners

import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity

/** The QR release screen's buttons: mode 0 the flashlight, 1 back (closes the screen). */
class ButtonClickListener(private val activity: QrCodeActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> activity.toggleFlashlight()
            1 -> activity.finish()
        }
    }
}
