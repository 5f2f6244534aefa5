/*
 * Runs the credential login screen. onCreate builds the presenters and preference store from a
 * dependency module, then sets up the country, phone mask, login-type spinner, terms text and
 * listeners. submitLogin sends a FullLoginRequest through the login presenter. The presenter
 * answers through the view callbacks: setLoading and showLoginError manage the button, and
 * onLoginSuccess checks, in order, a terms dialog, a token-check dialog and an irregularity popup
 * before navigateAfterLogin stores tokens and routes to the video, selfie or main screen. The
 * validity flags phoneValid and cpfValid are shared with the text watchers, and
 * updateLoginButtonState combines them with loginEnabled and formReady.
 */
package br.com.renvavex.plataformamobc.ui.activities.login

import app.sms.CheckChangeAction
import dialogs.ErrorDialog
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.telephony.TelephonyManager
import android.text.Html
import android.text.Spanned
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.app.ActivityCompat
import base.BaseActivity
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.LoginTypeOptions
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity
import br.com.renvavex.plataformamobc.ui.activities.video.RegistrationInstructionsVideoActivity
import api.callbacks.LoginCredentialsClickListener
import api.callbacks.LoginCredentialsTaskListener
import api.callbacks.LoginCredentialsTextWatcher
import api.callbacks.ProfileView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import app.feature.ImageUtils
import app.feature.UiCompat
import androidx.core.content.ContextCompat
import config.AppConfig
import app.ui.binding.ActivityLoginCredentialsBinding
import app.di.DependencyModule
import app.ui.callback.CardFormViewModel
import app.ui.callback.LoadingListener
import app.ui.callback.NavigationCallback
import app.ui.callback.TermsDialogFragment
import session.SessionFactory
import app.handlers.TouchHandler
import app.config.WelroFenResponseListener
import app.config.DeviceUtils
import app.config.RequestCodes
import app.config.InputTextWatcher
import app.config.PlateTextWatcher
import app.config.UiHelper
import app.config.VehicleTimerHelper
import com.squareup.picasso.Picasso
import app.image.BitmapTarget
import listeners.LoginView
import masks.MaskUtils
import permissions.PermissionRequester
import app.prefs.PreferenceStore
import app.payment2.MobilePresenter
import app.model.request.FullLoginRequest
import services.AppServices
import session.PresenterSession
import helpers.ParcelHelper
import pub.devrel.easypermissions.EasyPermissions
import utils.ViewUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements several callback interfaces so that presenters, dialogs and the small listener
 * objects built in onCreate can call back into this activity, which holds all of the screen's
 * state.
 */
class LoginCredentialsActivity : BaseActivity(), ProfileView,
    WelroFenResponseListener, TextView.OnEditorActionListener, PermissionRequester,
    LoadingListener, NavigationCallback {

    /**
     * Every lateinit property except login is assigned in onCreate, so no callback may run before
     * onCreate has finished.
     */
    lateinit var binding: ActivityLoginCredentialsBinding
    lateinit var presenterLogin: MobilePresenter
    lateinit var presenterSession: PresenterSession
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Assigned only in submitLogin, so reading it before the first submit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var login: FullLoginRequest
    /**
     * The placeholder is replaced in onCreate by the active stored country, and again in
     * onActivityResult when a country is picked.
     */
    var selectedCountry: Country = Country()

    /**
     * Passed by reference to the phone mask watcher built in onCreate and onActivityResult.
     * updateLoginButtonState and onEditorAction read it.
     */
    val phoneValid = AtomicBoolean(false)
    /**
     * Passed to the CPF InputTextWatcher; only updateLoginButtonState reads it here.
     */
    val cpfValid = AtomicBoolean(false)

    /**
     * Must be true for the login button to enable and for the keyboard Done action to submit.
     */
    var loginEnabled: Boolean = false
    /**
     * Works as a third way, beside phoneValid and cpfValid, to satisfy the validity half of the
     * button rule.
     */
    var formReady: Boolean = false
    val deviceToken: String = ""
    /**
     * Compared with the three labels below in submitLogin to choose which field supplies the login
     * value. Any other value sends an empty login.
     */
    var loginType: String = ""

    var errorDialog: ErrorDialog? = null
    /**
     * Holds the response while the token-check dialog is open; continueLogin resumes with it.
     */
    var pendingResponse: LoginResponse? = null
    /**
     * Kept so the old watcher can be removed before a new country's watcher is added. Without
     * that, two masks would act on the same field.
     */
    var phoneMaskWatcher: PlateTextWatcher? = null
    /**
     * Its code goes into the request. If nothing is selected, the safe call yields null and
     * toString turns it into the text "null".
     */
    var selectedLoginType: LoginTypeOptions? = null

    val phoneLoginType = "Celular"
    val emailLoginType = "E-mail"
    val cpfLoginType = "CPF"

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Code 100 goes with the EasyPermissions rationale request. Code 1 goes with the direct system
     * request and the already-granted call in onCreate.
     */
    val phoneStatePermissionCode = 100
    val permissionRequestCode = 1
    val requiredPermissions = arrayOf(Manifest.permission.READ_PHONE_STATE)

    /**
     * The binding must exist first because every later step touches views. The preference store is
     * assigned before the Firebase block because that block's catch branch writes to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // View Binding
        binding = ActivityLoginCredentialsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Configuração de dependências
        val dependencyModule = DependencyModule().apply {
            sessionProvider = AppConfig(this@LoginCredentialsActivity, false)
        }
        val factory = dependencyModule.build()

        presenterSession = SessionFactory.create(factory.userRouter)
        presenterLogin = AppServices.loginPresenter(factory.statementCache)
        appPreferenceHelper = factory.provideNotificationHelper()
        // This replaces the presenter assigned two lines above, so later calls go to the
        // controller's instance. attachView registers this activity as the view for that instance.
        presenterLogin = factory.provideLoginController().apply {
            attachView(this@LoginCredentialsActivity)
            context = this@LoginCredentialsActivity
        }

        // Firebase
        try {
            // Token retrieval is asynchronous, and its result goes to the listener object. If
            // getInstance throws, the stored Firebase token is cleared so that submitLogin sends a
            // defined value.
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener(LoginCredentialsTaskListener(this, 1))
        } catch (e: Exception) {
            appPreferenceHelper.firebaseToken = ""
        }

        FirebaseMessaging.getInstance().token.addOnCompleteListener(LoginCredentialsTaskListener(this, 0))

        // Permissões
        if (ContextCompat.checkSelfPermission(this, requiredPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
                EasyPermissions.requestPermissions(
                    this, getString(R.string.rationale_read_phone_state),
                    phoneStatePermissionCode, Manifest.permission.READ_PHONE_STATE
                )
            }
            ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode)
        } else {
            onPermissionsGranted(permissionRequestCode, ArrayList())
        }

        // Configura país inicial
        with(binding) {
            // Listeners
            tieCpf.addTextChangedListener(LoginCredentialsTextWatcher(this@LoginCredentialsActivity, 2))
            tieEmail.addTextChangedListener(LoginCredentialsTextWatcher(this@LoginCredentialsActivity, 3))

            // Configura país ativo
            selectedCountry = appPreferenceHelper.countries
                ?.first { it.active == true }!!

            // The selectedCountry assigned just above is the first stored country with active set
            // to true. first throws NoSuchElementException when none is active, and !! throws when
            // the list is null, so at least one active country must be stored.
            tieCountry.setText(selectedCountry.name)
            // A non-empty flag URL is loaded twice: through loadCountryFlag into a BitmapTarget,
            // and directly into ivFlag, with Picasso errors from the direct load ignored. A null
            // URL skips both loads.
            selectedCountry.flag
                ?.let { flagUrl ->
                    loadCountryFlag(flagUrl)
                    if (flagUrl.length != 0) {
                        try {
                            Picasso.get()
                                .load(flagUrl)
                                .into(ivFlag)
                        } catch (e: Exception) {
                        }
                    }
                }

            // Configura máscara de telefone
            val mask = selectedCountry.mask
            // Only a country with a mask gets a watcher. Without one, the phone field is not
            // masked and phoneValid is left as it is.
            val watcher = if (mask != null) {
                PlateTextWatcher(mask, tieditTelefone, phoneValid, this@LoginCredentialsActivity)
            } else {
                null
            }
            phoneMaskWatcher = watcher
            watcher?.let { tieditTelefone.addTextChangedListener(it) }

            // Listeners adicionais
            ivFlag.setOnClickListener(LoginCredentialsClickListener(this@LoginCredentialsActivity, 0))
            tieCountry.setOnTouchListener(TouchHandler(this@LoginCredentialsActivity, 2))

            // isFlavorBravo is the only check that makes the included form container visible.
            if (UiCompat.isFlavorBravo()) {
                includeForm.container.visibility = View.VISIBLE
            }

            val flavorRules = listOf(
                UiCompat.isFlavorGolf(),
                UiCompat.isFlavorHotel(),
                UiCompat.isFlavorIndia(),
                UiCompat.isFlavorJuliett(),
                UiCompat.isFlavorKilo(),
                UiCompat.isFlavorEcho(),
                UiCompat.isFlavorLima(),
                UiCompat.isFlavorMike(),
                UiCompat.isFlavorNovember(),
                UiCompat.isFlavorAlpha(),
                UiCompat.isFlavorOscar(),
                UiCompat.isFlavorPapa(),
                UiCompat.isFlavorQuebec(),
                UiCompat.isFlavorRomeo(),
                UiCompat.isFlavorSierra()
            )

            // The softGrey tint is applied only when none of the fifteen flavor checks listed
            // above returns true.
            if (flavorRules.none { it == true }) {
                ImageUtils.setTint(ivBackground, ContextCompat.getColor(this@LoginCredentialsActivity, R.color.softGrey))
            }

            ivClose.setOnClickListener(LoginCredentialsClickListener(this@LoginCredentialsActivity, 1))

            // Texto customizado para termos
            val colorHex = Integer.toHexString(ContextCompat.getColor(this@LoginCredentialsActivity, R.color.textDefaultColor) and 0xFFFFFF)
            val htmlText = getString(R.string.login_terms_text, ParcelHelper.concat("#", colorHex))
            val spanned: Spanned = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT)
            tvTerms.text = spanned

            // Forgot password
            val password = appPreferenceHelper.configuration.layout?.forgotPassword
            // Text and colour come from the configuration layout. The colour is applied only when
            // it is non-null and non-empty, and Color.parseColor throws IllegalArgumentException
            // on an unparsable value.
            tvForgotPassword.text = password?.text
            val textColor = password?.textColor
            if (textColor != null && textColor != "") {
                tvForgotPassword.setTextColor(Color.parseColor(textColor))
            }
            tvForgotPassword.setOnClickListener(LoginCredentialsClickListener(this@LoginCredentialsActivity, 2))

            // Inputs
            tieCpf.addTextChangedListener(
                InputTextWatcher(this@LoginCredentialsActivity, tieCpf, this@LoginCredentialsActivity, "###.###.###-##", cpfValid)
            )
            // Called once here so the button starts in a state that matches the flags. At this
            // point loginEnabled is false, so the button starts disabled.
            updateLoginButtonState()

            tieditTelefone.addTextChangedListener(LoginCredentialsTextWatcher(this@LoginCredentialsActivity, 0))
            tieSenha.addTextChangedListener(LoginCredentialsTextWatcher(this@LoginCredentialsActivity, 1))
            btBack.setOnClickListener(LoginCredentialsClickListener(this@LoginCredentialsActivity, 3))
            cbTerms.setOnCheckedChangeListener(CheckChangeAction(this@LoginCredentialsActivity, 6))
            cbTerms.isChecked = false
            // Prefills the phone field with the stored value. submitLogin writes this field's text
            // under the key PREF_KEY_CURRENT_USER_EMAIL.
            if (appPreferenceHelper.currentUserEmail.length > 0) {
                tieditTelefone.setText(appPreferenceHelper.currentUserEmail)
            }
            // Routes the password field's keyboard action to onEditorAction.
            tieSenha.setOnEditorActionListener(this@LoginCredentialsActivity)
            btLogin.setOnClickListener(LoginCredentialsClickListener(this@LoginCredentialsActivity, 4))
        }

        if ("cidadeum" == "cidadedois") {
            ContextCompat.getColor(this, R.color.facebookColor).let(binding.tvTerms::setTextColor)
        }

        // Tipo de login
        val configuredCode = appPreferenceHelper.configuration.loginType
        val codeOptions = appPreferenceHelper.configuration.loginTypeOptions
        // This is the index of the option whose code equals the configured login type. For options
        // with codes A, B and C and configured code B, it gives 1. It is -1 when nothing matches
        // and null only when the option list is null, which the !! on the next line rejects by
        // throwing.
        val pressedIndex = codeOptions?.indexOfFirst { it.code == configuredCode }

        val loginLabels = appPreferenceHelper.configuration.loginTypeOptions!!.map { it.label }
        // Labels keep the order of the options, so a spinner position matches the option at the
        // same index.
        val spinnerAdapter = ArrayAdapter(this, R.layout.list_item_autocomplete, loginLabels.toCollection(ArrayList()))
            .apply { setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
        binding.spLoginType.adapter = spinnerAdapter

        pressedIndex?.let { binding.spLoginType.setSelection(it) }
        binding.spLoginType.onItemSelectedListener = LoginView(this, 1)
    }

    /**
     * An empty URL skips the load. Picasso errors are logged rather than thrown.
     */
    fun loadCountryFlag(url: String) {
        if (url.length != 0) {
            try {
                Picasso.get().load(url).into(BitmapTarget(this, 1))
            } catch (e: Exception) {
                Log.e("Plataforma", "Error: ", e)
            }
        }
    }

    /**
     * The validity half is any one of the three flags, and loginEnabled must also be true. For
     * example, phoneValid true with loginEnabled true enables the button, but cpfValid true with
     * loginEnabled false keeps it disabled and unclickable.
     */
    override fun updateLoginButtonState() {
        val shouldEnable = (phoneValid.get() || cpfValid.get() || formReady) && loginEnabled
        binding.btLogin.apply {
            isClickable = shouldEnable
            isEnabled = shouldEnable
            b_2.d(this, shouldEnable)
        }
    }

    /**
     * Setting the field to its own text fires the password field's text watchers again.
     */
    override fun reapplyPasswordText() {
        binding.tieSenha.apply { setText(text) }
    }

    /**
     * The device id comes from DeviceUtils.uniqueID, not from the telephony service, so every call
     * registers it and saves it under imei, whatever the phone-state permission.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: ArrayList<String>) {
        val preferenceHelper = appPreferenceHelper
        val deviceId = DeviceUtils.uniqueID(this)

        // Acessa o TelephonyManager apenas com a permissão concedida
        try {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            }
        } catch (e: Exception) {
        }

        // Registra e persiste o Device ID
        AppServices.registerDeviceId(deviceId)
        preferenceHelper.imei = deviceId
    }

    /**
     * A denial does nothing, so this path registers no device id.
     */
    override fun onPermissionsDenied(perms: MutableList<String>) {
    }

    /**
     * Re-enables the button and restores its label. The dialog is shown only while the window has
     * focus; otherwise it is only stored in errorDialog.
     */
    override fun showLoginError(error: ErrorMessage) {
        binding.btLogin.apply {
            isEnabled = true
            b_2.d(this, true)
        }

        errorDialog = UiHelper.createErrorDialog(this, error)
        if (hasWindowFocus()) {
            errorDialog?.show()
        }
        binding.btLogin.text = getString(R.string.button_prepare_login)
    }

    /**
     * Loading true blanks the label to make room for the progress bar but leaves the button as it
     * is, since submitLogin has already disabled it. Loading false restores the label and enables
     * the button.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            binding.pbLoading.visibility = View.VISIBLE
            binding.btLogin.text = ""
        } else {
            binding.pbLoading.visibility = View.GONE
            binding.btLogin.apply {
                text = getString(R.string.button_prepare_login)
                isEnabled = true
                b_2.d(this, true)
            }
        }
    }

    /**
     * The response is saved as currentLogin first, because resumeLogin reads it back after the
     * terms dialog. The first matching check returns, in this order: terms dialog, token-check
     * dialog with the response kept in pendingResponse, then the irregularity popup as request
     * 110. When the irregularity flag is absent, the method ends without navigating.
     */
    override fun onLoginSuccess(loginResponse: LoginResponse) {
        appPreferenceHelper.currentLogin = loginResponse
        val user = appPreferenceHelper.user

        val userToken = user?.userToken
        if (userToken != null && userToken.length > 0) {
            RequestCodes.hasUserToken = true
        }

        if (user?.legalAgreement?.hasLegal == true) {
            ViewUtils.showDialog(this, TermsDialogFragment())
            return
        }
        if (user?.checkTokenPopup?.hasCheck == true) {
            pendingResponse = loginResponse
            ViewUtils.showDialog(this, CardFormViewModel())
            return
        }
        val irregular = user?.irregularityPopup?.irregularity?.hasIrregularity
        if (irregular != null) {
            if (irregular) {
                launchForResult(IrregularityPopupActivity::class.java, 110)
            } else {
                navigateAfterLogin(loginResponse)
            }
        }
    }

    /**
     * With no pending response this does nothing.
     */
    override fun continueLogin() {
        pendingResponse?.let { navigateAfterLogin(it) }
    }

    /** The terms were accepted (LoadingListener): the stored login goes on. */
    override fun onSuccess() = resumeLogin()

    /** The token check passed (NavigationCallback): the login kept for it goes on. */
    override fun navigateBack() = continueLogin()

    /**
     * Continues with the response that onLoginSuccess saved; it does nothing if none is stored.
     */
    override fun resumeLogin() {
        appPreferenceHelper.currentLogin?.let(::navigateAfterLogin)
    }

    /**
     * clear() disposes the held subscriptions but leaves the container usable for later requests.
     * The session presenter is disposed as well.
     */
    override fun onPause() {
        super.onPause()
        (presenterLogin.disposables as io.reactivex.disposables.CompositeDisposable?)?.clear()
        presenterSession.dispose()
    }

    /**
     * Done submits only when phoneValid and loginEnabled are both true; CPF and e-mail validity
     * are not checked here. Done is always reported as handled.
     */
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (phoneValid.get() && loginEnabled) submitLogin()
            true
        } else false
    }

    /**
     * Forwards the results to EasyPermissions with this activity as the receiver.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Saves the user, then stores the token by the remember switch. Checked puts the token in
     * userToken and clears accessToken; unchecked does the reverse. A null token leaves both
     * unchanged. A video popup then goes to request 112. Flavors Alpha to Foxtrot take the selfie
     * route, where a missing selfieCAF ends the method without navigating. All other flavors go to
     * the main screen.
     */
    fun navigateAfterLogin(response: LoginResponse) {
        val user = response.response?.user

        user?.let { appPreferenceHelper.setUser(it) }

        if (binding.swRemember.isChecked) {
            user?.userToken?.let {
                appPreferenceHelper.userToken = it
                appPreferenceHelper.accessToken = ""
            }
        } else {
            user?.userToken?.let {
                appPreferenceHelper.userToken = ""
                appPreferenceHelper.accessToken = it
            }
        }

        val hasVideoPopup = user?.videoPopup?.hasPopup == true
        if (hasVideoPopup) {
            startActivityForResult(
                Intent(this, RegistrationInstructionsVideoActivity::class.java),
                112
            )
            return
        }

        if (UiCompat.isFlavorAlpha() ||
            UiCompat.isFlavorBravo() ||
            UiCompat.isFlavorCharlie() ||
            UiCompat.isFlavorDelta() ||
            UiCompat.isFlavorEcho() ||
            UiCompat.isFlavorFoxtrot()
        ) {
            // Read from the preference store, which setUser has just updated.
            val selfieCAF = appPreferenceHelper.user?.selfieCAF
            if (selfieCAF != null) {
                if (selfieCAF.hasSelfie == true) {
                    launchForResultWithExtras(113, Bundle().apply { putBoolean(RequestCodes.EXTRA_FROM_LOGIN, true) }, SelfieActivity::class.java)
                } else {
                    // The new-task and clear-task flags together with finishAffinity leave the
                    // main screen as the only one, so Back cannot return to login.
                    startActivity(Intent(this, MainActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) })
                    ActivityCompat.finishAffinity(this)
                }
            }
        } else {
            if (user?.videoPopup?.hasPopup == true) {
                startActivityForResult(Intent(this, RegistrationInstructionsVideoActivity::class.java), 112)
            } else {
                startActivity(Intent(this, MainActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) })
                ActivityCompat.finishAffinity(this)
            }
        }
    }

    /**
     * Hides the keyboard and disables the button. setLoading(false), showLoginError or
     * restoreLoginButton enable it again.
     */
    fun submitLogin() {
        val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(binding.tieSenha.windowToken, 0)

        binding.btLogin.apply {
            isEnabled = false
            b_2.d(this, false)
        }

        // A phone login removes the characters matched by the single-character patterns for dot,
        // dash, slash and both parentheses, innermost call first. CPF is unmasked, and e-mail is
        // sent as typed.
        val loginValue: String = when (loginType) {
            phoneLoginType -> ParcelHelper.replacePattern(
                "[)]",
                ParcelHelper.replacePattern(
                    "[(]",
                    ParcelHelper.replacePattern(
                        "[/]",
                        ParcelHelper.replacePattern(
                            "[-]",
                            ParcelHelper.replacePattern("[.]", binding.tieditTelefone.text.toString(), ""),
                            ""
                        ),
                        ""
                    ),
                    ""
                ),
                ""
            )

            cpfLoginType -> MaskUtils.unmask(binding.tieCpf.text.toString())
            emailLoginType -> binding.tieEmail.text.toString()
            else -> ""
        }

        // Combines the login value and password with the stored Firebase token, the stored user
        // token, the country code as text, deviceToken and the selected option's code.
        login = FullLoginRequest(
            loginValue,
            binding.tieSenha.text.toString(),
            appPreferenceHelper.firebaseToken,
            appPreferenceHelper.userToken,
            selectedCountry.countryCode.toString(),
            deviceToken,
            selectedLoginType?.code.toString()
        )

        // Salva o valor do campo de telefone nas preferências
        appPreferenceHelper.prefs.edit().putString("PREF_KEY_CURRENT_USER_EMAIL", binding.tieditTelefone.text.toString()).apply()

        // The LOGIN event is logged with an empty bundle, and only when the analytics instance
        // exists.
        val bundle = Bundle()
        PlataformaMobcApplication.analytics?.let { analytics ->
            analytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle)
        }

        // When offline, the request is not sent and showLoginError re-enables the button. Any
        // exception is logged and shown as the generic error. The result of loginUser arrives
        // later through the view callbacks.
        try {
            val result = VehicleTimerHelper.isOnline(this)
            if (result) {
                presenterLogin.loginUser(login)
            } else {
                showLoginError(VehicleTimerHelper.noConnectionError(this))
            }
        } catch (error: Exception) {
            Log.e("Plataforma", "Error: ", error)
            showLoginError(VehicleTimerHelper.genericError(this))
        }
    }

    /**
     * Request 3 returns a picked country in the "country" extra and other codes handled here
     * continue the post-login route; a null country changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            3 -> {
                val country = data?.getParcelableExtra<Country>("country")

                country?.flag?.let { flagUrl ->
                    if (flagUrl.length != 0) {
                        try {
                            Picasso.get()
                                .load(flagUrl)
                                .into(binding.ivFlag)
                        } catch (e: Exception) {
                        }
                    }
                    loadCountryFlag(flagUrl)
                }

                country?.also { selected ->
                    binding.tieCountry.setText(selected.name)
                    selectedCountry = selected
                    binding.tieditTelefone.setText("")
                    // The old watcher is removed before the new country's watcher is added, so
                    // only one mask acts on the phone field. The phone text is cleared first so
                    // the new mask starts from an empty field.
                    binding.tieditTelefone.removeTextChangedListener(phoneMaskWatcher)
                    val mask = selectedCountry.mask
                    phoneMaskWatcher = if (mask != null) {
                        PlateTextWatcher(mask, binding.tieditTelefone, phoneValid, this)
                    } else {
                        null
                    }
                    phoneMaskWatcher?.let { binding.tieditTelefone.addTextChangedListener(it) }
                }
            }
            // Runs regardless of resultCode. The selfie routing matches navigateAfterLogin, but
            // flavors outside Alpha to Foxtrot go straight to the main screen without checking for
            // a video popup.
            110, 111, 112 -> {
                if (UiCompat.isFlavorAlpha() ||
                    UiCompat.isFlavorBravo() ||
                    UiCompat.isFlavorCharlie() ||
                    UiCompat.isFlavorDelta() ||
                    UiCompat.isFlavorEcho() ||
                    UiCompat.isFlavorFoxtrot()
                ) {
                    val selfieCAF = appPreferenceHelper.user?.selfieCAF
                    if (selfieCAF != null) {
                        if (selfieCAF.hasSelfie == true) {
                            launchForResultWithExtras(113, Bundle().apply { putBoolean(RequestCodes.EXTRA_FROM_LOGIN, true) }, SelfieActivity::class.java)
                        } else {
                            startActivity(Intent(this, MainActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) })
                            ActivityCompat.finishAffinity(this)
                        }
                    }
                } else {
                    startActivity(Intent(this, MainActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) })
                    ActivityCompat.finishAffinity(this)
                }
            }
        }
    }

    /**
     * Re-enables the button without changing its label or the progress bar.
     */
    override fun restoreLoginButton() {
        binding.btLogin.apply {
            isEnabled = true
            b_2.d(this, true)
        }
    }
}
