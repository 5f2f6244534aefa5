/*
 * Creates its own PreferenceStore from a fresh DependencyModule in onCreateView. It reads the
 * stored cellphone layout both for the texts and for the request token. The text watcher keeps
 * codeValid current. On submit, the token and typed code go through the host NewPasswordActivity's
 * presenter when online; otherwise the generic error is shown there. onStart stretches the window
 * to full screen.
 */
package app.ui.callback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.config.VehicleTimerHelper
import app.di.DependencyModule
import app.forms.TextChangeWatcher
import app.model.request.VerifyCodeRequest
import app.prefs.PreferenceStore
import app.ui.binding.DialogVerificationCodeBinding
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import config.AppConfig
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The forgot-password SMS code dialog (NewPasswordCallback opens it for the CELULAR option): the
 * texts come from the stored NewPasswordResponse's cellphone layout; the typed code goes with its
 * requestToken to the screen's presenter (validateCode, ws59), whose observer opens the password
 * entry. The binding is valid only between onCreateView and onDestroyView.
 */
class VerificationViewModel : DialogFragment() {

    var binding: DialogVerificationCodeBinding? = null

    /** Set by the code watcher (TextChangeWatcher kind 3): true at exactly 6 characters. */
    val codeValid = AtomicBoolean(false)

    lateinit var appPreferenceHelper: PreferenceStore

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogVerificationCodeBinding.inflate(inflater, container, false)
        this.binding = binding
        val module = DependencyModule()
        module.appConfig = AppConfig(context, false)
        appPreferenceHelper = module.build().preferenceStore()

        val layout = appPreferenceHelper.newPassword?.response?.layoutCellphone
        // Missing response or layout fields show as empty strings rather than null.
        binding.titleText.text = layout?.title ?: ""
        binding.descriptionText.text = layout?.description ?: ""
        binding.confirmButton.text = layout?.buttonLabel ?: ""
        binding.inputLayout.editText?.addTextChangedListener(TextChangeWatcher(this, 3))
        binding.confirmButton.setOnClickListener { submitCode() }
        // Called once after wiring so the button starts disabled, since codeValid starts false.
        updateButtonState()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog's window exists only once the dialog has been
        // created. Setting MATCH_PARENT in both directions makes the window fill the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** The confirm button is usable only while the code is valid. */
    fun updateButtonState() {
        // Returns without effect once the view is gone, so a late call after onDestroyView does
        // not throw.
        val button = binding?.confirmButton ?: return
        val enabled = codeValid.get()
        button.isClickable = enabled
        button.isEnabled = enabled
    }

    private fun submitCode() {
        val activity = requireActivity() as NewPasswordActivity
        val token = appPreferenceHelper.newPassword?.response?.layoutCellphone?.requestToken ?: ""
        val code = binding?.inputLayout?.editText?.text?.toString() ?: ""
        if (VehicleTimerHelper.isNetworkConnected(activity)) {
            activity.presenterNewPassword.validateCode(VerifyCodeRequest(token, code))
        } else {
            activity.showError(VehicleTimerHelper.createGenericError(activity))
        }
    }
}
