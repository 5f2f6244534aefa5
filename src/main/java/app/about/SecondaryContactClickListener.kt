/*
 * Handles taps on AboutFragment's contact views with the same index scheme as
 * ContactFragmentClickListener, but reads the secondary configuration values: Instagram, website,
 * YouTube, TikTok, phone, email and site. Link indices open BrowserActivity with a url entry in a
 * Bundle, index 4 opens the dialer, index 5 an email chooser, and every other index opens
 * supportUrl.
 */
package app.about

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

class SecondaryContactClickListener(@JvmField val fragment: AboutFragment, @JvmField val index: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        var number: String?
        val params = Bundle()
        when (index) {
            0 -> {

                params.putString("url", fragment.appPreferenceHelper.configuration.secondaryInstagramUrl)
                fragment.openActivity(params, BrowserActivity::class.java)

            }
            1 -> {
                params.putString("url", fragment.appPreferenceHelper.configuration.secondaryWebsiteUrl)
                fragment.openActivity(params, BrowserActivity::class.java)
            }
            2 -> {
                params.putString("url", fragment.appPreferenceHelper.configuration.secondaryYoutubeUrl)
                fragment.openActivity(params, BrowserActivity::class.java)
            }
            3 -> {
                params.putString("url", fragment.appPreferenceHelper.configuration.secondaryTiktokUrl)
                fragment.openActivity(params, BrowserActivity::class.java)
            }
            4 -> {
                number = fragment.appPreferenceHelper.configuration.secondaryPhone
                val callIntent = Intent(Intent.ACTION_DIAL)
                // The number is placed after tel: as stored, and ACTION_DIAL only prefills it, so
                // the user places the call.
                callIntent.data = Uri.parse("tel:$number")
                fragment.startActivity(callIntent)
            }
            5 -> {
                val email1 = fragment.appPreferenceHelper.configuration.secondaryEmail
                val emailIntent = Intent(Intent.ACTION_SEND)
                emailIntent.type = "message/rfc822"

                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(
                    email1
                ))
                // Unlike ContactFragmentClickListener, the subject is read from a string resource
                // rather than written in the code.
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(2131951690))
                emailIntent.putExtra(Intent.EXTRA_TEXT, "")
                // A missing email app makes startActivity throw ActivityNotFoundException, which
                // is caught here to show a toast.
                try {
                    fragment.startActivity(Intent.createChooser(emailIntent, "Send mail..."))
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(fragment.context, "There are no email clients installed.", Toast.LENGTH_SHORT).show()
                }
            }
            6 -> {
                // Index 6 uses secondarySiteUrl, while index 1 uses secondaryWebsiteUrl.
                params.putString("url", fragment.appPreferenceHelper.configuration.secondarySiteUrl)
                fragment.openActivity(params, BrowserActivity::class.java)
            }
            else -> {
                // Index 7 and any unlisted index fall through to the shared supportUrl, not a
                // secondary one.
                params.putString("url", fragment.appPreferenceHelper.configuration.supportUrl)
                fragment.openActivity(params, BrowserActivity::class.java)
            }
        }
    }

}
