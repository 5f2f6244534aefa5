/*
 * Collects a phone number for registration using an input mask set per country, then asks the
 * presenter to send an SMS code and opens RegisterSmsActivity with the reply. onCreate builds the
 * presenter, picks the first active country from PreferenceStore and attaches a PlateTextWatcher
 * that shares the validated flag with this screen. submit strips punctuation, checks the network
 * and calls sendRequest. The presenter reports back through onCheckFailed, showError and
 * showLoading. Choosing another country returns through onActivityResult, which swaps the mask
 * watcher.
 */
package br.com.renvavex.plataformamobc.ui.activities.register

import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import com.google.firebase.messaging.FirebaseMessaging
import app.config.WelroFenResponseListener
import app.config.PlateTextWatcher
import app.config.RequestCodes
import app.config.UiHelper
import app.config.VehicleTimerHelper
import app.databinding.ActivityRegisterPhoneBinding
import app.di.DependencyModule
import dialogs.ErrorDialog
import app.feature.ImageUtils
import app.feature.UiCompat
import app.forms.TextChangeWatcher
import helpers.ParcelHelper
import com.squareup.picasso.Picasso
import app.keys.NoticeType
import pushtoken.TokenCompleteListener
import config.AppConfig
import app.prefs.PreferenceStore
import session.PresenterSession
import app.model.request.CellphoneRequest
import androidx.core.content.ContextCompat
import sms.CancelClickListener
import app.sms.RegisterPhoneClickListener
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicBoolean

// The phone presenter's (kind 2, DependencyModule.providePresenter) context and bag under the names this screen uses.
private fun PresenterSession.attachContext(context: android.content.Context) {
    this.context = context
}

/**
 * The getter casts the presenter's disposables to CompositeDisposable, so it throws if anything
 * else was stored there; onPause relies on it to clear pending work.
 */
private var PresenterSession.pendingRequests: CompositeDisposable
    get() = disposables as CompositeDisposable
    set(value) {
        disposables = value
    }

/**
 * Sends the phone check (ws82 with cellphone, countryCode and type); the server sends the SMS code.
 * The same request as the SMS screen's resend: an answer without error goes on to the SMS screen
 * (onCheckFailed), an error is shown.
 */
private fun PresenterSession.sendRequest(request: CellphoneRequest) = requestSmsCode(request)

class RegisterPhoneActivity : BaseActivity(), CancelClickListener, WelroFenResponseListener, TextView.OnEditorActionListener {

    // Campos
    lateinit var binding: ActivityRegisterPhoneBinding
    // Kept after showError even when the dialog could not be shown for lack of window focus.
    var errorDialog: ErrorDialog? = null
    var textWatcher: PlateTextWatcher? = null
    // Shared by reference with every PlateTextWatcher built here, so the watcher and
    // updateButtonState read the same flag.
    val validated = AtomicBoolean(false)
    lateinit var presenter: PresenterSession
    lateinit var cellPhoneRequest: CellphoneRequest
    lateinit var appPreferenceHelper: PreferenceStore
    var callbackToken: String = ""
    var country: Country = Country()
    // Replaced by the length of the current country's mask; it stays 14 until a mask is seen and
    // is kept when a country has no mask.
    var phoneLength = 14

    override fun updateButtonState() {
        // Both conditions must hold: with a 15-character mask, "(11) 9876" leaves the button off
        // even if validated is true, and the full 15-character text turns it on.
        if (validated.get() && binding.tieditTelefone.text?.length == phoneLength) {
            binding.btLogin.isClickable = true
            binding.btLogin.isEnabled = true
            b_2.d(binding.btLogin, true)
        } else {
            binding.btLogin.isClickable = false
            binding.btLogin.isEnabled = false
            b_2.d(binding.btLogin, false)
        }
    }

    // Método para lidar com a falha da verificação
    override fun onCheckFailed(response: ErrorResponse) {
        // A missing token becomes the text "null" through toString() on a nullable value, not an
        // absent extra.
        callbackToken =  response.responsePhone?.error?.message?.callbackToken.toString()
        val bundle = Bundle().apply {
            putString("phone", binding.tieditTelefone.text.toString())
            putString("callbackToken", callbackToken)
            putString("countryCode", country.countryCode.toString())
            putParcelable("countryDefault", country)
            // The SMS screen gets 0 when the reply carries no timeDecrease.
            putLong("counter", response.responsePhone?.timeDecrease ?: 0L)
        }
        startActivityWithBundle(bundle, RegisterSmsActivity::class.java)
    }

    fun submit() {
        // Disabling first keeps a second tap from sending again while the request runs; showError
        // and showLoading(false) turn it back on.
        binding.btLogin.apply {
            isEnabled = false
            b_2.d(this, false)
        }

        // The nested calls remove ".", "-", "/", "(" and ")" in that order, so "(11) 98765-4321"
        // becomes "11 987654321"; spaces are kept.
        cellPhoneRequest = CellphoneRequest(
            ParcelHelper.replacePattern("[)]", ParcelHelper.replacePattern("[(]", ParcelHelper.replacePattern("[/]", ParcelHelper.replacePattern("[-]", ParcelHelper.replacePattern("[.]", binding.tieditTelefone.text.toString(), ""), ""), ""), ""), ""),
            country.countryCode.toString(),
            ""
        )

        try {
            // Without a network no request is sent, and the generic error re-enables the button
            // through showError.
            if (!VehicleTimerHelper.isNetworkConnected(this)) {
                VehicleTimerHelper.createGenericError(this).also { showError(it) }
            } else {
                presenter.sendRequest(cellPhoneRequest)
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            VehicleTimerHelper.createDefaultError(this).also { showError(it) }
        }
    }

    override fun showError(error: ErrorMessage) {
        binding.btLogin.isEnabled = true
        b_2.d(binding.btLogin, true)
        errorDialog = UiHelper.createErrorDialog(this, error)
        // Showing a dialog needs the window to have focus.
        if (hasWindowFocus()) {
            errorDialog?.show()
        }
        getString(2131952446).also { binding.btLogin.text = it }
    }

    override fun showLoading(visible: Boolean) {
        if (visible) {
            binding.progressBar.visibility = View.VISIBLE
            // Clearing the label leaves room for the progress bar inside the button.
            binding.btLogin.text = ""
        } else {
            binding.progressBar.visibility = View.GONE
            getString(2131952446).also { binding.btLogin.text = it }
            binding.btLogin.isEnabled = true
            b_2.d(binding.btLogin, true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3) {
            val selectedCountry = data?.getParcelableExtra<Country>("country")
            // Picasso errors are swallowed, so a bad flag URL leaves the old image in place.
            selectedCountry?.flag?.let {
                if (it.isNotEmpty()) {
                    try {
                        Picasso.get().load(it).into(binding.ivFlag)
                    } catch (e: Exception) {
                    }
                }
            }
            if (country.shortName == RequestCodes.DEFAULT_SHORT_NAME) {
            }
            selectedCountry?.let {
                country = it
                // The text is cleared while the old watcher is still attached, so that watcher
                // sees the empty text before it is removed.
                binding.tieditTelefone.setText("")
                binding.tieditTelefone.removeTextChangedListener(textWatcher)
                // A country without a mask sets textWatcher to null and keeps the previous
                // phoneLength.
                textWatcher = it.mask?.let { mask ->
                    phoneLength = mask.length
                    PlateTextWatcher(mask, binding.tieditTelefone, validated, this@RegisterPhoneActivity)
                }
                binding.tieditTelefone.addTextChangedListener(textWatcher)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before any view below is used.
        binding = ActivityRegisterPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val dependencyModule = DependencyModule()
        dependencyModule.sessionProvider = AppConfig(this, false)
        val component = dependencyModule.build()
        presenter = PresenterSession(2, false).apply { pendingRequests = CompositeDisposable() }
        appPreferenceHelper = component.provideNotificationHelper()
        presenter = component.providePresenter()
        // The view and context are attached before the button can trigger sendRequest.
        presenter.attachView(this)
        presenter.attachContext(this)
        FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenCompleteListener(this, 8))
        // Requires stored countries and at least one active one; otherwise !! or first throws and
        // the screen fails to open.
        country = appPreferenceHelper.countries?.first { it.active == true }!!
        country.flag?.let {
            if (it.isNotEmpty()) {
                try {
                    Picasso.get().load(it).into(binding.ivFlag)
                } catch (e: Exception) {
                }
            }
        }
        if (country.shortName == RequestCodes.DEFAULT_SHORT_NAME) {
        }
        country.mask?.let {
            phoneLength = it.length
            textWatcher = PlateTextWatcher(it, binding.tieditTelefone, validated, this)
        }
        binding.tvLabel.apply {
            // The label is set to null when no entry named LABEL_ADD_USER_SEND_SMS exists.
            text = appPreferenceHelper.screenLanguages?.find { it?.name == "LABEL_ADD_USER_SEND_SMS" }?.title
        }
        binding.tieditTelefone.addTextChangedListener(textWatcher)
        binding.ivFlag.setOnClickListener(RegisterPhoneClickListener(this, 0))

        // The tint is applied only when none of the fifteen flavor checks is true.
        if (!UiCompat.isFlavorAlpha() &&
                !UiCompat.isFlavorBravo() &&
                !UiCompat.isFlavorCharlie() &&
                !UiCompat.isFlavorDelta() &&
                !UiCompat.isFlavorEcho() &&
                !UiCompat.isFlavorFoxtrot() &&
                !UiCompat.isFlavorGolf() &&
                !UiCompat.isFlavorHotel() &&
                !UiCompat.isFlavorIndia() &&
                !UiCompat.isFlavorJuliett() &&
                !UiCompat.isFlavorKilo() &&
                !UiCompat.isFlavorLima() &&
                !UiCompat.isFlavorMike() &&
                !UiCompat.isFlavorNovember() &&
                !UiCompat.isFlavorOscar()) {
            ImageUtils.setBackgroundTint((binding.ivBackground), ContextCompat.getColor((this), (2131099730)))
        }
        binding.ivClose.setOnClickListener(RegisterPhoneClickListener(this, 1))
        // Runs once at start; with an empty field the length test fails, so the button starts
        // disabled.
        updateButtonState()
        // This is a second listener on the same field, next to the mask watcher added above.
        binding.tieditTelefone.addTextChangedListener(TextChangeWatcher(this, 1))
        binding.btBack.setOnClickListener(RegisterPhoneClickListener(this, 2))
        binding.btLogin.setOnClickListener(RegisterPhoneClickListener(this, 3))
    }

    // Only the Done action is consumed. It returns true even when validated is false, so the key
    // is swallowed without sending.
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                if (validated.get()) {
                    // Only the flag is checked here, not the length test that updateButtonState
                    // also applies.
                    submit()
                }
                true
            }
            else -> false
        }
    }

    override fun onPause() {
        super.onPause()
        // clear() disposes the pending requests but keeps the container usable, so requests made
        // after resuming are still collected.
        presenter.pendingRequests.clear()
    }
    companion object {
        /**
         * JvmField exposes the value to Java as a plain static field with no getter.
         */
        @JvmField
        val DEFAULT_FLAG = 0
    }
}
