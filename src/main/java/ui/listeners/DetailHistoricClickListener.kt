/*
 * Handles clicks on the historic detail screen. Code 0 opens the browser screen with the receipt
 * URL in a bundle, and any other code closes the activity.
 */
package ui.listeners

import android.os.Bundle
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

class DetailHistoricClickListener(
    val activity: DetailHistoricActivity,
    val clickListenerType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (clickListenerType) {
            0 -> {
                Bundle().let {
                    // When usageHistory is null, the "url" extra is stored as null and the browser
                    // screen is still opened.
                    it.putString("url", activity.usageHistory?.receiptUrl)
                    activity.openActivity(
                        it,
                        BrowserActivity::class.java
                    )
                }
            }
            else -> {
                activity.finish()
            }
        }
    }
}
