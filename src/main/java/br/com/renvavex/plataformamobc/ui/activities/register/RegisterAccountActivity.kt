/*
 * Runs the sign-up screen: it collects the form fields, turns the submit button on or off as field
 * checks change, sends the sign-up request and routes the user once the presenters answer.
 * onCreate builds the dependency module, wires two presenters with this activity as their view,
 * and attaches watchers and listeners that call back into updateSubmitButton. submitRegistration
 * checks that both passwords match and builds a UserProfile. It then sends either a SignUpRequest
 * through presenterValidateUser or the profile through presenter. The presenter callbacks
 * (setLoading, showError, onRegisterSuccess, onLoginSuccess) drive button state and navigation. A
 * camera capture goes through dispatchTakePictureIntent and createImageFile, which store
 * photoPath, and onActivityResult later reads that path.
 */
package br.com.renvavex.plataformamobc.ui.activities.register

import registration.UpdateContinuation
import app.sms.ClickAction
import app.sms.ObserverAction
import app.sms.RadioCheckListener
import app.sms.CheckChangeAction
import app.sms.ImageResourceSetter
import app.sms.TextFieldMapper
import app.sms.RegisterAccountTextWatcher

import app.model.request.UserProfile
import app.model.request.SignUpRequest

import app.ui.callback.NavigationCallback
import app.ui.callback.CardFormViewModel

import app.ui.binding.RegisterAccountBinding

import app.prefs.PreferenceStore

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.media.session.b_2
import android.text.Html
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.Enterprise
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.data.models.response.WsResponse
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity

import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.messaging.FirebaseMessaging

import base.BaseActivity
import session.DetectorSession
import permissions.PermissionRequester
import app.config.UiHelper
import utils.NetworkUtils
import app.config.RequestCodes
import utils.Flavor
import app.config.WelroFenResponseListener
import app.config.InputTextWatcher
import utils.ViewUtils
import app.presenter.MultiPresenter
import session.PresenterSession
import app.payment2.MobilePresenter
import app.support.DetectorViewUtils
import app.di.DependencyModule
import config.AppConfig
import session.SessionFactory
import factory.PresenterFactory
import dependency.PresenterDependency
import pushtoken.TokenCompleteListener
import androidx.core.content.ContextCompat
import helpers.FlavorCheck
import app.feature.ImageUtils
import dialogs.ErrorDialog
import unnamed.PasswordWatcher

import java.io.File
import java.io.IOException
import java.lang.reflect.Field
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

// Lida com a criação de conta de novo usuário (pessoa física ou jurídica)
class RegisterAccountActivity : BaseActivity(), DetectorSession, UpdateContinuation, TextView.OnEditorActionListener, PermissionRequester, WelroFenResponseListener, NavigationCallback {

    /**
     * Read in onCreate for the saved email and the validateUser setting, and written by logout and
     * onLoginSuccess.
     */
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var binding: RegisterAccountBinding
    /**
     * Holds the document image and a secondary button that onActivityResult updates after a
     * capture.
     */
    lateinit var layoutBottomSheetBinding: MultiPresenter
    /**
     * These completion flags are read only by updateSubmitButton and are not assigned in this
     * class; they are public so that code built with this activity can set them.
     */
    var nameFilled = false
    /**
     * Set in onCreate from the validateUser setting; when true, submitRegistration sends through
     * presenterValidateUser instead of presenter.
     */
    var isCompany = false
    var emailFilled = false
    var passwordFilled = false
    var passwordConfirmed = false
    var dobFilled = false
    /**
     * Mirrors the outcome of the latest updateSubmitButton call.
     */
    var canCreateAccount = false
    /**
     * Sent in both requests as the string "true" or "false".
     */
    var termsAccepted = false
    /**
     * Kept in fields so that onCreate can remove each watcher before adding it.
     */
    var cpfWatcher: InputTextWatcher? = null
    var cnpjWatcher: InputTextWatcher? = null
    var uploadPending: Boolean = false
    var errorDialog: ErrorDialog? = null
    /**
     * The last profile built by submitRegistration, which onRegisterSuccess forwards; it stays
     * null until a submit gets past the offline check.
     */
    var addUserRequest: UserProfile? = null
    lateinit var presenter: MobilePresenter
    lateinit var presenterValidateUser: PresenterSession
    /**
     * Starts true, and this class only ever sets it to true.
     */
    var isBrazil = true
    /**
     * Each flag is handed to an InputTextWatcher in onCreate so the watcher can update it;
     * updateSubmitButton reads them with get().
     */
    val dobValid = AtomicBoolean(false)
    val cpfValid = AtomicBoolean(false)
    val cnpjValid = AtomicBoolean(false)
    val maxNameLength = 100
    /**
     * Empty until createImageFile runs; onActivityResult reads it back to find the captured photo.
     */
    var photoPath: String = ""
    /**
     * Filled from the "callbackToken" intent extra when present, and sent in both request types.
     */
    var callbackToken: String = ""
    /**
     * False when a saved email is shown in onCreate, true otherwise.
     */
    var showDefaultIcon = true
    val horizontalMargin = 24f
    val verticalSpacing = 20f
    /**
     * Replaced by the "countryDefault" extra when one is supplied.
     */
    var selectedCountry: Country = Country()

    init {
        Enterprise()
    }

    companion object {
        const val NO_REQUEST = 0
    }

    /**
     * Disables the button first so that repeated taps cannot send twice; the button comes back on
     * in the mismatch branch, in showError, or in setLoading(false).
     */
    fun submitRegistration() {
        this.binding.btCreateAccount.isEnabled = false
        b_2.d(binding.btCreateAccount, false)
        // Hides the keyboard before any dialog or toast appears.
        val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.tieSenha.windowToken, 0)
        // The confirmation must repeat the password exactly, as the request carries it.
        val senha1 = binding.tieSenha.text.toString()
        val senha2 = binding.tieSenhaConfirme.text.toString()
        if (senha1 == senha2) {
            try {
                // With no connection, no request is built; showError re-enables the button.
                if (NetworkUtils.isOnline(this)) {
                    val signUpUserRequest = UserProfile(
                        binding.tieName.text.toString(),
                        binding.tieEmail.text.toString(),
                        DetectorViewUtils.removePunctuation(binding.tiePhone.text.toString()),
                        DetectorViewUtils.removePunctuation(binding.tieCpf.text.toString()),
                        DetectorViewUtils.removePunctuation(binding.tieCnpj.text.toString()),
                        "",
                        binding.tieSenha.text.toString(),
                        binding.tieDob.text.toString(),
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        termsAccepted.toString(),
                        "",
                        "",
                        DetectorViewUtils.removePunctuation(binding.tiePassaport.text.toString()),
                        "",
                        appPreferenceHelper.firebaseToken,
                        callbackToken,
                    )
                    // Stored before either send so that onRegisterSuccess can forward it whichever
                    // presenter answers.
                    addUserRequest = signUpUserRequest
                    // The two paths use different request types: SignUpRequest goes to
                    // requestTicketStatus, and the UserProfile goes to loginWithCredentials.
                    if (this.isCompany) {
                        val validateUserRequest = SignUpRequest(
                            binding.tieName.text.toString(),
                            binding.tieEmail.text.toString(),
                            DetectorViewUtils.removePunctuation(binding.tiePhone.text.toString()),
                            "",
                            DetectorViewUtils.removePunctuation(binding.tieCpf.text.toString()),
                            DetectorViewUtils.removePunctuation(binding.tieCnpj.text.toString()),
                            binding.tieSenha.text.toString(),
                            binding.tieDob.text.toString(),
                            "",
                            termsAccepted.toString(),
                            "",
                            DetectorViewUtils.removePunctuation(binding.tiePassaport.text.toString()),
                            callbackToken,
                            ""
                        )
                        presenterValidateUser.requestTicketStatus(validateUserRequest)
                    } else {
                        presenter.loginWithCredentials(signUpUserRequest)
                    }
                } else {
                    showError(NetworkUtils.offlineError(this))
                }

            } catch (e: Exception) {
                // Any exception thrown while building or sending is logged, and the generic error
                // goes through showError, which restores the button.
                Log.e("Plataforma", "Error: ", e)
                showError(NetworkUtils.unexpectedError(this))
            }
        } else {
            // On a mismatch both fields are marked and a toast is shown; the button is re-enabled
            // here because showError is not called on this path.
            val errorMsg = getString(R.string.confirmation_match)
            binding.tieSenha.setError(errorMsg)
            binding.tieSenhaConfirme.setError(getString(R.string.confirmation_match))

            Toast.makeText(this, getString(R.string.erro_confirm), Toast.LENGTH_SHORT).show()
            binding.btCreateAccount.isEnabled = true
            b_2.d(binding.btCreateAccount, true)
        }
    }

    /**
     * createTempFile appends its own unique part to the timestamp prefix, so two captures in the
     * same second still get separate files. A null storage directory makes java.io.File fall back
     * to the default temp directory. The path is stored in photoPath as a side effect.
     */
    @Throws(IOException::class)
    fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        val imageFileName = "EXAMPLECO_$timeStamp"
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            imageFileName,
            ".jpg",
            storageDir
        ).apply {
            // Save a file: path for use with ACTION_VIEW intents
            photoPath = absolutePath
        }
    }

    /**
     * The capture starts only when some activity resolves ACTION_IMAGE_CAPTURE; otherwise nothing
     * happens. It uses request code 2, which onActivityResult handles in its 1, 2 branch.
     */
    fun dispatchTakePictureIntent() {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            // Ensure that there's a camera activity to handle the intent
            takePictureIntent.resolveActivity(packageManager)?.also {
                // Create the File where the photo should go
                val photoFile: File = try {
                    createImageFile()
                } catch (ex: IOException) {
                    // Error occurred while creating the File
                    Toast.makeText(
                        this,
                        "Photo file can't be created, please try again",
                        Toast.LENGTH_SHORT
                    ).show()
                    // This return leaves dispatchTakePictureIntent itself, because the enclosing
                    // lambdas are inline, so no intent is started without a file.
                    return
                }
                // The authority comes from a string resource and must match a FileProvider
                // declared for the app. The read and write grants let the camera app write to this
                // content URI.
                val photoURI: Uri = FileProvider.getUriForFile(this, getString(R.string.fileprovider_access), photoFile)
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                startActivityForResult(takePictureIntent, 2)
            }
        }
    }

    /**
     * finishAffinity closes this activity and the ones below it in the task, so Back cannot return
     * to registration.
     */
    override fun navigateToMain() {
        navigateTo(MainActivity::class.java)
        finishAffinity()
    }

    /** The token check passed (NavigationCallback): the new account goes on to Main. */
    override fun navigateBack() = navigateToMain()

    // Liberação do botão ao preencher todos os campos obrigatórios
    override fun updateSubmitButton() {
        // Because of the OR, either valid document flag alone enables the button. The long clause
        // matters only when both are false. For example, a non-default country sets cpfValid to
        // true in onCreate, so the call at the end of onCreate already enables the button.
        if (cnpjValid.get() || cpfValid.get() ||
            (isBrazil && dobValid.get() && emailFilled && nameFilled && passwordFilled && dobFilled && passwordConfirmed)
        ) {
            canCreateAccount = true
            binding.btCreateAccount.isClickable = true
            binding.btCreateAccount.isEnabled = true
            b_2.d(binding.btCreateAccount, true)
        } else {
            canCreateAccount = false
            binding.btCreateAccount.isClickable = false
            binding.btCreateAccount.isEnabled = false
            b_2.d(binding.btCreateAccount, false)
        }
    }

    /**
     * Clears the tokens, the login, the cards and the vehicles. NEW_TASK with CLEAR_TASK leaves
     * IntroductionActivity as the only activity in the new task.
     */
    override fun logout() {
        appPreferenceHelper.setUserToken("")
        appPreferenceHelper.setCurrentLogin(null)
        appPreferenceHelper.setAccessToken("")
        appPreferenceHelper.setCreditCards(ArrayList())
        appPreferenceHelper.setVehicles(ArrayList())
        val intent = Intent(this, IntroductionActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        this.startActivity(intent)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: ArrayList<String>) {}

    /**
     * Restores the button label as well, since setLoading(true) blanks it. The dialog is stored
     * either way but is shown only while this window has focus.
     */
    override fun showError(error: ErrorMessage) {
        binding.btCreateAccount.isEnabled = true
        b_2.d(binding.btCreateAccount, true)
        errorDialog = UiHelper.createErrorDialog(this, error)
        if (hasWindowFocus()) errorDialog?.show()
        binding.btCreateAccount.setText(getString(R.string.btn_login))
    }

    /**
     * The label is blanked while the progress view shows, and both are restored together when
     * loading ends.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            binding.progress.visibility = View.VISIBLE
            binding.btCreateAccount.text = ""
        } else {
            binding.progress.visibility = View.GONE
            binding.btCreateAccount.text = getString(R.string.btn_login)
            binding.btCreateAccount.isEnabled = true
            b_2.d(binding.btCreateAccount, true)
        }
    }

    /**
     * Passes the stored profile under the key "addUserRequest" to RegisterAddressActivity.
     */
    override fun onRegisterSuccess(response: WsResponse) {
        val bundle = Bundle()
        bundle.putParcelable("addUserRequest", addUserRequest)
        navigateWithExtras(bundle, RegisterAddressActivity::class.java)
    }

    /**
     * The access token is first set to the user token; when that token is present it is stored as
     * the user token, the access token is reset to "", and loggedIn is set to true. With no token,
     * setAccessToken receives null and loggedIn is left unchanged.
     */
    override fun onLoginSuccess(loginResponse: LoginResponse) {

        appPreferenceHelper.setCurrentLogin(loginResponse)
        appPreferenceHelper.setAccessToken(loginResponse.response?.user?.userToken)
        loginResponse.response?.user?.userToken?.let {
            appPreferenceHelper.setUserToken(it)
            appPreferenceHelper.setAccessToken("")
            RequestCodes.loggedIn = true
        }

        // When a token check is required, only the check UI is shown here; rates are not stored,
        // and moving on to Main goes through navigateBack.
        if (loginResponse.response?.user?.checkTokenPopup?.hasCheck == true) {
            ViewUtils.showTokenCheck(this, CardFormViewModel())

        } else {

            // Rates are written only when present, so a null value keeps whatever was stored
            // before.
            val rates = loginResponse.response?.rates
            if (rates != null) {
                appPreferenceHelper.setRates(rates)
            }
            // Inicializa a enum de flavors antes das comparações
            Flavor.values()
            // The comparisons are between fixed literals. The selfie branch uses request code 113,
            // which onActivityResult does not handle; the other branch goes to Main and clears the
            // task.
            if ("harborcity" == "bikevalley" || "harborcity" == "southbay" || "harborcity" == "cyclewind" || "harborcity" == "bikeport" || "harborcity" == "lagoontown") {
                val bundle = Bundle()
                bundle.putBoolean(RequestCodes.SELFIE_FLAG_KEY, true)
                navigateForResult(113, bundle, SelfieActivity::class.java)
            } else {
                navigateTo(MainActivity::class.java)
                finishAffinity()
            }
        }
    }

    /**
     * Only RESULT_OK with codes 1 or 2 is acted on. The loader receives both the returned intent
     * and photoPath, because a capture sent with EXTRA_OUTPUT may return no data and leave the
     * image only in the file.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1, 2 -> {
                    val file = File(photoPath)
                    if (file.exists()) {
                        Uri.fromFile(file)
                    }
                    UiHelper.loadCapturedImage(
                        this,
                        requestCode,
                        data,
                        layoutBottomSheetBinding.ivDocument as ImageView,
                        photoPath
                    )
                    (layoutBottomSheetBinding.secondaryDependency as Button).text = getString(R.string.documentPhoto)
                    binding.tvDocumentLabel.text = getString(R.string.documentPhoto)
                    // Re-checks the button once a document photo has been set.
                    updateSubmitButton()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding must be inflated and set before any code below reads a view from it.
        super.onCreate(savedInstanceState)
        binding = RegisterAccountBinding.inflate(layoutInflater)
        layoutBottomSheetBinding = MultiPresenter.inflateBinding(layoutInflater)
        setContentView(binding.root)
        val builder = DependencyModule()
        builder.dependencyProvider = AppConfig(this, false)
        val appModule = builder.build()
        SessionFactory.checkProvided(appModule.userRouter)
        // Both presenters are assigned twice; the values from the appModule provide calls below
        // overwrite the first ones.
        presenter = PresenterFactory.create(appModule.statementCache)
        appModule.requiredModule.javaClass
        val validateUserPresenter = PresenterSession(3, false)
        validateUserPresenter.dependency = PresenterDependency(0)
        presenterValidateUser = validateUserPresenter
        appPreferenceHelper = appModule.provideNotificationHelper()
        presenter = appModule.provideLoginController()
        presenterValidateUser = appModule.provideTicketController()
        // The view is attached after the final assignment, so callbacks come from the presenters
        // that submitRegistration actually uses.
        presenter.attachView(this)
        presenter.context = this
        presenterValidateUser.third = this
        presenterValidateUser.second = this
        // Inicializa a enum de flavors antes das comparações
        Flavor.values()
        if ("harborcity" != "pinehills" && "harborcity" != "parkfalls" && "harborcity" != "parkgrove") {
            binding.cbTerms.visibility = View.GONE
        } else {
            binding.cbTerms.visibility = View.VISIBLE
        }

        // Without this extra, callbackToken stays "" in both requests.
        if (intent.hasExtra("callbackToken"))
            callbackToken = intent.getStringExtra("callbackToken").toString()
        val isCountryDefault = intent.hasExtra("countryDefault")
        if (isCountryDefault) {
            // A missing or null parcel keeps the default Country(), and its shortName is then
            // compared with DEFAULT_COUNTRY_CODE.
            val country = intent.getParcelableExtra<Country>("countryDefault")
            if (country != null) {
                selectedCountry = country
            }

            if (selectedCountry.shortName == RequestCodes.DEFAULT_COUNTRY_CODE) {
                binding.layoutCpf.visibility = View.VISIBLE
                binding.layoutCnpj.visibility = View.GONE
                isBrazil = true
            } else {
                // For another country the CPF field is hidden, so cpfValid is forced to true and
                // the hidden field cannot hold the button back.
                binding.layoutCnpj.visibility = View.VISIBLE
                binding.layoutCpf.visibility = View.GONE
                binding.cbTerms.visibility = View.GONE
                cpfValid.set(true)
            }
        }
        // The mask has 11 digit slots, against 14 for the CNPJ mask below; each watcher receives
        // the matching flag.
        binding.tieCpf.let { cpfField ->
            cpfWatcher = InputTextWatcher(
                this,
                cpfField,
                this,
                "###.###.###-##",
                cpfValid
            )
        }
        binding.tieCnpj.let { cnpjField ->
            cnpjWatcher = InputTextWatcher(
                this,
                cnpjField,
                this,
                "##.###.###/####-##",
                cnpjValid
            )
        }
        // Removing first keeps the same watcher instance from being attached twice.
        binding.tieCpf.removeTextChangedListener(cpfWatcher)
        binding.tieCpf.addTextChangedListener(cpfWatcher)
        binding.tieCnpj.removeTextChangedListener(cnpjWatcher)
        binding.tieCnpj.addTextChangedListener(cnpjWatcher)

        binding.cbTerms.setOnCheckedChangeListener(RadioCheckListener(this, 0))
        try {
            // Failures fetching the messaging token are swallowed, so the screen still opens;
            // submitRegistration sends whatever firebaseToken is stored.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenCompleteListener(this, 6))
        } catch (e: Exception) {
        }

        // The AND drops the alpha byte before formatting; for example, 0xFF1E88E5 becomes
        // "#1e88e5", which is then placed into the terms strings.
        val mcColor =
            "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.mc_color) and 0xffffff)

        val termsText = getString(R.string.user_terms_accept, mcColor)
        Html.fromHtml(termsText, Html.FROM_HTML_MODE_COMPACT)

        val formattedText =
            getString(R.string.termsFormated, mcColor) // Formatando o texto com cor principal
        val termsAndCondition = Html.fromHtml(
            formattedText,
            Html.FROM_HTML_MODE_COMPACT
        ) // Convertendo HTML para Spanned

        binding.tvTermsLink.text = termsAndCondition

        // The saved-email row shows only for a non-null, non-empty value.
        val storedEmail = appPreferenceHelper.configuration.savedEmail
        if (storedEmail != null && storedEmail.isNotEmpty()) {
            showDefaultIcon = false
            binding.layoutSavedEmail.visibility = View.VISIBLE
            binding.tvSavedEmail.text = storedEmail
        } else {
            binding.layoutSavedEmail.visibility = View.GONE
            showDefaultIcon = true
        }

        // One listener class serves several views, told apart by the index passed with this
        // activity.
        binding.cbCompany.setOnCheckedChangeListener(CheckChangeAction(this, 0))
        binding.checkBoxTerm.setOnClickListener(ClickAction(this, 0))
        binding.tvTermsLink.setOnClickListener(ClickAction(this, 1))
        binding.btCreateAccount.setOnClickListener(ClickAction(this, 2))
        Integer.toHexString(ContextCompat.getColor(this, R.color.mc_color) and 0xffffff)
        updateSubmitButton()

        setEditTextLinePointerColor(binding.tieName)

        // A null validateUser counts as false.
        isCompany = appPreferenceHelper.configuration.validateUser == true

        // Indices 0 to 6 map to the fields in this order. tieCpf ends up with this watcher plus
        // its mask watcher, and tieSenha also gets the shared password watcher.
        binding.tieName.addTextChangedListener(RegisterAccountTextWatcher(this, 0))
        binding.tieDob.addTextChangedListener(RegisterAccountTextWatcher(this, 1))
        binding.tieCpf.addTextChangedListener(RegisterAccountTextWatcher(this, 2))
        binding.tieEmail.addTextChangedListener(RegisterAccountTextWatcher(this, 3))
        binding.tiePassaport.addTextChangedListener(RegisterAccountTextWatcher(this, 4))
        binding.tieSenha.addTextChangedListener(RegisterAccountTextWatcher(this, 5))
        binding.tieSenhaConfirme.addTextChangedListener(RegisterAccountTextWatcher(this, 6))

        // The mask has 2, 2 and 4 digit slots, and the watcher updates dobValid.
        binding.tieDob.addTextChangedListener(
            InputTextWatcher(
                this,
                binding.tieDob,
                this,
                "##/##/####",
                dobValid
            )
        )
        binding.btBack.setOnClickListener(ClickAction(this, 3))
        // The background tint is applied unless any of the listed flavor checks is true.
        if (!FlavorCheck.isOakridge() &&
            !FlavorCheck.isMapleton() &&
            !FlavorCheck.isRiverton() &&
            !FlavorCheck.isStonebay() &&
            !FlavorCheck.isCedarpoint() &&
            !FlavorCheck.isWillowdale() &&
            !FlavorCheck.isFairhaven() &&
            !FlavorCheck.isGlenmoor() &&
            !FlavorCheck.isAshford() &&
            !FlavorCheck.isBrightwater() &&
            !FlavorCheck.isClearwell() &&
            !FlavorCheck.isDunmore() &&
            !FlavorCheck.isElmstead() &&
            !FlavorCheck.isFoxhollow() &&
            !FlavorCheck.isGreystone()) {

            ImageUtils.applyTint(
                binding.ivBackground,
                ContextCompat.getColor(this, R.color.backgroundCustomMc)
            )
        }
        (layoutBottomSheetBinding.secondaryDependency as Button).setOnClickListener(ClickAction(this, 4))
        // Runs last, after both password fields already carry their RegisterAccountTextWatcher.
        setupValidationListeners()

    }

    // Altera o recurso do cursor do campo via reflexão
    private fun setEditTextLinePointerColor(editText: TextInputEditText) {
        // Sets a private field by name. If the field is not found or cannot be set, the exception
        // is printed and the cursor is left unchanged.
        try {
            val declaredField: Field = TextInputEditText::class.java.getDeclaredField("mCursorDrawableRes")
            declaredField.isAccessible = true
            declaredField.set(editText, 2131099718)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupValidationListeners() {
        // A single instance is shared by both password fields, so editing either one re-runs the
        // same checks. ObserverAction receives this activity to report back.
        val textWatcher =
            PasswordWatcher(
                binding,
                TextFieldMapper(0),
                TextFieldMapper(1),
                ImageResourceSetter(0),
                ImageResourceSetter(1),
                ImageResourceSetter(2),
                ImageResourceSetter(3),
                ImageResourceSetter(4),
                ImageResourceSetter(5),
                ImageResourceSetter(6),
                ObserverAction(this, 0)
            )

        binding.tieSenha.addTextChangedListener(textWatcher)
        binding.tieSenhaConfirme.addTextChangedListener(textWatcher)
    }

    // Tecla "Concluir" do teclado envia o cadastro
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the Done action; any other action returns false, so the default
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitRegistration()
            return true
        }
        return false
    }

    override fun onResume() {
        // Each resume while offline builds a new offline dialog, which is shown only while this
        // window has focus.
        super.onResume()
        if (!UiHelper.isNetworkConnected(this)) {
            errorDialog = UiHelper.createOfflineDialog(this)
            if (hasWindowFocus()) errorDialog?.show()
        }
    }

    override fun onPermissionsDenied(perms: List<String>) {
        // A duration of 0 equals Toast.LENGTH_SHORT.
        BaseActivity.showToast(this, getString(R.string.target_error), 0)
    }
}
