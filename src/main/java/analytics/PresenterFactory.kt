/*
 * Gets the app context and, when one exists, passes the id to FirebaseAnalytics.setUserId. With a
 * null context the call returns silently, and the id is not kept for later.
 */
package analytics

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Tells Firebase Analytics which device the events come from (MainActivity passes the device id
 * it also stores as imei). Before the Application has started there is no context and nothing is
 * sent.
 */
object PresenterFactory {
    @JvmStatic
    fun setUserId(id: String) {
        val context = appcontext.PresenterFactory.getAppContext() ?: return
        FirebaseAnalytics.getInstance(context).setUserId(id)
    }
}
