/*
 * Builds the introduction screen shown before sign-in and styles it for whichever build flavor is
 * running. onCreate inflates the binding, builds a PreferenceStore from a DependencyModule and
 * asks Firebase Messaging for the device token. It may show the terms dialog, then rearranges the
 * logo, toggle, texts and buttons per flavor through UiCompat checks. It fills labels from the
 * stored screenLanguages and currentInfo entries. Clicks go to IntroductionClickListener or
 * ClickDispatcher, each created with an integer that selects the action.
 */
package br.com.renvavex.plataformamobc.ui.activities.introduction

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseActivity
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.R
import app.click.ClickDispatcher
import com.google.firebase.messaging.FirebaseMessaging
import app.ui.binding.ActivityIntroductionBinding
import app.di.DependencyModule
import app.dispatch2.TaggedDispatcher
import app.feature.ImageUtils
import app.feature.UiCompat
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import listeners.IntroductionClickListener
import config.AppConfig
import app.prefs.PreferenceStore
import app.ui.callback.LoadingListener
import app.ui.callback.TermsDialogFragment
import utils.ViewUtils

class IntroductionActivity : BaseActivity(), LoadingListener {

    override fun showLoading() {
    }

    override fun onLoadingEnd() {
    }

    companion object {
        /**
         * Base for the errorText listener's code: DEFAULT_VALUE + 2 gives 2, next to the literal 0
         * and 1 used for the submit and cancel buttons.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Set only in onCreate, so reading it or viewModel before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appPreferenceHelper: PreferenceStore

    /** Where the messaging token listener (TaggedDispatcher kind 26) saves the token. */
    val viewModel: PreferenceStore
        get() = appPreferenceHelper

    lateinit var binding: ActivityIntroductionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntroductionBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // The module is configured before build(), and the preference store is taken from what
        // build() returns.
        val module = DependencyModule()
        module.sessionProvider = AppConfig(this, false)
        appPreferenceHelper = module.build().providePreferenceHelper()

        // Any exception from getInstance or from attaching the listener is swallowed, so the
        // screen still loads without a token request.
        try {
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener(TaggedDispatcher(this, 26))
        } catch (e: Exception) {}

        // The dialog shows only for a stored user whose hasLegal is exactly true; a null user,
        // null legalAgreement or a null or false hasLegal skips it.
        appPreferenceHelper.user?.let { user ->
            if (user.legalAgreement?.hasLegal == true) ViewUtils.showDialog(
                this,
                TermsDialogFragment()
            )
        }

        // Only the first matching flavor branch runs. GONE frees the views' space, while Bikebh's
        // INVISIBLE keeps it so the layout keeps its shape.
        with(binding) {
            // Flavor-specific logo layout
            if (UiCompat.isFortaleza()) {
                emailInput.visibility = View.GONE
                footerText.visibility = View.GONE
                imgLogoZaeIntro.setImageResource(R.drawable.ic_logo_fortaleza)
            } else if (UiCompat.isBikebh()) {
                emailInput.visibility = View.INVISIBLE
                footerText.visibility = View.INVISIBLE
                avatarView.visibility = View.INVISIBLE
                imgLogoZaeIntro.setImageResource(R.drawable.ic_logo_fortaleza)
                val paramsInfo = imgLogoZaeIntro.layoutParams as ConstraintLayout.LayoutParams
                imgLogoZaeIntro.layoutParams
                // The margin is given in dp and scaled by the system density, truncated by toInt:
                // at density 1.5, 38 becomes 57 px.
                paramsInfo.setMargins(
                    0,
                    (38 * Resources.getSystem().displayMetrics.density).toInt(),
                    0,
                    0
                )
            } else if (UiCompat.isIntegraufrj()) {
                emailInput.visibility = View.GONE
                footerText.visibility = View.GONE
                avatarView.visibility = View.GONE
                val paramsInfo = imgLogoZaeIntro.layoutParams as ConstraintLayout.LayoutParams
                // A 280dp square logo: at density 3.0 both sides become 840 px.
                paramsInfo.height = (280f * Resources.getSystem().displayMetrics.density).toInt()
                paramsInfo.width = (280f * Resources.getSystem().displayMetrics.density).toInt()
                paramsInfo.topMargin = (30 * Resources.getSystem().displayMetrics.density).toInt()
            } else {
                // Other flavors load the logo from the stored configuration; a null or empty URL
                // keeps the layout's own image, and Picasso errors are ignored.
                val imageUrl = appPreferenceHelper.configuration.logoUrl
                imageUrl?.let {
                    if (it.isNotEmpty()) {
                        try {
                            Picasso.get().load(it).into(binding.imgLogoZaeIntro)
                        } catch (_: Exception) {}
                    }
                }
            }

            // Checked in order: Pelotas shows the form container and leaves toggleView alone, the
            // listed flavors hide the toggle, and Bikebh and Integraufrj restyle it. Flavors
            // matching none keep toggleView as inflated.
            if (UiCompat.isPelotas()) formBinding.container.visibility = View.VISIBLE
            else if (UiCompat.isBikeniteroi() || UiCompat.isBicicletar() || UiCompat.isBikesantos() || UiCompat.isBikevitoria() || UiCompat.isBikes() || UiCompat.isUfjf()) toggleView.visibility =
                View.GONE else if (UiCompat.isBikebh()) {
                toggleView.setImageResource(R.drawable.ic_bh)
                val paramsToggle = toggleView.layoutParams as ConstraintLayout.LayoutParams
                paramsToggle.marginStart =
                    (16f * Resources.getSystem().displayMetrics.density).toInt()
                paramsToggle.topMargin =
                    (110 * Resources.getSystem().displayMetrics.density).toInt()
                paramsToggle.marginEnd =
                    (16f * Resources.getSystem().displayMetrics.density).toInt()
                toggleView.visibility = View.VISIBLE
            } else if (UiCompat.isIntegraufrj()) {
                val paramsToggle = toggleView.layoutParams as ConstraintLayout.LayoutParams
                paramsToggle.marginStart =
                    (24f * Resources.getSystem().displayMetrics.density).toInt()
                paramsToggle.topMargin =
                    (40 * Resources.getSystem().displayMetrics.density).toInt()
                paramsToggle.marginEnd =
                    (24f * Resources.getSystem().displayMetrics.density).toInt()
                toggleView.visibility = View.VISIBLE
            }

            // Both views are visible only for Saojosedoscampos and hidden for every other flavor.
            logoView.visibility = if (UiCompat.isSaojosedoscampos()) View.VISIBLE else View.GONE
            iconView.visibility = if (UiCompat.isSaojosedoscampos()) View.VISIBLE else View.GONE

            val isSpecialCity =
                UiCompat.isRecife() ||
                        UiCompat.isFortaleza() ||
                        UiCompat.isSaojosedoscampos() ||
                        UiCompat.isBikesjc() ||
                        UiCompat.isZaepelotas() ||
                        UiCompat.isZaefozdoiguacu() ||
                        UiCompat.isZaepiracicaba() ||
                        UiCompat.isZaebarretos() ||
                        UiCompat.isZaecamacari() ||
                        UiCompat.isZaebarueri() ||
                        UiCompat.isCrato() ||
                        UiCompat.isZaebarbalha() ||
                        UiCompat.isPetrolina() ||
                        UiCompat.isZaeserra() ||
                        UiCompat.isBikevitoria() ||
                        UiCompat.isBikes() ||
                        UiCompat.isUfjf() ||
                        UiCompat.isBikesanja() ||
                        UiCompat.isBikeniteroi() ||
                        UiCompat.isBikebh() ||
                        UiCompat.isBikesantos() ||
                        UiCompat.isZaearacaju() ||
                        UiCompat.isIntegraufrj()

            // Other flavors tint the background with the primary color
            if (!isSpecialCity) {
                ImageUtils.setTint(ivBackground, ContextCompat.getColor(this@IntroductionActivity, R.color.primary_color))
            }

            // Takes the first entry named INTRO_LABEL. A null list or no match leaves both texts
            // as the layout set them.
            val introLabel =
                appPreferenceHelper.screenLanguages?.firstOrNull { s -> s.name == "INTRO_LABEL" }
            if (introLabel != null) {
                emailInput.text = introLabel.title
                footerText.text = introLabel.description
            }

            val singleSale =
                appPreferenceHelper.screenLanguages?.firstOrNull { s -> s.name == "BUTTON_SINGLE_SALE" }
            val singleSaleTitle = singleSale?.title
            val singleSaleDescription = singleSale?.description
            // The button shows only when the entry exists and both its title and description are
            // non-empty. Otherwise it is hidden and gets no listener.
            if (singleSale != null && !singleSaleTitle.isNullOrEmpty() && !singleSaleDescription.isNullOrEmpty()) {
                helpButton.text = singleSale.title
                helpButton.visibility = View.VISIBLE
                // The whole singleSale entry is passed to ClickDispatcher along with code 28.
                helpButton.setOnClickListener(
                    ClickDispatcher(
                        28,
                        this@IntroductionActivity, singleSale
                    )
                )
            } else {
                helpButton.visibility = View.GONE
            }

            val screenLoginLink =
                appPreferenceHelper.currentInfo?.response?.screenLoginLink
            val description = screenLoginLink?.description
            // Only an exact empty description hides errorText. A null description, including a
            // missing screenLoginLink, takes the else branch, where a null color keeps the current
            // text color, and parseColor throws on an unparsable string.
            if (description == "") {
                errorText.visibility = View.GONE
            } else {
                errorText.text =
                    appPreferenceHelper.currentInfo?.response?.screenLoginLink
                        ?.description
                val color = appPreferenceHelper.currentInfo?.response?.screenLoginLink
                    ?.color
                if (color != null) errorText.setTextColor(Color.parseColor(color))
                errorText.visibility = View.VISIBLE
            }
            // Attached even when errorText is hidden, so it can only fire while the text is
            // visible.
            errorText.setOnClickListener(
                IntroductionClickListener(
                    this@IntroductionActivity,
                    DEFAULT_VALUE + 2
                )
            )

            // Unlike the UiCompat checks, this one compares the raw flavor name, so only the exact
            // strings marica and santos match.
            val buildType = BuildConfig.FLAVOR
            if (buildType == "marica" || buildType == "santos")
                submitButton.setTextColor(this@IntroductionActivity.resources.getColor(R.color.primary_color))

            // The two buttons share one listener class and differ only in the code, 0 for submit
            // and 1 for cancel.
            submitButton.setOnClickListener(IntroductionClickListener(this@IntroductionActivity, 0))
            cancelButton.setOnClickListener(IntroductionClickListener(this@IntroductionActivity, 1))
        }
    }

}
