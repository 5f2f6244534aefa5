/*
 * Lets the user view and edit their address. On creation it fills the form from the user stored in
 * the PreferenceStore, and it sends back and update clicks to a MobilePresenter whose target is
 * this activity. As an AddressView it implements setLoading, which swaps the update button's label
 * for a progress bar and back, and showError, which builds a dialog that cannot be dismissed by
 * back press or outside taps.
 */
package br.com.renvavex.plataformamobc.ui.activities.address

import android.os.Bundle
import android.support.v4.media.session.b_2
import android.view.View
import app.di.DependencyModule
import app.prefs.PreferenceStore
import app.payment2.MobilePresenter
import api.callbacks.AddressView
import login.UserInteractor
import androidx.core.content.ContextCompat
import config.AppConfig
import T3.ActivityProfileAddressBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import base.BaseActivity
import dialogs.ErrorDialog

@Suppress("DEPRECATION")
class ProfileAddressActivity : BaseActivity(), AddressView {

    lateinit var presenterUserUpdateAddress: MobilePresenter
    lateinit var binding: ActivityProfileAddressBinding
    lateinit var appPreferenceHelper: PreferenceStore
    var pendingAddress: String = ""
    private var errorDialog: ErrorDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The PreferenceStore comes from a module built around an AppConfig for this activity, and
        // userStorage returns this same instance.
        val app = DependencyModule().apply { sessionProvider = AppConfig(this@ProfileAddressActivity, false) }.build()
        appPreferenceHelper = app.provideNotificationHelper()

        // target and context are set right after construction, before any click listener can reach
        // the presenter.
        presenterUserUpdateAddress = MobilePresenter(UserInteractor()).apply { target = this@ProfileAddressActivity }
        presenterUserUpdateAddress.context = this

        // Populate account details from stored preferences
        val settings = appPreferenceHelper.user
        val address = settings?.address

        // When there is no stored user or no address, the fields keep whatever the layout
        // provides.
        if (address != null) {
            with(binding) {
                profileAddressLayout.setText(address.address)
                profileStateLayout.setText(address.state)
                profileCityLayout.setText(address.city)
                profileNumberLayout.setText(address.number)
                profileDistrictLayout.setText(address.district)
                profileZipcodeLayout.setText(address.zipcode)
                profileAdditionalInformationLayout.setText(address.additionalInformation)
            }
        }

        binding.backButton.setOnClickListener { presenterUserUpdateAddress.onBackClick(this) }
        binding.btUpdateEdit.setOnClickListener {
            presenterUserUpdateAddress.onUpdateClick(this)
        }
    }

    override fun showError(error: ErrorMessage) {
        val icon = ContextCompat.getDrawable(this, R.drawable.baseline_error_outline_24)
        // A null userTitle or userMessage is shown as an empty string.
        val title = error.message.userTitle ?: ""
        val message = error.message.userMessage ?: ""

        // Each call builds a new dialog and replaces the earlier reference; the builder steps run
        // in the order reset, applyDefaults, field assignment, prepare, buildLayout.
        errorDialog = ErrorDialog(this).apply {
            reset()
            applyDefaults()
            this.icon = icon
            this.title = title
            this.message = message
            prepare()
            buildLayout()
            // With both flags false, neither the back button nor a tap outside dismisses the
            // dialog.
            cancelable = false
            canceledOnTouchOutside = false
        }
        // Show the dialog if the activity window is focused.
        if (hasWindowFocus() && errorDialog != null) {
            // Without window focus the dialog is built and kept but never shown.
            errorDialog?.show()
        }
    }

    override fun setLoading(isLoading: Boolean) {
        // Show or hide progress bar based on loading state
        if (isLoading) {
            binding.progressBar.visibility = View.VISIBLE
            // The label is cleared while loading and set back to R.string.register once loading
            // ends.
            binding.btUpdateEdit.text = ""
        } else {
            binding.progressBar.visibility = View.GONE
            // Only the not-loading branch touches isEnabled, and it re-enables the button.
            binding.btUpdateEdit.isEnabled = true
            binding.btUpdateEdit.text = getString(R.string.register)
            b_2.e(binding.btUpdateEdit, true)

        }
    }

    /** The preferences under the name the address answer saves the user with. */
    val userStorage: PreferenceStore
        get() = appPreferenceHelper
}
