/*
 * Runs the account sign-up screen: onCreate wires masks, text watchers and click listeners to the
 * form fields, and each change updates validity flags that refresh() combines to enable or disable
 * the create button. createAccount() gathers the fields into a UserProfile and either sends a
 * SignUpRequest to ValidateUserPresenter (then onValidationSuccess forwards the stored profile to
 * the address screen) or hands the profile straight to CreateAccountPresenter (then onLoginSuccess
 * stores tokens and navigates). Choosing a country swaps the phone mask and the CPF or passport
 * field. A camera capture writes to a temp file whose path is kept in currentPhotoPath until
 * onActivityResult reads it back.
 */
package br.com.renvavex.plataformamobc.ui.activities.createaccount

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.Enterprise
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Gender
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.data.models.response.WsResponse
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAddressActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity
import session.SessionFactory
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.messaging.FirebaseMessaging
import common.FlavorUtils
import app.feature.ImageUtils
import app.di.DependencyModule
import databinding.ActivityCreateAccountBinding
import app.ui.callback.CardFormViewModel
import dialogs.CheckTokenListener
import utils.ViewUtils
import com.squareup.picasso.Picasso
import layoutbinding.LayoutBottomSheetBinding
import createaccount.listeners.BottomSheetToggleListener
import listeners.CreateAccountCheckedListener
import createaccount.listeners.CreateAccountClickListener
import listeners.CreateAccountItemSelectedListener
import createaccount.listeners.CreateAccountTextWatcher
import masks.MaskUtils
import config.AppConfig
import permissions.PermissionResultListener
import androidx.appcompat.app.AlertDialog
import app.prefs.PreferenceStore
import presenters.CreateAccountPresenter
import providers.PresenterFactory
import pushtoken.TokenCompleteListener
import io.reactivex.disposables.CompositeDisposable
import app.model.request.UserProfile
import app.model.request.SignUpRequest
import unnamed.PasswordWatcher
import app.config.VehicleTimerHelper
import app.config.RequestCodes
import app.config.InputTextWatcher
import app.config.PlateTextWatcher
import app.config.WelroFenResponseListener
import utils.UiUtils
import app.sms.ImageResourceSetter
import app.sms.TextFieldMapper
import app.sms.ObserverAction
import app.sms.RadioCheckListener
import validation.ValidateUserView
import validateuser.ValidateUserPresenter
import views.CreateAccountView
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Besides being the screen, the class takes presenter callbacks (showError, showLoading,
 * onValidationSuccess, onLoginSuccess), the keyboard Done action, enterprise spinner selection and
 * the check-token dialog's continue and logout callbacks.
 */
class CreateAccountActivity : BaseActivity(), CreateAccountView, ValidateUserView, TextView.OnEditorActionListener,
    PermissionResultListener, WelroFenResponseListener, AdapterView.OnItemSelectedListener, CheckTokenListener {
    /**
     * The watcher currently attached to the phone field, kept so setCountry can detach it before
     * attaching the next one; null when the chosen country has no mask.
     */
    var phoneMaskWatcher: PlateTextWatcher? = null
    lateinit var presenter: CreateAccountPresenter
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var binding: ActivityCreateAccountBinding
    lateinit var layoutBottomSheetBinding: LayoutBottomSheetBinding
    lateinit var presenterValidateUser: ValidateUserPresenter
    /**
     * Read from the app configuration in onCreate; createAccount uses it to choose between the
     * validation request and direct account creation.
     */
    var validateUserEnabled = false
    var isTermsAccepted = false
    var isEmailValid = false
    var isNameValid = false
    var cpfMaskWatcher: InputTextWatcher? = null
    var cnpjMaskWatcher: InputTextWatcher? = null
    var isConsentAccepted = false
    var isPasswordValid = false
    /**
     * Computed by refresh() from the field flags only; the password and notice flags are checked
     * beside it, not inside it.
     */
    var isFormValid = false
    /**
     * Sent as the text "true" or "false" in both the profile and the sign-up request.
     */
    var isPassportSelected = false
    /**
     * Null until createAccount runs; onValidationSuccess forwards whatever was stored by the
     * latest attempt.
     */
    var addUserRequest: UserProfile? = null
    /**
     * Holds the most recent network or error dialog, replaced each time one is built.
     */
    var popup: AlertDialog? = null
    /**
     * These flags are AtomicBoolean objects so the mask watchers that receive them can set the
     * value in place while refresh() reads it with get().
     */
    val isDobValid = AtomicBoolean(false)
    val isCpfValid = AtomicBoolean(false)
    /**
     * Starts true and is reset by setCountry; when false, the document clause in refresh() passes
     * without a CPF.
     */
    var isBrazilSelected = true
    val isCnpjValid = AtomicBoolean(false)
    /**
     * Starts true, so the phone does not block refresh() until a mask watcher marks it otherwise.
     */
    val isPhoneValid = AtomicBoolean(true)
    /**
     * Default gender code sent in both requests unless something changes it.
     */
    var gender = "N"
    /**
     * Starts true; onCreate sets it false only when the configuration carries a registration
     * notice.
     */
    var isNoticeAcknowledged = true
    /**
     * A default instance until the enterprise spinner reports a selection; its token is sent as
     * text in the profile.
     */
    var enterprise = Enterprise()
    val imageQuality = 100
    /**
     * Set by createImageFile and read by onActivityResult after the camera returns; empty until a
     * capture is started.
     */
    var currentPhotoPath = ""
    /**
     * Filled from UiUtils.handleImageResult after a photo is picked or taken and sent with the
     * profile.
     */
    var documentImage = ""
    val inviteCode = ""
    val titleTextSize = 24.0f
    val subtitleTextSize = 20.0f
    var nationality = ""
    /**
     * The JVM name keeps this property's generated setter from clashing with the
     * setCountry(Country) function below, which has the same signature.
     */
    @set:JvmName("setCountryValue")
    var country = Country()
    val validationCode = ""
    var phone = ""

    override fun onPermissionsGranted(i: Int, perms: ArrayList<*>) {}
    /**
     * Order matters here: the binding must exist before setContentView, presenters get their view
     * and context before any call can reach them, and refresh() runs before the field listeners so
     * the button starts disabled.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The layout is inflated without a parent and then bound, so binding.root is the view
        // handed to setContentView.
        val rootView = layoutInflater.inflate(R.layout.activity_create_account, null, false)
        binding = ActivityCreateAccountBinding.bind(rootView)
        layoutBottomSheetBinding = LayoutBottomSheetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The dependency component is built for this activity, and both presenters and the
        // preference store come from it.
        val mComponent = DependencyModule()
        mComponent.activityModule = AppConfig(this, false)
        val activityComponent = mComponent.build()
        SessionFactory.checkProvided(activityComponent.contextProvider)
        presenter = PresenterFactory.create(activityComponent.createAccountPresenterProvider)
        appPreferenceHelper = activityComponent.appPreferenceHelper()

        val adapter = ValidateUserPresenter(3, false)
        adapter.disposables = CompositeDisposable()
        presenterValidateUser = adapter
        presenter = activityComponent.createAccountPresenter()
        presenterValidateUser = activityComponent.validateUserPresenter()
        presenter.attachView(this)
        presenter.context = this
        presenterValidateUser.view = this
        presenterValidateUser.context = this

        if ("harborcity" == "campusline") {
            binding.content.clGender.visibility = View.VISIBLE
            val genders = appPreferenceHelper.getGenders()
            if (genders != null) {
                genders.add(0, Gender("G", "Gênero"))
                val adapterGender = ArrayAdapter(this, R.layout.operator_spinner, genders)
                adapterGender.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                binding.content.spGender.adapter = adapterGender
                binding.content.spGender.onItemSelectedListener = CreateAccountItemSelectedListener(this, 0)
            }
        }

        if ("harborcity" != "pinetown" && "harborcity" != "falltown" && "harborcity" != "westtown") {
            binding.content.rgDocumentType.visibility = View.GONE
        } else {
            binding.content.rgDocumentType.visibility = View.VISIBLE
        }
        // A null validateUser setting counts as false.
        validateUserEnabled = appPreferenceHelper.getAppConfig().validateUser == true
        // Any exception from the push-token request is dropped, so the form still opens when the
        // token cannot be fetched.
        try {
            FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenCompleteListener(this, 17))
        } catch (e: Exception) {
        }

        FlavorUtils.setStartIcon(binding.content.tieName, R.drawable.vd_ic_person_account)
        FlavorUtils.setStartIcon(binding.content.tieEmail, R.drawable.vd_ic_email)
        FlavorUtils.setStartIcon(binding.content.tieTelefone, R.drawable.vd_ic_phone)
        FlavorUtils.setStartIcon(binding.content.tieCpf, R.drawable.vd_ic_document_number)
        FlavorUtils.setStartIcon(binding.content.tieCnpj, R.drawable.vd_ic_document_number)
        FlavorUtils.setStartIcon(binding.content.tiePassaport, R.drawable.vd_ic_document_number)
        FlavorUtils.setStartIcon(binding.content.tieDob, R.drawable.vd_ic_birthday)
        FlavorUtils.setStartIcon(binding.content.tieRua, R.drawable.ic_row_previne)
        // Masking with 0xffffff drops the alpha byte before formatting, e.g. 0xFF8BC34A becomes
        // "8bc34a" and then "#8bc34a", which the string resources take as a format argument inside
        // their HTML.
        val colorHex = "#" + Integer.toHexString(
            ContextCompat.getColor(this, R.color.green_light) and 0xffffff
        )
        binding.tvSubtitle.text = Html.fromHtml(
            getString(R.string.create_account_subtitle, colorHex),
            Html.FROM_HTML_MODE_COMPACT
        )
        binding.content.tvFaq.text =
            Html.fromHtml(getString(R.string.link_faq, colorHex), Html.FROM_HTML_MODE_COMPACT)
        // With no notice text the notice box is hidden and counts as acknowledged; with text it is
        // shown and refresh() keeps the button disabled until the notice is acknowledged.
        val message = appPreferenceHelper.getAppConfig().registerNotice
        if (message == null || message.isEmpty()) {
            isNoticeAcknowledged = true
            binding.content.clNotice.visibility = View.GONE
        } else {
            isNoticeAcknowledged = false
            binding.content.clNotice.visibility = View.VISIBLE
            binding.content.tvNotice.text = message
        }
        // All field flags are still false here, so this call leaves the create button disabled.
        refresh()
        val phoneExtra: String? = intent.getStringExtra("phone")
        phone = phoneExtra.toString()
        // setCountry clears the phone field, so the phone passed in the extras is written only
        // after the default country has been applied.
        val countryExtra = intent.getParcelableExtra<Country>("countryDefault")
        countryExtra?.let { setCountry(it) }
        binding.content.tieTelefone.setText(phone)
        // Each listener gets the activity and a number that selects its case, so one listener
        // class serves several views.
        binding.content.ivFlag.setOnClickListener(CreateAccountClickListener(this, 0))
        binding.content.tieName.addTextChangedListener(CreateAccountTextWatcher(this, 0))
        binding.content.tieDob.addTextChangedListener(CreateAccountTextWatcher(this, 1))
        binding.content.tiePassaport.addTextChangedListener(CreateAccountTextWatcher(this, 2))
        binding.content.tieCpf.addTextChangedListener(CreateAccountTextWatcher(this, 3))
        binding.content.tieRua.addTextChangedListener(CreateAccountTextWatcher(this, 4))
        binding.content.tieEmail.addTextChangedListener(CreateAccountTextWatcher(this, 5))
        binding.content.tieTelefone.addTextChangedListener(CreateAccountTextWatcher(this, 6))
        // The same watcher instance is attached to both password fields, so editing either one
        // re-evaluates the pair.
        PasswordWatcher(
            binding,
            TextFieldMapper(8),
            TextFieldMapper(9),
            ImageResourceSetter(14),
            ImageResourceSetter(15),
            ImageResourceSetter(16),
            ImageResourceSetter(17),
            ImageResourceSetter(19),
            ImageResourceSetter(20),
            ImageResourceSetter(18),
            ObserverAction(this, 7)
        ).also { textWatcher ->
            binding.content.tiePassword.addTextChangedListener(textWatcher)
            binding.content.tiePasswordConfirmation.addTextChangedListener(textWatcher)
        }
        // The birth date field ends up with two watchers, the kind-1 text watcher above and this
        // mask, which records its result in isDobValid.
        MaskUtils.createMaskWatcher(
            this,
            binding.content.tieDob,
            this,
            "##/##/####",
            isDobValid
        ).also { maskText -> binding.content.tieDob.addTextChangedListener(maskText) }
        binding.btBack.setOnClickListener(CreateAccountClickListener(this, 2))
        binding.content.cbAcceptTerms.setOnCheckedChangeListener(CreateAccountCheckedListener(this, 0))
        binding.content.cbAcceptConsent.setOnCheckedChangeListener(CreateAccountCheckedListener(this, 1))
        binding.content.cbPrivacy.setOnClickListener(CreateAccountClickListener(this, 3))
        binding.content.btCreateAccount.setOnClickListener(CreateAccountClickListener(this, 4))
        binding.content.tvFaq.setOnClickListener(CreateAccountClickListener(this, 5))
        if (!FlavorUtils.isFlavorGolf() && !FlavorUtils.isFlavorHotel() && !FlavorUtils.isFlavorIndia()
            && !FlavorUtils.isFlavorJuliett() && !FlavorUtils.isFlavorKilo()
            && !FlavorUtils.isFlavorEcho() && !FlavorUtils.isFlavorLima()
            && !FlavorUtils.isFlavorMike() && !FlavorUtils.isFlavorNovember()
            && !FlavorUtils.isFlavorAlpha() && !FlavorUtils.isFlavorOscar()
            && !FlavorUtils.isFlavorPapa() && !FlavorUtils.isFlavorQuebec()
            && !FlavorUtils.isFlavorRomeo() && !FlavorUtils.isFlavorSierra()
        ) {
            ImageUtils.setTint(binding.ivBackground, ContextCompat.getColor(this, 2131099730))
        }
        // Only the CPF field gets its mask attached here; the CNPJ watcher is created and kept in
        // cnpjMaskWatcher without being attached to its field.
        cpfMaskWatcher = MaskUtils.createMaskWatcher(
            this,
            binding.content.tieCpf,
            this,
            "###.###.###-##",
            isCpfValid
        )
        cnpjMaskWatcher = MaskUtils.createMaskWatcher(this, binding.content.tieCnpj, this, "##.###.###/####-##", isCnpjValid)
        // Removing first means the same watcher cannot end up attached twice; removing a watcher
        // that is not attached does nothing.
        binding.content.tieCpf.removeTextChangedListener(cpfMaskWatcher)
        binding.content.tieCpf.addTextChangedListener(cpfMaskWatcher)
        binding.content.rgDocumentType.setOnCheckedChangeListener(RadioCheckListener(this, 1))
        // With enterprise selection on, the enterprise spinner reports to onItemSelected and the
        // bottom sheet's open and close buttons share one BottomSheetBehavior.
        if (FlavorUtils.hasEnterpriseSelection()) {
            binding.content.clEnterprise.visibility = View.VISIBLE
            binding.content.tilEnterprise.visibility = View.VISIBLE
            binding.content.clDocumentPhoto.visibility = View.GONE
            binding.content.spEnterprise.onItemSelectedListener = this
            val operators = appPreferenceHelper.getEnterpriseData().enterprises
            // With no enterprise list stored, the spinner keeps no adapter and enterprise stays
            // the default instance.
            if (operators != null) {
                val adapterOperator =
                    ArrayAdapter(this, R.layout.operator_spinner, operators)
                adapterOperator.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                binding.content.spEnterprise.adapter = adapterOperator
            }
            val from = BottomSheetBehavior.from(layoutBottomSheetBinding.bottomSheet as ConstraintLayout)
            binding.content.clDocumentPhoto.setOnClickListener(BottomSheetToggleListener(this, from, 0))
            (layoutBottomSheetBinding.btClose as ImageButton).setOnClickListener(BottomSheetToggleListener(this, from, 1))
        }
        (layoutBottomSheetBinding.btAddPhoto as Button).setOnClickListener(CreateAccountClickListener(this, 1))
        if (FlavorUtils.isFlavorIndia()) {
            binding.tvSubtitle.setTextColor(ContextCompat.getColor(this, R.color.txt_defaut))
        }
    }

    /**
     * The network dialog is stored whenever the device is offline but shown only while the window
     * has focus.
     */
    public override fun onResume() {
        super.onResume()
        if (!UiUtils.isNetworkAvailable(this)) {
            val networkPopup = UiUtils.networkPopup(this)
            popup = networkPopup
            if (hasWindowFocus()) {
                popup?.show()
            }
        }
    }

    /**
     * The button is disabled first so repeated taps cannot send twice; showError and
     * showLoading(false) are the paths that enable it again.
     */
    fun createAccount() {
        binding.content.btCreateAccount.isEnabled = false
        android.support.v4.media.session.b_2.d(binding.content.btCreateAccount, false)
        hideKeyboard()
        try {
            if (VehicleTimerHelper.isOnline(this)) {
                // Phone, CPF, CNPJ and passport are sent without mask characters, while name,
                // email, password and the birth date are sent as typed, e.g. the date as
                // "31/12/1990".
                val addUserRequest = UserProfile(
                    binding.content.tieName.text.toString(),
                    binding.content.tieEmail.text.toString(),
                    MaskUtils.unmask(binding.content.tieTelefone.text.toString()),
                    MaskUtils.unmask(binding.content.tieCpf.text.toString()),
                    MaskUtils.unmask(binding.content.tieCnpj.text.toString()),
                    "0",
                    binding.content.tiePassword.text.toString(),
                    binding.content.tieDob.text.toString(),
                    gender,
                    enterprise.token.toString(),
                    binding.content.tieRua.text.toString(),
                    binding.content.tieStreetNumber.text.toString(),
                    binding.content.tieStreetComplement.text.toString(),
                    documentImage,
                    isPassportSelected.toString(),
                    nationality,
                    country.countryCode.toString(),
                    MaskUtils.unmask(binding.content.tiePassaport.text.toString()),
                    inviteCode,
                    appPreferenceHelper.firebaseToken
                )
                // Kept on the activity because onValidationSuccess runs later and must forward
                // this same profile.
                this.addUserRequest = addUserRequest

                // The validation request carries no address, enterprise or document image; on
                // success the flow moves to the address screen instead of creating the account
                // here.
                if (validateUserEnabled) {
                    val object1 = SignUpRequest(
                        binding.content.tieName.text.toString(),
                        binding.content.tieEmail.text.toString(),
                        MaskUtils.unmask(binding.content.tieTelefone.text.toString()),
                        country.countryCode.toString(),
                        MaskUtils.unmask(binding.content.tieCpf.text.toString()),
                        MaskUtils.unmask(binding.content.tieCnpj.text.toString()),
                        binding.content.tiePassword.text.toString(),
                        binding.content.tieDob.text.toString(),
                        gender,
                        isPassportSelected.toString(),
                        nationality,
                        MaskUtils.unmask(binding.content.tiePassaport.text.toString()),
                        validationCode,
                        appPreferenceHelper.firebaseToken
                    )
                    presenterValidateUser.validateUser(object1)
                } else {
                    presenter.createAccount(addUserRequest)
                }
            } else {
                // Being offline ends the attempt through showError, which also enables the button
                // again.
                showError(VehicleTimerHelper.noConnectionError(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(VehicleTimerHelper.genericError(this))
        }
    }

    /**
     * Any view's window token identifies the same window, so the password field's token hides the
     * keyboard wherever the focus is.
     */
    fun hideKeyboard() {
        (getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(
            binding.content.tiePassword.windowToken,
            0
        )
    }

    /**
     * The temp file goes in the app's external Pictures directory, named "CAPTURE_" plus a
     * yyyyMMddHHmmss timestamp, with the extra characters createTempFile adds and the ".jpg"
     * suffix.
     */
    @Throws(IOException::class)
    fun createImageFile(): File {
        val file = File.createTempFile(
            "CAPTURE_" + SimpleDateFormat("yyyyMMddHHmmss").format(Date()),
            ".jpg",
            getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        )
        // The path is kept because the camera writes to the file and onActivityResult must find it
        // after the capture returns.
        currentPhotoPath = file.absolutePath
        return file
    }

    /**
     * When no app handles the capture intent, nothing happens and no message is shown.
     */
    fun dispatchTakePictureIntent() {
        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        if (intent.resolveActivity(packageManager) != null) {
            try {
                val createImageFile = createImageFile()
                // The camera gets a content URI from the FileProvider for the output file, and the
                // grant flags let it write there.
                val fromFile = FileProvider.getUriForFile(this, getString(R.string.provider_authority), createImageFile)
                intent.putExtra("output", fromFile)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                // Request code 2 is one of the two codes that onActivityResult treats as an image
                // result.
                startActivityForResult(intent, 2)
            } catch (e: IOException) {
                Toast.makeText(
                    this,
                    "Photo file can't be created, please try again",
                    0
                ).show()
            }
        }
    }

    /**
     * Flag loading failures are ignored, so a bad flag URL never stops the country change.
     */
    fun setCountry(country: Country) {
        this.country = country
        val flagUrl = country.flag
        if (flagUrl != null && flagUrl.isNotEmpty()) {
            val imgFlag = binding.content.ivFlag
            try {
                val imageLoader = Picasso.get()
                val request = imageLoader.load(flagUrl)
                request.into(imgFlag)
            } catch (ex: Exception) {
            }
        }
        // The field is cleared while the old mask watcher is still attached, so that watcher sees
        // the empty text before it is removed.
        binding.content.tieTelefone.setText("")
        binding.content.tieTelefone.removeTextChangedListener(phoneMaskWatcher)
        val mask = country.mask
        val maskWatcher = if (mask != null) {
            PlateTextWatcher(mask, binding.content.tieTelefone, isPhoneValid, this)
        } else {
            null
        }
        phoneMaskWatcher = maskWatcher
        maskWatcher?.let { binding.content.tieTelefone.addTextChangedListener(it) }
        // Brazil shows the CPF field; any other country shows the passport field, hides the
        // document type choice and marks the CPF valid, so refresh() does not wait for a CPF that
        // cannot be entered.
        if (this.country.countryCode == RequestCodes.BRAZIL_COUNTRY_CODE) {
            binding.content.tilCpf.visibility = View.VISIBLE
            binding.content.tilPassaport.visibility = View.GONE
            isBrazilSelected = true
        } else {
            binding.content.tilPassaport.visibility = View.VISIBLE
            binding.content.tilCpf.visibility = View.GONE
            binding.content.rgDocumentType.visibility = View.GONE
            isBrazilSelected = false
            isCpfValid.set(true)
        }
    }

    /**
     * Only the enterprise spinner has this activity as its listener, so the item is cast to
     * Enterprise.
     */
    override fun onItemSelected(parant: AdapterView<*>, arg1: View, i: Int, l: Long) {
        enterprise = parant.getItemAtPosition(i) as Enterprise
    }

    override fun onNothingSelected(arg0: AdapterView<*>) {}

    /**
     * Only the Done action submits, and returning true marks it handled; every other action
     * returns false and is left to the default handling.
     */
    override fun onEditorAction(view: TextView, i: Int, event: KeyEvent?): Boolean {
        if (i != EditorInfo.IME_ACTION_DONE) {
            return false
        }
        createAccount()
        return true
    }

    /**
     * Results other than RESULT_OK are ignored, so a cancelled capture keeps the previous image
     * and country.
     */
    public override fun onActivityResult(i: Int, i2: Int, intent: Intent?) {
        super.onActivityResult(i, i2, intent)
        if (i2 == RESULT_OK) {
            // Codes 1 and 2 are image results: handleImageResult gets the intent and the capture
            // path and returns the value stored in documentImage, and the button labels switch to
            // the change-photo text.
            if (i == 1 || i == 2) {
                val file = File(currentPhotoPath)
                if (file.exists()) {
                    Uri.fromFile(file)
                }
                val imgUserAvatar = layoutBottomSheetBinding.ivDocument
                documentImage = UiUtils.handleImageResult(
                    this,
                    i,
                    intent,
                    imgUserAvatar as ImageView,
                    currentPhotoPath
                )
                val btnAddPhoto = layoutBottomSheetBinding.btAddPhoto
                val getString = getString(R.string.change_photo)
                (btnAddPhoto as Button).text = getString
                binding.content.tvDocumentPhoto.text = getString(R.string.change_photo)
                refresh()
            }
            // Code 3 returns a country in the "country" extra; a missing intent or extra leaves
            // the current country unchanged.
            if (i == 3) {
                val country = if (intent != null) intent.getParcelableExtra<Country>("country") else null
                if (country != null) {
                    setCountry(country)
                }
            }
        }
    }

    /**
     * Undoes what createAccount and showLoading(true) did: the button is enabled again and its
     * label restored before the dialog appears.
     */
    override fun showError(error: ErrorMessage) {
        binding.content.btCreateAccount.isEnabled = true
        android.support.v4.media.session.b_2.d(binding.content.btCreateAccount, true)
        popup = UiUtils.errorPopup(this, error)
        if (hasWindowFocus()) {
            popup?.show()
        }
        binding.content.btCreateAccount.text = getString(R.string.create)
    }

    /**
     * Showing the loader only blanks the label behind the progress bar and leaves the enabled
     * state alone; hiding it restores the label and enables the button.
     */
    override fun showLoading(z: Boolean) {
        if (z) {
            binding.content.pbLoading.visibility = View.VISIBLE
            binding.content.btCreateAccount.text = ""
            return
        }
        binding.content.pbLoading.visibility = View.GONE
        binding.content.btCreateAccount.text = getString(R.string.create)
        binding.content.btCreateAccount.isEnabled = true
        android.support.v4.media.session.b_2.d(binding.content.btCreateAccount, true)
    }

    /**
     * The account is not created here; the stored profile goes to RegisterAddressActivity under
     * the "addUserRequest" key.
     */
    override fun onValidationSuccess(response: WsResponse) {
        val bundle = Bundle()
        bundle.putParcelable("addUserRequest", addUserRequest)
        openActivityWithExtras(bundle, RegisterAddressActivity::class.java)
    }

    /**
     * The user token is first stored as the access token, then, when present, moved to the user
     * token with the access token cleared; when it is null the access token is set to null and the
     * user token is left alone.
     */
    override fun onLoginSuccess(loginResponse: LoginResponse) {
        appPreferenceHelper.setCurrentLogin(loginResponse)
        val string = loginResponse.response?.user?.userToken
        appPreferenceHelper.setAccessToken(string)
        val token = loginResponse.response?.user?.userToken
        if (token != null) {
            appPreferenceHelper.setUserToken(token)
            appPreferenceHelper.setAccessToken("")
            RequestCodes.loggedIn = true
        }
        // A check-token popup stops the flow here, before rates are saved and before any
        // navigation.
        val popup = loginResponse.response?.user?.checkTokenPopup
        if (popup != null && popup.hasCheck == true) {
            ViewUtils.showDialog(this, CardFormViewModel())
            return
        }
        val rates = loginResponse.response?.rates
        if (rates != null) {
            appPreferenceHelper.setRates(rates)
        }
        // These flavors open the selfie screen for a result with code 113 and keep this screen;
        // all others go to the main screen and finishAffinity closes this task's activities.
        if (FlavorUtils.isFlavorAlpha() || FlavorUtils.isFlavorBravo() || FlavorUtils.isFlavorCharlie() ||
            FlavorUtils.isFlavorDelta() || FlavorUtils.isFlavorEcho() || FlavorUtils.isFlavorFoxtrot()
        ) {
            val bundle = Bundle()
            bundle.putBoolean(RequestCodes.OPEN_ATOM_CAPTURE, true)
            openActivityForResult(113, bundle, SelfieActivity::class.java)
            return
        }
        openActivity(MainActivity::class.java)
        finishAffinity()
    }

    /**
     * Continuing from the check-token dialog skips the rates and selfie steps of onLoginSuccess
     * and goes straight to the main screen.
     */
    override fun onContinue() {
        openActivity(MainActivity::class.java)
        finishAffinity()
    }

    /**
     * Clears the stored login, both tokens and the cached cards and history before returning to
     * the introduction screen.
     */
    override fun onLogout() {
        appPreferenceHelper.setUserToken("")
        appPreferenceHelper.setCurrentLogin(null)
        appPreferenceHelper.setAccessToken("")
        appPreferenceHelper.setCachedCards(ArrayList())
        appPreferenceHelper.setCachedHistory(ArrayList())
        val intent = Intent(this, IntroductionActivity::class.java)
        intent.flags = 268468224
        startActivity(intent)
    }

    override fun onPermissionsDenied(perms: List<*>) {
        val string = getString(R.string.permision_camera_required)
        BaseActivity.showToast(this, string, 0)
    }

    /**
     * Example: with a non-Brazil country, isCpfValid is true and isBrazilSelected false, so the
     * document clause passes and only birth date, name, terms, phone and email decide isFormValid;
     * the button then also needs a valid password and an acknowledged notice.
     */
    override fun refresh() {
        // Only this flavor also requires the consent checkbox
        val isConsentRequired = "harborcity" == "easyride"
        val phoneValid = isPhoneValid
        val dobValid = isDobValid
        val cpfValid = isCpfValid
        // With consent required, the CPF must be valid and consent checked. Otherwise the document
        // clause passes if any one of CNPJ valid, Brazil not selected or CPF valid holds.
        isFormValid = if (isConsentRequired) {
            cpfValid.get() && dobValid.get() && isNameValid && isTermsAccepted && isConsentAccepted && phoneValid.get() && isEmailValid
        } else {
            (isCnpjValid.get() || !isBrazilSelected || cpfValid.get()) &&
                dobValid.get() && isNameValid && isTermsAccepted && phoneValid.get() && isEmailValid
        }
        if (isFormValid && isPasswordValid && isNoticeAcknowledged) {
            binding.content.btCreateAccount.isClickable = true
            binding.content.btCreateAccount.isEnabled = true
            android.support.v4.media.session.b_2.d(binding.content.btCreateAccount, true)
            return
        }
        binding.content.btCreateAccount.isClickable = false
        binding.content.btCreateAccount.isEnabled = false
        android.support.v4.media.session.b_2.d(binding.content.btCreateAccount, false)
    }

    /** The names the screen's click listener (CreateAccountClickListener) reads. */
    val permissionRequestCode = 1233

    /** The registration notice (when the configuration has one) is the option that must be checked. */
    var optionChecked: Boolean
        get() = isNoticeAcknowledged
        set(value) {
            isNoticeAcknowledged = value
        }

    /**
     * Same path as the create button and the Done key.
     */
    fun submit() = createAccount()

    /** Whether the passport and street fields hold text (their watchers, kinds 2 and 4). */
    var secondFieldFilled = false
    var thirdFieldFilled = false

    /** The notice box's "S"/"N" value (CreateAccountCheckListener sets it with optionChecked). */
    var optionValue = "N"
}
