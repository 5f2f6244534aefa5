/*
 * Both helpers build a URI from the given text and start the matching activity with
 * FLAG_ACTIVITY_NEW_TASK, which lets them run from a context that is not an activity. ACTION_DIAL
 * only fills in the dialer; it places no call. If no app matches, startActivity throws
 * ActivityNotFoundException.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/** The about screen's phone and e-mail contacts: the dialer with the number, the e-mail apps with the address. */
object Intents {
    @JvmStatic
    fun intentToPhoneCall(context: Context, number: String) {
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic
    fun intentToEmailApp(context: Context, email: String) {
        context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
