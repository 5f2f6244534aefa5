/*
 * Starts view intents for web addresses. The two social helpers read their address from the stored
 * configuration and do nothing when that address is null.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.prefs.PreferenceStore

/**
 * Opens the about screen's links in the app that views them: a given address, or the Instagram and
 * Twitter pages of the stored configuration.
 */
object Util {
    @JvmStatic
    fun openWebsite(context: Context, url: String) {
        // NEW_TASK lets a non-activity context, such as the application context, start the screen.
        // If no installed app handles the address, startActivity throws ActivityNotFoundException.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic
    fun openFacebook(context: Context, page: String) {
        // The page is opened exactly as given, like any other address.
        openWebsite(context, page)
    }

    @JvmStatic
    fun openInstagram(context: Context) {
        // A null address skips the launch without any message.
        PreferenceStore(context).configuration.instagram?.let { openWebsite(context, it) }
    }

    @JvmStatic
    fun openTwitter(context: Context) {
        PreferenceStore(context).configuration.twitter?.let { openWebsite(context, it) }
    }
}
