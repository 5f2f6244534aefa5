/*
 * Builds the About screen. onCreateView inflates the binding, builds a Dagger component to get the
 * preference store and shows the app version, and onViewCreated then reads the title, logo and
 * contact values from that store. Each contact view is hidden when its value is null or empty, and
 * gets a ContactFragmentClickListener whose index picks what a tap opens. The store must be set in
 * onCreateView before onViewCreated reads it.
 */
package app.about

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.component.DaggerDependencyComponent
import app.base.BaseFragment
import app.databinding.FragmentAboutAppBinding
import app.di.DependencyModule
import config.AppConfig
import app.prefs.PreferenceStore
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.renvavex.RenvavexActivity
import com.squareup.picasso.Picasso

class AboutAppFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! reads in this class hold only
     * between those two calls.
     */
    var binding: FragmentAboutAppBinding? = null

    lateinit var appPreferenceHelper: PreferenceStore

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAboutAppBinding.inflate(inflater, container, false)
        /**
         * DI
         * */
        val daggerAppComponent: DaggerDependencyComponent.Builder =
            DaggerDependencyComponent.builder().dependencyModule(
                DependencyModule().apply { sessionProvider = AppConfig(
                    context,
                    false
                ) }
            )

        // A new component is built on every onCreateView, so the store is fetched again each time
        // the view is recreated.
        val mRunApplicationComponent = daggerAppComponent.build()
        appPreferenceHelper = mRunApplicationComponent.provideAppPreferenceHelper()

        // getPackageInfo throws NameNotFoundException if the package is not found; the version
        // text then stays as the layout set it.
        try {
            binding!!.tvVersion.text = getString(
                R.string.label_version, activity?.packageManager?.getPackageInfo(
                    requireActivity().packageName, 0
                )?.versionName
            )
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar title is set only when hosted by RenvavexActivity; other hosts keep
        // their own title.
        when (val activity = activity) {
            is RenvavexActivity -> {
                val toolbar = activity.binding.toolbarBinding.toolbar
                toolbar.title = getString(R.string.label_about_app)
            }
        }

        val screenList = appPreferenceHelper.screenLanguages
        // Uses the description of the first screen entry named HOME as the title; with no such
        // entry or a null list, the title is left unchanged.
        val screen = screenList?.firstOrNull {
            it.name == "HOME"
        }
        screen?.let {
            binding!!.tvTitle.text = it.description
        }
        val logoUrl = appPreferenceHelper.configuration.logoUrl
        // The logo is loaded only for a non-null, non-empty URL; any exception from Picasso is
        // swallowed and the view keeps its current image.
        if (logoUrl != null) {
            val logoView = binding!!.ivLogoProject
            if (logoUrl.isNotEmpty()) {
                try {
                    Picasso.get().load(logoUrl).into(logoView)
                } catch (e: Exception) {
                    // falha ao carregar o logo é ignorada
                }
            }
        }

        setTextOrHide(binding!!.btnEmail, appPreferenceHelper.configuration.email)
        setTextOrHide(binding!!.btnPhone, appPreferenceHelper.configuration.phone)
        setTextOrHide(binding!!.btnFacebook, appPreferenceHelper.configuration.facebookUrl)
        setTextOrHide(binding!!.btnTwitter, appPreferenceHelper.configuration.twitterUrl)
        setTextOrHide(binding!!.btnInstagram, appPreferenceHelper.configuration.instagramUrl)
        setTextOrHide(binding!!.tvUrl, appPreferenceHelper.configuration.websiteUrl)

        binding!!.btnNext.text = resources.getString(R.string.label_support)

        // Each index selects a branch in ContactFragmentClickListener: 0 Instagram, 1 website, 2
        // Facebook, 3 Twitter, 4 dial, 5 email, 6 siteUrl, 7 support URL.
        binding!!.btnInstagram.setOnClickListener(ContactFragmentClickListener(this, 0))
        binding!!.tvUrl.setOnClickListener(ContactFragmentClickListener(this, 1))
        binding!!.btnFacebook.setOnClickListener(ContactFragmentClickListener(this, 2))
        binding!!.btnTwitter.setOnClickListener(ContactFragmentClickListener(this, 3))
        binding!!.btnPhone.setOnClickListener(ContactFragmentClickListener(this, 4))
        binding!!.btnEmail.setOnClickListener(ContactFragmentClickListener(this, 5))
        binding!!.btnSite.setOnClickListener(ContactFragmentClickListener(this, 6))

        // Only an empty siteUrl hides the button; a null siteUrl makes the comparison false, so
        // the button stays visible.
        if (appPreferenceHelper.configuration.siteUrl?.isEmpty() == true) {
            binding!!.btnSite.visibility = View.GONE
        }

        binding!!.btnNext.setOnClickListener(ContactFragmentClickListener(this, 7))
    }

    /**
     * Hides the view for null or empty text; otherwise makes it visible again and shows the value,
     * so a reused view is not left hidden.
     */
    fun setTextOrHide(textView: TextView, value: String?) {
        if (value.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = value
        }
    }

}
