/*
 * Collects a six-digit SMS code, one character per field, and sends it with a callback token for
 * validation; it can also request a code for a phone number. onCreate reads the phone, country
 * code, counter and token from the intent, starts a countdown, and wires the key listeners, text
 * watchers and click listeners. It also binds two presenters to this activity as view and context.
 * updateLoginButtonState keeps the shared allDigitsFilled flag and the confirm button in step, and
 * the keyboard Done action reads that flag. showLoading, showError and onResendFailed restore or
 * disable the buttons, and onResendFailed also restarts the countdown.
 */
package br.com.renvavex.plataformamobc.ui.activities.register

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import app.sms.ActivityCountdownTimer
import app.sms.BackspaceFocusKeyListener
import sms.BikeStationTabFragment
import sms.CancelClickListener
import app.sms.DigitBackspaceKeyListener
import app.sms.RegisterSmsClickListener
import app.sms.SmsDigitWatcher
import sms.SmsInteractor
import app.model.request.CellphoneRequest
import app.model.request.PinCodeRequest
import app.prefs.PreferenceStore
import databinding.ActivityRegisterSmsBinding
import app.feature.ImageUtils
import app.feature.UiCompat
import app.di.DependencyModule
import config.AppConfig
import app.config.WelroFenResponseListener
import app.config.UiHelper
import app.config.VehicleTimerHelper
import app.keys.NoticeType
import app.presenter.MultiPresenter
import dialogs.ErrorDialog
import androidx.core.content.ContextCompat
import base.BaseActivity
import session.PresenterSession
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicBoolean

class RegisterSmsActivity : BaseActivity(), CancelClickListener, BikeStationTabFragment,
    WelroFenResponseListener, TextView.OnEditorActionListener {
    /**
     * Written only by updateLoginButtonState and read by onEditorAction, so Done submits only when
     * all six fields held text at the last update.
     */
    val allDigitsFilled = AtomicBoolean(false)
    lateinit var countryCode: String
    lateinit var phone: String
    lateinit var callbackToken: String
    lateinit var defaultCountry: Country
    lateinit var binding: ActivityRegisterSmsBinding
    /**
     * Read from the "counter" extra and multiplied by 1000 when the countdown is built;
     * onResendFailed adds the response's timeDecrease to it.
     */
    var counter: Long = 0L
    var countDownTimer: CountDownTimer? = null
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var presenter: PresenterSession
    lateinit var presenterSms: MultiPresenter
    var errorDialog: ErrorDialog? = null
    lateinit var cellPhoneRequest: CellphoneRequest

    /**
     * Gives the lateinit fields empty values before onCreate runs, so they can be read even when
     * the intent has no "phone" extra.
     */
    init {
        defaultCountry = Country()
        countryCode = ""
        phone = ""
        callbackToken = ""
        counter = 0L
    }

    fun setupDigitKeyListener(
        etDigit1: EditText
    ) {
        etDigit1.setOnKeyListener(DigitBackspaceKeyListener(etDigit1))
    }

    /**
     * A view holds a single key listener, so this replaces any listener set earlier by
     * setupDigitKeyListener on currentEditText.
     */
    fun linkPreviousDigit(currentEditText: EditText, previousEditText: EditText) {
        currentEditText.setOnKeyListener(
            BackspaceFocusKeyListener(
                currentEditText,
                previousEditText
            )
        )
    }

    fun disableResendText() {
        binding.messageText.isEnabled = false
        val color = ContextCompat.getColor(
            this,
            R.color.background_button_disable
        )
        binding.messageText.setTextColor(color)
    }

    /**
     * onCreate applies the same disabled colour to these views, so they start and end up looking
     * the same.
     */
    fun disableResendActions() {
        binding.errorText.isEnabled = false
        binding.confirmButton.isEnabled = false
        binding.errorText.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.background_button_disable
            )
        )
        binding.confirmButton.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.background_button_disable
            )
        )
        binding.confirmButton.setStrokeColorResource(
            R.color.background_button_disable
        )
    }

    /**
     * For example, "(81)99999-9999" becomes "8199999999"; spaces are not stripped. The flag is
     * passed through unchanged.
     */
    fun sendCellPhoneRequest(flag: String) {
        // The phone number is sent without its mask characters
        cellPhoneRequest = CellphoneRequest(
            phone.replace(".", "")
                .replace("-", "")
                .replace("/", "")
                .replace("(", "")
                .replace(")", ""),
            countryCode,
            flag
        )
        // With no connection, no request is sent and the generic error is shown; any exception
        // while requesting shows the default error instead.
        try {
            if (VehicleTimerHelper.isNetworkConnected(this)) {
                presenter.requestSmsCode(cellPhoneRequest)
            } else {
                showError(VehicleTimerHelper.createGenericError(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(VehicleTimerHelper.createDefaultError(this))
        }
    }

    fun submitSmsCode() {
        val digit1 = binding.etDigit1.text
        val digit2 = binding.etDigit2.text
        val digit3 = binding.etDigit3.text
        val digit4 = binding.etDigit4.text
        val digit5 = binding.etDigit5.text
        val digit6 = binding.etDigit6.text
        // The fields are joined in on-screen order, so digits 1 through 6 give "123456".
        val code = "$digit1$digit2$digit3$digit4$digit5$digit6"
        // The button is disabled before the request, so a second tap cannot resend; showError and
        // showLoading(false) enable it again.
        binding.btLogin.isEnabled = false
        b_2.d(binding.btLogin, false)
        val request = PinCodeRequest(callbackToken, code)
        try {
            if (VehicleTimerHelper.isNetworkConnected(this)) {
                presenterSms.validateSmsCode(request)
            } else {
                showError(VehicleTimerHelper.createGenericError(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(VehicleTimerHelper.createDefaultError(this))
        }
    }

    override fun updateLoginButtonState() {
        // A single empty field clears the flag; with five of six fields filled, the button stays
        // disabled and not clickable.
        allDigitsFilled.set(
            binding.etDigit1.text.isNotEmpty() && binding.etDigit2.text
                .isNotEmpty() && binding.etDigit3.text.isNotEmpty() && binding
                .etDigit4.text.isNotEmpty() && binding.etDigit5.text
                .isNotEmpty() && binding.etDigit6.text.isNotEmpty()
        )
        if (allDigitsFilled.get()) {
            binding.btLogin.isClickable = true
            binding.btLogin.isEnabled = true
            b_2.d(binding.btLogin, true)
        } else {
            binding.btLogin.isClickable = false
            binding.btLogin.isEnabled = false
            b_2.d(binding.btLogin, false)
        }
    }

    override fun onResendFailed(response: ErrorResponse) {
        // The token from the error replaces the one read from the intent, so the next
        // submitSmsCode sends this newer token.
        callbackToken = response.response?.error?.message?.callbackToken.toString()
        disableResendActions()
        disableResendText()
        binding.btLogin.isEnabled = false
        b_2.d(binding.btLogin, false)
        // Cancelling before start restarts the countdown from its full length rather than running
        // two countdowns at once.
        countDownTimer?.cancel()
        // A missing timeDecrease adds 0 and leaves counter unchanged.
        counter += response.responsePhone?.timeDecrease ?: 0L
        countDownTimer?.start()
    }

    override fun showError(error: ErrorMessage) {
        // The button is re-enabled so the user can retry after any error.
        binding.btLogin.isEnabled = true
        b_2.d(binding.btLogin, true)
        errorDialog = UiHelper.createErrorDialog(this, error)
        // The dialog is only shown while the window has focus; otherwise it is created and stored
        // but not displayed.
        if (hasWindowFocus()) {
            errorDialog?.show()
        }
        // Restores the label that showLoading(true) cleared.
        binding.btLogin.text = getString(R.string.lbl_confirm)
    }

    override fun showLoading(showLoading: Boolean) {
        if (showLoading) {
            binding.progress.visibility = View.VISIBLE
            // The button text is cleared so the progress indicator is not drawn over the label.
            binding.btLogin.text = ""
        } else {
            binding.progress.visibility = View.GONE
            binding.btLogin.text = getString(R.string.lbl_confirm)
            binding.btLogin.isEnabled = true
            b_2.d(binding.btLogin, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterSmsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val appComponent = DependencyModule()
        appComponent.homeDao = AppConfig(this, false)
        val localSource = appComponent.build()
        presenter = PresenterSession(2, false).apply { disposables = CompositeDisposable() }
        presenterSms = MultiPresenter(3, false).apply { disposables = CompositeDisposable() }
        appPreferenceHelper = localSource.appPreferenceHelper()
        presenter = localSource.providePresenter()
        val interactor = SmsInteractor()
        presenterSms = MultiPresenter(3, false).apply {
            disposables = CompositeDisposable()
            // Kind 3 keeps its disposable bag in the interactor slot and checks its interactor in
            // the first one (sendSmsCode).
            primaryDependency = interactor
        }
        // The presenters below are the final instances: presenter comes from localSource, and
        // presenterSms holds the SmsInteractor.
        presenter.view = this
        presenter.context = this
        presenterSms.view = this
        presenterSms.context = this
        // The background is tinted with the primary colour for every flavour except those listed.
        if (!UiCompat.isRecife() && !UiCompat.isFortaleza() && !UiCompat.isSaojosedoscampos() && !UiCompat.isPetrolina() && !UiCompat.isPartnerFlavor() && !UiCompat.isBikes() && !UiCompat.isZaepelotas() && !UiCompat.isZaefozdoiguacu() && !UiCompat.isCrato() && !UiCompat.isBikesjc() && !UiCompat.isZaebarueri() && !UiCompat.isZaebarbalha() && !UiCompat.isBikebh() && !UiCompat.isIntegraufrj() && !UiCompat.isZaepalmares()) {
            ImageUtils.tint(
                binding.ivBackground,
                ContextCompat.getColor(
                    this,
                    R.color.primaryColor
                )
            )
        }

        // These views start in the disabled colour, the same colours that disableResendActions and
        // disableResendText apply.
        binding.errorText.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.background_button_disable
            )
        )
        binding.messageText.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.background_button_disable
            )
        )
        binding.confirmButton.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.background_button_disable
            )
        )
        binding.confirmButton.setStrokeColorResource(
            R.color.background_button_disable
        )

        // Each view gets a RegisterSmsClickListener with its own index, 0 to 4, so each one is
        // created differently.
        binding.confirmButton.setOnClickListener(
            RegisterSmsClickListener(this, 0)
        )
        if (intent.hasExtra("phone")) {
            phone = intent.getStringExtra("phone").toString()
            countryCode = intent.getStringExtra("countryCode").toString()
            counter = intent.getLongExtra("counter", 0L)
            intent.getParcelableExtra<Country>("countryDefault")?.let {
                defaultCountry = it
            }
            // counter is multiplied by 1000 before being passed, so a counter of 60 gives 60000.
            countDownTimer =
                ActivityCountdownTimer(
                    this,
                    counter * 1000
                ).start()
            callbackToken = intent.getStringExtra("callbackToken").toString()
            binding.hintText.text = phone
        }

        binding.errorText.setOnClickListener(
            RegisterSmsClickListener(this, 1)
        )
        binding.messageText.setOnClickListener(
            RegisterSmsClickListener(this, 2)
        )

        // Each field gets a DigitBackspaceKeyListener. For fields 2 to 6 it is then replaced by
        // the linkPreviousDigit calls below, so only etDigit1 keeps it.
        setupDigitKeyListener(binding.etDigit1)
        setupDigitKeyListener(binding.etDigit2)
        setupDigitKeyListener(binding.etDigit3)
        setupDigitKeyListener(binding.etDigit4)
        setupDigitKeyListener(binding.etDigit5)
        setupDigitKeyListener(binding.etDigit6)

        // These calls must come after setupDigitKeyListener; in the other order, fields 2 to 6
        // would lose the link to the previous field.
        linkPreviousDigit(
            binding.etDigit2, binding.etDigit1
        )
        linkPreviousDigit(
            binding.etDigit3,
            binding.etDigit2
        )
        linkPreviousDigit(
            binding.etDigit4,
            binding.etDigit3
        )
        linkPreviousDigit(
            binding.etDigit5,
            binding.etDigit4
        )
        linkPreviousDigit(
            binding.etDigit6,
            binding.etDigit5
        )

        // Each watcher gets the zero-based position of its field, 0 to 5.
        binding.etDigit1.addTextChangedListener(
            SmsDigitWatcher(this, 0)
        )
        binding.etDigit2.addTextChangedListener(
            SmsDigitWatcher(this, 1)
        )
        binding.etDigit3.addTextChangedListener(
            SmsDigitWatcher(this, 2)
        )
        binding.etDigit4.addTextChangedListener(
            SmsDigitWatcher(this, 3)
        )
        binding.etDigit5.addTextChangedListener(
            SmsDigitWatcher(this, 4)
        )
        binding.etDigit6.addTextChangedListener(
            SmsDigitWatcher(this, 5)
        )

        // Sets the initial button state once all listeners are attached; with all fields empty,
        // the button starts disabled.
        updateLoginButtonState()
        binding.backButton.setOnClickListener(
            RegisterSmsClickListener(this, 3)
        )
        binding.btLogin.setOnClickListener(
            RegisterSmsClickListener(this, 4)
        )

        // Takes the first stored label whose key matches. If none matches or the list is null, the
        // title is set to null, which a TextView shows as empty.
        val screenLanguages = appPreferenceHelper.screenLanguages?.firstOrNull {
            (it as ScreenLanguages?)?.key == "LABEL_ADD_USER_VALIDATE_CODE"
        } as ScreenLanguages?
        binding.titleText.text = screenLanguages?.label
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Done is always consumed, even when a field is empty, so the keyboard does not perform its
     * default action. Other actions return false.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (allDigitsFilled.get()) {
                submitSmsCode()
            }
            return true
        }
        return false
    }

    /**
     * clear() disposes the current subscriptions but keeps the CompositeDisposable usable for
     * later requests.
     */
    override fun onPause() {
        super.onPause()
        (presenter.disposables as CompositeDisposable).clear()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults, such as a cancelled request, is logged as denied.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("MainActivity", "Permissão concedida para receber SMS.")
            } else {
                Log.d("MainActivity", "Permissão negada para receber SMS.")
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /** Shows [text] (the SMS help texts) in a dialog closed by its OK button. */
    fun showTextDialog(text: String) {
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setMessage(text)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
