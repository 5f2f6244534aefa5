/*
 * Page JavaScript calls showToast; the message is saved as lastHtmlContent, and five stored
 * preference values go to the presenter's requestInfo as SessionValues.
 */
package webview

import android.content.Context
import android.webkit.JavascriptInterface
import app.session2.SessionValues
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

class WebAppInterface(
    val activity: BrowserActivity, mContext: Context
) {

    @JavascriptInterface
    fun showToast(message: String) {
        BrowserActivity.lastHtmlContent = message
        // Missing preference objects give empty strings; SessionValues receives version before
        // imageVersion.
        val requestInfo: String = activity.appPreferenceHelper.kml ?.name
         ?: ""
        val firebaseToken: String = activity.appPreferenceHelper.kmlSecondary ?.description
         ?: ""
        val info: String = activity.appPreferenceHelper.user ?.imageVersion
         ?: ""
        val hidden: String = activity.appPreferenceHelper.version
        val token = activity.appPreferenceHelper.language
        activity.presenterInfo.requestInfo(
            SessionValues(requestInfo, firebaseToken, hidden, info, token)
        )
    }

}
