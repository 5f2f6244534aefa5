/*
 * One listener class serves three buttons, chosen by the kind given at construction. It keeps a
 * strong reference to the screen and reads the code field through the binding at click time.
 */
package forms

import android.content.Intent
import android.view.View
import app.config.RequestCodes
import br.com.renvavex.plataformamobc.ui.activities.promotionalcode.PromotionalCodeActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity

/**
 * The promotional code screen's clicks, by [kind]: 0 scans a code (QrCodeActivity, answered in the
 * screen's onActivityResult), 1 sends the typed code, 2 puts the focus in the code field.
 */
class ClickListenerDefault(val host: PromotionalCodeActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind other than 0 or 1, including a negative one, falls to the focus branch.
        when (kind) {
            0 -> host.startActivityForResult(Intent(host, QrCodeActivity::class.java), RequestCodes.QR_CODE_REQUEST)
            1 -> host.sendCode(host.binding.tieCode.text.toString())
            else -> host.binding.tieCode.requestFocus()
        }
    }
}
