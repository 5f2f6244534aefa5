/*
 * Handles clicks in PopupDialogFragment, which wires kind 0 to its button and kind 1 to its image.
 * Kind 0 stores a newly constructed Popup in preferences and dismisses the dialog. Any other kind
 * opens BrowserActivity with the stored popup's redirect URL, and does nothing when that URL is
 * null or empty.
 */
package app.ui.callback

import android.content.Intent
import android.view.View
import br.com.renvavex.plataformamobc.data.models.Popup
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

class DialogClickHandler(
    val owner: PopupDialogFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val sp = owner.appPreferenceHelper
                val popup = Popup()
                sp.setPopup(popup)
                val w = owner.dialog
                w?.dismiss()
            }
            else -> {
                val sp = owner.appPreferenceHelper
                val popup = sp.popup
                val urlRedirect = popup?.urlRedirect
                if (!urlRedirect.isNullOrEmpty()) {
                    val context = owner.context
                    val withClass = Intent(context, BrowserActivity::class.java)
                    withClass.putExtra("title", "")
                    val sp2 = owner.appPreferenceHelper
                    val popup2 = sp2.popup
                    withClass.putExtra("url", popup2?.urlRedirect)
                    // The fragment must still be attached to a host, because startActivity needs
                    // one.
                    owner.startActivity(withClass)
                }
            }
        }
    }
}
