/*
 * Shows the About screen. onCreateView inflates the binding, builds a PreferenceStore through
 * DependencyModule and fills in the app version. onViewCreated then fills the project name, logo
 * and contact entries from the stored configuration, hides contact entries that have no value, and
 * wires taps to the matching helpers in Util or Intents. onViewCreated needs binding and
 * appPreferenceHelper, which only onCreateView sets.
 */
package app.about

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseFragment
import config.AppConfig
import app.databinding.FragmentAboutBinding
import app.di.DependencyModule
import app.prefs.PreferenceStore
import app.util.Intents
import app.util.Util
import br.com.renvavex.plataformamobc.R
import com.squareup.picasso.Picasso

class AboutFragment : BaseFragment() {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var appPreferenceHelper: PreferenceStore
    private var binding: FragmentAboutBinding? = null

    /**
     * Example: null or "" sets the view GONE, while "abc" makes it VISIBLE with that text, so a
     * view hidden earlier is shown again.
     */
    fun setTextOrHide(textView: TextView, text: String?) {
        if (!text.isNullOrEmpty()) {
            with(textView) {
                visibility = View.VISIBLE
                this.text = text
            }
        } else {
            textView.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAboutBinding.inflate(inflater, container, false)
        // A new DependencyModule is built on each onCreateView, with an AppConfig made from this
        // fragment's context.
        appPreferenceHelper = DependencyModule().apply {
            this.sessionProvider = AppConfig(context, false)
        }.build().provideNotificationHelper()

        try {
            with(binding!!) {
                // If the package is not found, getPackageInfo throws and the version text keeps
                // its layout value.
                versionText.text = getString(
                    R.string.version,
                    activity?.packageManager?.getPackageInfo(requireActivity().packageName, 0)?.versionName
                )
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding!!) {
            // Takes the first screen-language entry named HOME_PROJECT; with none, or with a null
            // list, projectName is left unchanged.
            appPreferenceHelper.screenLanguages?.find {
                it.name == "HOME_PROJECT"
            }?.let { projectName.text = it.description }
            val logoUrl = appPreferenceHelper.configuration.logoUrl
            logoUrl?.let {
                if (it.isNotEmpty()) {
                    // A logo that fails to load is left out
                    try {
                        // Only exceptions thrown while building the request are caught here; the
                        // image itself loads asynchronously, after this call returns.
                        Picasso.get()
                            .load(it)
                            .into(ivLogoProject)
                    } catch (e: Exception) {
                    }
                }
            }
            setTextOrHide(btnEmail, appPreferenceHelper.configuration.email)
            setTextOrHide(btnPhone, appPreferenceHelper.configuration.phone)
            setTextOrHide(btnFacebook, appPreferenceHelper.configuration.facebook)
            setTextOrHide(btnTwitter, appPreferenceHelper.configuration.twitter)
            setTextOrHide(btnInstagram, appPreferenceHelper.configuration.instagram)
            setTextOrHide(tvUrl, appPreferenceHelper.configuration.url)

            tvTitle.text = resources.getString(R.string.app_name)
            btnInstagram.setOnClickListener {
                // Instagram and Twitter open without the shown text, while website, Facebook,
                // phone and email pass the text displayed on their view.
                Util.openInstagram(requireContext())
            }
            tvUrl.setOnClickListener {
                Util.openWebsite(requireContext(), tvUrl.text.toString())
            }
            btnFacebook.setOnClickListener {
                Util.openFacebook(requireContext(), btnFacebook.text.toString())
            }

            btnTwitter.setOnClickListener {
                Util.openTwitter(requireContext())
            }

            btnPhone.setOnClickListener {
                Intents.intentToPhoneCall(requireContext(), btnPhone.text.toString())
            }

            btnEmail.setOnClickListener {
                Intents.intentToEmailApp(requireContext(), btnEmail.text.toString())
            }

            btnWebsite.setOnClickListener {
                // A null or empty website hides the button below, so a tap always has a value
                // here.
                Util.openWebsite(requireContext(), appPreferenceHelper.configuration.website!!)
            }

            // A null or empty website hides the button.
            if (appPreferenceHelper.configuration.website.isNullOrEmpty()) {
                btnWebsite.visibility = View.GONE
            }

            tvTitle.setOnClickListener {

                // A null identifier shows as null in the string template.
                showToast("Anonymous touch from app id ${appPreferenceHelper.configuration.deviceIdentifier} group id ${appPreferenceHelper.configuration.anonymousTouchTrackingGroupIdentifier}  " )
            }
        }
    }

}
