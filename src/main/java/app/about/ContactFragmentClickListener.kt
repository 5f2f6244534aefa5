/*
 * Handles taps on the About screen's contact views, where the index given at construction picks
 * the action. Link indices put a configuration URL under the key url in a Bundle and open
 * BrowserActivity through the fragment; index 4 opens the dialer and index 5 an email chooser.
 * Configuration is read from the fragment's store at tap time, not when the listener is created.
 */
package app.about

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

class ContactFragmentClickListener (@JvmField val fragment: AboutAppFragment, @JvmField val index: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val params = Bundle()
        // A fresh Bundle is made per tap; only the branches that open BrowserActivity fill it.
        when (index) {
            0 -> {
                params.putString("url", fragment.appPreferenceHelper.configuration.instagramUrl)
                fragment.openActivity(params, BrowserActivity::class.java)

            }
            1 -> {
                params.putString("url", fragment.appPreferenceHelper.configuration.websiteUrl)
                fragment.openActivity(params, BrowserActivity::class.java)
            }
            2 -> {
                params.putString("url", fragment.appPreferenceHelper.configuration.facebookUrl)
                fragment.openActivity(params, BrowserActivity::class.java)
            }
            3 -> {
                params.putString("url", fragment.appPreferenceHelper.configuration.twitterUrl)
                fragment.openActivity(params, BrowserActivity::class.java)
            }
            4 -> {
                val number = fragment.appPreferenceHelper.configuration.phone
                // ACTION_DIAL only prefills the number in the dialer; the user still has to place
                // the call.
                val callIntent = Intent(Intent.ACTION_DIAL)
                callIntent.data = Uri.parse("tel:$number")
                fragment.startActivity(callIntent)
            }
            5 -> {
                val email1 = fragment.appPreferenceHelper.configuration.email
                val emailIntent = Intent(Intent.ACTION_SEND)
                // The message/rfc822 type limits the chooser to apps that handle email messages.
                emailIntent.type = "message/rfc822"

                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email1))
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Atendimento")
                emailIntent.putExtra(Intent.EXTRA_TEXT, "")
                // If no app can take the intent, startActivity throws ActivityNotFoundException
                // and a short toast is shown instead.
                try {
                    fragment.startActivity(Intent.createChooser(emailIntent, "Send mail..."))
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(
                        fragment.context,
                        "There are no email clients installed.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            6 -> {
                params.putString("url", fragment.appPreferenceHelper.configuration.siteUrl)
                fragment.openActivity(params, BrowserActivity::class.java)
            }
            else -> {
                // Index 7, used for btnNext, and any index not listed above open supportUrl.
                params.putString("url", fragment.appPreferenceHelper.configuration.supportUrl)
                fragment.openActivity(params, BrowserActivity::class.java)
            }
        }
    }
}
