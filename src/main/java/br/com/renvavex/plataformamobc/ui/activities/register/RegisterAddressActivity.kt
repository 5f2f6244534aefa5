/*
 * Collects the address part of a sign-up. A partly filled UserProfile may arrive through the
 * intent, and per-field text watchers drive updateButtonState, which copies the field text into
 * that profile and enables the create button only when five validity flags and the CEP flag are
 * all true. On submit, the fields are copied again (CEP as digits only) and the profile goes to
 * the presenter's loginWithCredentials. The view callbacks then handle the outcome: showLoading
 * and showError restore the button, and onLoginSuccess stores tokens and rates before moving to a
 * check fragment, the selfie screen or Main. onCreate must run first, because it builds the
 * binding, presenters and preference store that every other method reads.
 */
package br.com.renvavex.plataformamobc.ui.activities.register

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import config.AppConfig
import base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity
import app.ui.callback.CardFormViewModel
import app.ui.callback.NavigationCallback
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessaging
import app.config.WelroFenResponseListener
import app.config.InputTextWatcher
import app.config.RequestCodes
import app.config.UiHelper
import app.config.VehicleTimerHelper
import api.callbacks.ErrorView
import api.callbacks.ProfileView
import app.databinding.RegisterAddressBinding
import detector.DetectorViewUtils
import app.di.DependencyModule
import pushtoken.TokenCompleteListener
import io.reactivex.disposables.CompositeDisposable
import dialogs.ErrorDialog
import factory.PresenterFactory
import feature.Flavors
import app.feature.ImageUtils
import app.payment2.MobilePresenter
import app.prefs.PreferenceStore
import app.presenter.MultiPresenter
import app.model.request.UserProfile
import session.SessionFactory
import app.sms.RegisterAddressBackClickListener
import app.sms.RegisterAddressTextWatcher
import app.sms.RegisterInteractor
import utils.ViewUtils
import java.util.concurrent.atomic.AtomicBoolean

// The address fields of the sign-up request under the setter names this screen uses.
private fun UserProfile.setStreet(value: String) { street = value }
private fun UserProfile.setAddress(value: String) { address = value }
private fun UserProfile.setZipcode(value: String) { zipcode = value }
private fun UserProfile.setNumber(value: String) { number = value }
private fun UserProfile.setDistrict(value: String) { district = value }
private fun UserProfile.setCity(value: String) { city = value }
private fun UserProfile.setState(value: String) { state = value }

/**
 * Acts as its own editor-action listener, presenter view and NavigationCallback, so every callback
 * lands on this instance and shares addUserRequest and binding.
 */
class RegisterAddressActivity : BaseActivity(), ProfileView,
    ErrorView, TextView.OnEditorActionListener,
    WelroFenResponseListener, NavigationCallback {

    /**
     * Filled from config.provideNotificationHelper(); it holds the login, tokens, rates, cards and
     * vehicles written and cleared below.
     */
    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * After onCreate this holds config.provideLoginController(); submitForm sends the profile
     * through it.
     */
    lateinit var presenter: MobilePresenter

    /**
     * After onCreate this holds the kind-4 MultiPresenter wired to a RegisterInteractor, with this
     * activity as view and context.
     */
    lateinit var zipcodePresenter: MultiPresenter

    lateinit var binding: RegisterAddressBinding

    /**
     * All flags start false, so the updateButtonState call in onCreate leaves the button disabled
     * until each one turns true.
     */
    var formValid = false
    var hasValidName = false
    var hasValidCity = false
    var hasValidStreet = false
    var hasValidNeighborhood = false
    var hasValidState = false

    var errorDialog: ErrorDialog? = null

    /**
     * The same AtomicBoolean object is handed to the CEP InputTextWatcher, so the watcher and
     * updateButtonState see one flag.
     */
    val cepValidated: AtomicBoolean = AtomicBoolean(false)

    var pendingRunnable: Runnable? = null

    /**
     * A fresh profile unless the intent carries one; updateButtonState and submitForm both write
     * field values into it.
     */
    var addUserRequest: UserProfile = UserProfile()

    val handler = Handler(Looper.getMainLooper())

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RegisterAddressBinding.inflate(layoutInflater)
        // Infla o layout auxiliar (resultado não utilizado)
        MultiPresenter.inflate(layoutInflater)
        setContentView(binding.root)

        // Inicializa a injeção de dependências
        val injector = DependencyModule()
        // The session provider is set on the module before build(), so the built config can use
        // it.
        injector.sessionProvider = AppConfig(this, false)
        val config = injector.build()

        SessionFactory.init(config.userRouter)

        presenter = PresenterFactory.create(config.presenterProvider)
        val defaultZipcodePresenter = MultiPresenter(4, false)
        defaultZipcodePresenter.disposables = CompositeDisposable()
        zipcodePresenter = defaultZipcodePresenter

        appPreferenceHelper = config.provideNotificationHelper()
        presenter = config.provideLoginController()
        val interactor = RegisterInteractor()
        val registerZipcodePresenter = MultiPresenter(4, false)
        registerZipcodePresenter.disposables = CompositeDisposable()
        // Kind 4 keeps its disposable bag in the interactor slot and checks its interactor in the
        // first one (sendAddress).
        registerZipcodePresenter.primaryDependency = interactor
        zipcodePresenter = registerZipcodePresenter

        // Inicializa apresentadores
        presenter.attachView(this)
        presenter.context = this
        zipcodePresenter.view = this
        zipcodePresenter.context = this

        try {
            // Any exception from requesting the messaging token is swallowed, so the screen still
            // opens without it.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenCompleteListener(this, 7))
        } catch (ignored: Exception) {
        }

        // Configura estado inicial do botão
        updateButtonState()

        // Processa dados do intent
        if (intent.hasExtra("addUserRequest")) {
            // The !! and the cast throw if the extra exists but is null or is not a UserProfile.
            addUserRequest = intent.getParcelableExtra<Parcelable>("addUserRequest")!! as UserProfile
        }

        cepValidated.get()
        val tieCepField = binding.tieCep
        // Eight # slots with a hyphen after the fifth, matching a CEP such as 01310-100.
        val cepMask = "#####-###"
        tieCepField.addTextChangedListener(InputTextWatcher(this, tieCepField, this, cepMask, cepValidated))

        // One watcher class serves every field; the second argument selects the field: 0 street, 1
        // number, 2 district, 3 city, 4 state, and 5 for the CEP at the end of onCreate.
        binding.tieStreet.addTextChangedListener(RegisterAddressTextWatcher(this, 0))
        binding.tieNumero.addTextChangedListener(RegisterAddressTextWatcher(this, 1))
        binding.tieBairro.addTextChangedListener(RegisterAddressTextWatcher(this, 2))
        binding.tieCidade.addTextChangedListener(RegisterAddressTextWatcher(this, 3))
        binding.tieEstado.addTextChangedListener(RegisterAddressTextWatcher(this, 4))

        // The same listener class handles both buttons: 0 for back, 1 for create account.
        binding.btBack.setOnClickListener(RegisterAddressBackClickListener(this, 0))

        binding.btCreateAccount.setOnClickListener(RegisterAddressBackClickListener(this, 1))

        // The background is tinted only when the build is none of these fifteen flavors.
        if (!Flavors.isAlphaFlavor() && !Flavors.isBravoFlavor() && !Flavors.isCharlieFlavor() && !Flavors.isDeltaFlavor() && !Flavors.isEchoFlavor() && !Flavors.isFoxtrotFlavor() && !Flavors.isGolfFlavor() && !Flavors.isHotelFlavor() && !Flavors.isIndiaFlavor() && !Flavors.isJuliettFlavor() && !Flavors.isKiloFlavor() && !Flavors.isLimaFlavor() && !Flavors.isMikeFlavor() && !Flavors.isNovemberFlavor() && !Flavors.isOscarFlavor()) {
            val ivBackground = binding.ivBackground
            ImageUtils.tint(ivBackground, ContextCompat.getColor(this, 2131099730))
        }

        binding.tieCep.addTextChangedListener(RegisterAddressTextWatcher(this, 5))
    }

    override fun onEditorAction(textView: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
        // Only action code 6 submits and consumes the event; returning false for any other code
        // leaves it to default handling.
        if (i != 6) {
            return false
        } else {
            submitForm()
            return true
        }
    }


    fun hideKeyboard() {
        // The CEP field's window token identifies this activity's window to InputMethodManager;
        // the keyboard is hidden without flags.
        val view = binding.tieCep.windowToken
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            view,
            0
        )
    }

    fun submitForm() {
        // The button is disabled before the request so repeated taps cannot send it twice;
        // showError and showLoading(false) enable it again.
        binding.btCreateAccount.setEnabled(false)
        b_2.d(binding.btCreateAccount, false)
        hideKeyboard()
        // The street text fills both street and address.
        addUserRequest.street = binding.tieStreet.text.toString()
        addUserRequest.address = binding.tieStreet.text.toString()
        // Digits only, so the masked 01310-100 becomes 01310100, replacing the masked value
        // updateButtonState stored.
        addUserRequest.zipcode =
            DetectorViewUtils.digitsOnly(
                binding.tieCep.text.toString()
            )
        addUserRequest.number = binding.tieNumero.text.toString()
        addUserRequest.district = binding.tieBairro.text.toString()
        addUserRequest.city = binding.tieCidade.text.toString()
        addUserRequest.state = binding.tieEstado.text.toString()
        val userProfile = addUserRequest

        // The complement is not a fixed field of the request; it is stored in addInfoValues under
        // the key at PROPERTIES index 19 (addInfo).
        userProfile.addInfoValues.put(
            UserProfile.PROPERTIES[19].name,
            binding.tieComplemento.text.toString()
        )
        // The connectivity check and the presenter call share one try; with no network a generic
        // error is shown, and any exception is logged and shown as the default error, which also
        // re-enables the button through showError.
        try {
            if (VehicleTimerHelper.isNetworkConnected(this)) {

                presenter.loginWithCredentials(
                    this.addUserRequest
                )
            } else {

                this.showError(
                    VehicleTimerHelper.createGenericError(
                        this
                    )
                )
            }

        } catch (exception: Exception) {
            Log.e("Plataforma", "Error: ", exception)
            showError(VehicleTimerHelper.createDefaultError(this))
        }

    }

    /**
     * finishAffinity closes this screen and the activities below it in the task, so Back cannot
     * return to registration.
     */
    override fun onRegistrationSuccess() {
        openActivity(MainActivity::class.java)
        finishAffinity()
    }


    /** The token check passed (NavigationCallback): the new account goes on to Main. */
    override fun navigateBack() = onRegistrationSuccess()

    /**
     * Runs on every call; it mirrors each field into the profile, storing the CEP still masked,
     * then recomputes formValid.
     */
    override fun updateButtonState() {
        this.addUserRequest.setStreet(this.binding.tieStreet.text.toString())
        this.addUserRequest.setAddress(this.binding.tieStreet.text.toString())
        this.addUserRequest.setZipcode(this.binding.tieCep.text.toString())
        this.addUserRequest.setNumber(this.binding.tieNumero.text.toString())
        this.addUserRequest.setDistrict(this.binding.tieBairro.text.toString())
        this.addUserRequest.setCity(this.binding.tieCidade.text.toString())
        this.addUserRequest.setState(this.binding.tieEstado.text.toString())

        // Example: with all five flags true but the CEP incomplete, cepValidated is false, so the
        // button stays disabled.
        formValid =
            hasValidName && hasValidNeighborhood && hasValidStreet && hasValidCity && hasValidState && this.cepValidated.get()

        // Clickable and enabled are always set together, so the button never accepts a tap while
        // it looks disabled.
        if (formValid) {
            this.binding.btCreateAccount.isClickable = true
            this.binding.btCreateAccount.isEnabled = true
            b_2.d(
                this.binding.btCreateAccount,
                true
            )
        } else {
            this.binding.btCreateAccount.isClickable = false
            this.binding.btCreateAccount.isEnabled = false
            b_2.d(
                this.binding.btCreateAccount,
                false
            )
        }
    }

    override fun navigateToIntroduction() {
        // The stored session is emptied (tokens blank, login null, cards and vehicles empty lists)
        // before the introduction screen opens.
        this.appPreferenceHelper.setUserToken("")
        this.appPreferenceHelper.setCurrentLogin(null)
        this.appPreferenceHelper.setAccessToken("")
        this.appPreferenceHelper.setCreditCards(ArrayList())
        this.appPreferenceHelper.setVehicles(ArrayList())

        val intent = Intent(this, IntroductionActivity::class.java)
        intent.setFlags(268468224)
        startActivity(intent)
    }

    override fun showError(error: ErrorMessage) {
        // Reabilita o botão e exibe o dialog de erro
        binding.btCreateAccount.isEnabled = true
        b_2.d(
            binding.btCreateAccount,
            true
        )

        errorDialog = UiHelper.createErrorDialog(this@RegisterAddressActivity, error)
        // Without window focus the dialog is still created and kept in errorDialog, but it is not
        // shown.
        if (hasWindowFocus()) {
            errorDialog?.show()
        }
        // Restores the label that showLoading(true) blanked.
        val label: String = getString(2131952446)
        binding.btCreateAccount.setText(label)
    }

    override fun showLoading(isLoading: Boolean) {
        // While loading, the label is blanked so the progress bar shows alone; when loading ends,
        // the label returns and the button is enabled.
        if (isLoading == true) {

            binding.progressBar.setVisibility(View.VISIBLE)
            binding.btCreateAccount.setText("")

        } else {

            binding.progressBar.setVisibility(View.GONE)
            var label: String = getString(2131952446)
            binding.btCreateAccount.setText(label)
            binding.btCreateAccount.setEnabled(true)
            b_2.d(
                binding.btCreateAccount,
                true
            )
        }
    }

    override fun onLoginSuccess(loginResponse: LoginResponse) {
        // Login do usuário realizado com sucesso
        this.appPreferenceHelper.setCurrentLogin(loginResponse)
        // With a non-null user token, the end state is userToken set, accessToken empty and
        // RequestCodes.loggedIn true.
        this.appPreferenceHelper.setAccessToken(loginResponse.response?.user?.userToken)

        val userToken = loginResponse.response?.user?.userToken
        if (userToken != null) {
            this.appPreferenceHelper.setUserToken(userToken)
            this.appPreferenceHelper.setAccessToken("")
            RequestCodes.loggedIn = true
        }

        // Redireciona o usuário para a tela de menu (ou tela de check, se necessário)
        val user = loginResponse.response?.user
        if (user != null) {
            val checkTokenPopup = user.checkTokenPopup
            // A null hasCheck counts as false. When it is true, the method returns before rates
            // are saved or any navigation happens; navigateBack later leads to Main.
            if (checkTokenPopup != null && checkTokenPopup.hasCheck == true) {
                ViewUtils.showFragment(this, CardFormViewModel())
                return
            }
        }

        // Lida com a lista de taxas (se houver)
        val rates = loginResponse.response?.rates
        if (rates != null) {
            this.appPreferenceHelper.setRates(rates)
        }

        // These flavors open SelfieActivity with request code 113 and EXTRA_SELFIE_REQUIRED set,
        // without finishing this screen; all other builds go to Main and clear the task.
        if (Flavors.isJuliettFlavor() || Flavors.isPapaFlavor() || Flavors.isQuebecFlavor() || Flavors.isRomeoFlavor() || Flavors.isRomeoFlavor() || Flavors.isSierraFlavor()) {
            val extras = Bundle()
            extras.putBoolean(RequestCodes.EXTRA_SELFIE_REQUIRED, true)
            startActivityWithRequest(113, extras, SelfieActivity::class.java)
        } else {
            openActivity(MainActivity::class.java)
            finishAffinity()
        }


    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the check runs again each time the user comes back; as in
        // showError, the dialog shows only while the window has focus.
        if (!UiHelper.checkGooglePlayServices(this)) {
            // Se a verificação falhar, exibe uma mensagem de erro
            errorDialog = UiHelper.createPlayServicesErrorDialog(this)
            if (hasWindowFocus()) {
                errorDialog?.show()

            }
        }
    }
}
