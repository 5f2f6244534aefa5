/*
 * Lets a user edit their stored profile and profile picture. onCreate inflates the view binding
 * and builds the dependency graph before anything reads the injected presenter or preferences. It
 * then fills the fields from the stored user, attaches input masks, switches between the CPF and
 * CNPJ layouts, and enables or locks fields from the intent type and the user's flags. A gallery
 * or camera picture returns through onActivityResult and goes through saveResizedBitmap, which
 * stores a Base64 JPEG in profilePicture and writes a copy to external storage. The presenter
 * reports back through showLoading, showError and onLoginSuccess, and onLoginSuccess ends the
 * screen with RESULT_OK.
 */
package br.com.renvavex.plataformamobc.ui.fragments.profile

import app.prefs.PreferenceStore
import app.ui.binding.ActivityProfileEditBinding
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog.Builder
import app.profile.GenderSelectedListener
import app.profile.ProfileSaveClickListener
import app.profile.ProfileToolbarClickListener
import app.feature.UiCompat
import app.di.DependencyModule
import config.AppConfig
import androidx.core.content.ContextCompat
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import base.BaseActivity
import app.config.WelroFenResponseListener
import app.config.RequestCodes
import app.payment2.MobilePresenter
import app.support.DetectorViewUtils
import dialogs.ErrorDialog
import api.callbacks.ProfileView
import actions.DialogButtonListener
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.NoSuchElementException
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import br.com.renvavex.plataformamobc.data.models.Gender
import kotlin.jvm.internal.Ref

class ProfileEditActivity : BaseActivity(), ProfileView, TextView.OnEditorActionListener,
    WelroFenResponseListener {

    /**
     * Matched against requestCode in onActivityResult; a gallery result is handled even without
     * RESULT_OK, as long as it carries data.
     */
    private val REQUEST_PICK_IMAGE = 1
    private val REQUEST_CAPTURE_IMAGE = 2
    private val placeholder = ""
    private val initialFlag: Boolean? = false
    /**
     * Each flag is handed to the mask watcher of one field; dobFlag is also set directly when the
     * date-of-birth field is hidden for CNPJ users.
     */
    private val dobFlag = AtomicBoolean(false)
    private val cpfFlag = AtomicBoolean(false)
    private val cnpjFlag = AtomicBoolean(false)
    private val phoneFlag = AtomicBoolean(false)
    private var photoPath = ""
    private var nomeFoto = ""

    @Inject
    lateinit var presenterLogin: MobilePresenter

    @Inject
    lateinit var appPreferenceHelper: PreferenceStore

    private var errorDialog: ErrorDialog? = null

    private var photoView: ImageView? = null

    lateinit var binding: ActivityProfileEditBinding

    /**
     * Method injection runs after the field injection and attaches this activity as the
     * presenter's view, so presenter callbacks reach showLoading, showError and onLoginSuccess.
     */
    @Inject
    fun injectPresenter(presenter: MobilePresenter) {
        presenterLogin = presenter
        presenter.attachView(this)
    }

    /**
     * Scales the bitmap to fit a square of 200 dp side, keeping aspect ratio. It stores the JPEG
     * bytes in profilePicture and returns the saved file path, or an empty string if writing
     * fails.
     */
    private fun saveResizedBitmap(bmp: Bitmap): String {
        // Reading the width is wrapped so that a NullPointerException comes out as a
        // NoSuchElementException with a descriptive message.
        val width = try {
            bmp.width
        } catch (e: NullPointerException) {
            throw NoSuchElementException("Can't find bitmap on given view/drawable")
        }
        // The system display metrics are used, not the activity's, so the target is 200 times the
        // device density; at density 2.0 it is 400 px.
        val maxSize = Resources.getSystem().displayMetrics
        val height = (200 * maxSize.density).toInt()

        val width2: Float = height.toFloat()
        val width3 = width2 / width

        val height2 = bmp.height

        val height3 = width2 / height2

        // Takes the smaller ratio so both sides fit. For an 800x600 bitmap at 400 px, the ratios
        // are 0.5 and about 0.667, so 0.5 gives 400x300. Smaller images are scaled up: 100x50
        // gives ratios 4 and 8, so 4 gives 400x200.
        val scaleFactor = if (width3 <= height3) width3 else height3
        // CREATE A MATRIX FOR THE MANIPULATION
        val matrix = Matrix()
        // RESIZE THE BIT MAP
        matrix.postScale(scaleFactor, scaleFactor)

        // "RECREATE" THE BIT MAP
        val resizedBitmap = Bitmap.createBitmap(
            bmp, 0, 0, width, height2, matrix, true
        )
        Log.i("Tamanho Bitmap", "width: " + width + " Height: " + height2)
        val rawDataOfFile = ByteArrayOutputStream()
        // Quality 70 JPEG; the same byte array feeds both the Base64 string and the file, so they
        // hold identical data.
        resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, rawDataOfFile)
        // profilePicture is assigned before any file work, so it keeps the picture even when the
        // write below fails; NO_WRAP yields one line with no breaks.
        profilePicture = android.util.Base64.encodeToString(rawDataOfFile.toByteArray(), android.util.Base64.NO_WRAP)
        val root = Environment.getExternalStorageDirectory().toString()
        val myDir = File("$root/plataforma")

        Log.d("fee", myDir.toString())

        // The folder is created on first use; the mkdirs result is not checked, so a failure shows
        // up as an IOException below.
        if (!myDir.exists()) {
            myDir.mkdirs()
        }
        try {
            Log.d("heel", myDir.toString())
            // Naming the file by the current time in milliseconds gives each call its own file.
            val file = File(myDir, "${Calendar.getInstance().timeInMillis}.jpg")
            file.createNewFile()

            val out = FileOutputStream(file)
            out.write(rawDataOfFile.toByteArray())
            // Asks the media scanner to index the new JPEG so media browsers can list it.
            MediaScannerConnection.scanFile(
                this, arrayOf(file.path), arrayOf("image/jpeg"), null
            )
            out.close()
            Log.d("TAG", "File Saved::--->" + file.absolutePath)
            return file.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()

        }
        return ""
    }

    override fun onDismiss() {

    }

    /**
     * The dialog cannot be dismissed by back or by touching outside. If the window has no focus,
     * it is kept in errorDialog but not shown.
     */
    override fun showError(error: ErrorMessage) {
        val title = error.message.userTitle
        val message = error.message.userMessage
        val icon: Drawable? = ContextCompat.getDrawable(this, R.drawable.bt_default_button_bg)

        val dialog = ErrorDialog(this)
        dialog.reset()
        dialog.prepare()
        dialog.icon(icon)
        dialog.title(title)
        dialog.message(message)
        dialog.setTitleEnabled()
        dialog.setupButtons()
        dialog.cancelable(false)
        dialog.cancelableOnTouchOutside(false)
        errorDialog = dialog
        if (hasWindowFocus()) errorDialog?.show()

    }

    /**
     * While loading, the button text is cleared so the progress bar stands in for it. When loading
     * ends, the text comes back from R.string.salvar and the button is re-enabled.
     */
    override fun showLoading(show: Boolean) {
        if (show) {
            binding.progressBar.visibility = View.VISIBLE
            binding.btUpdateEdit.text = ""
        } else {
            binding.progressBar.visibility = View.GONE
            binding.btUpdateEdit.isEnabled = true
            binding.btUpdateEdit.text = this.getString(R.string.salvar)
            b_2.e(
                binding.btUpdateEdit,
                true
            )
        }
    }

    /**
     * Stores the response as the current login before returning RESULT_OK to the caller and
     * closing.
     */
    override fun onLoginSuccess(response: LoginResponse) {
        appPreferenceHelper.currentLogin = response
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Only the Done action is consumed; any other action returns false so the default editor
     * handling runs.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean  {

        var handled = false
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            handled = true
        }
        return handled
    }

    companion object {
        private const val RESULT_OK_CODE_PLACEHOLDER = 0
    }
    /**
     * The gallery path shows the original bitmap. The camera path shows the resized JPEG decoded
     * back from the saved file.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        var imageReturnedIntent: Intent? = null

        if (requestCode == REQUEST_PICK_IMAGE) {
            if (data != null) {
                // Pega imagem selecionada como um Bitmap
                val mImageUri = data.data
                try {
                    val bitmap: Bitmap =
                        MediaStore.Images.Media.getBitmap(this.getContentResolver(), mImageUri)

                    saveResizedBitmap(bitmap)
                    photoView!!.setImageBitmap(bitmap)

                } catch (e: IOException) {
                    e.printStackTrace()
                    Toast.makeText(this, "Falha!", Toast.LENGTH_SHORT).show()
                }

            }
        } else if (requestCode == REQUEST_CAPTURE_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            imageReturnedIntent = data!!
            // The !! calls mean a camera result without extras, or without a Bitmap under "data",
            // throws.
            val extras = imageReturnedIntent.extras!!
            val imageBitmap = extras["data"] as Bitmap
            val savedPath = saveResizedBitmap(imageBitmap)

            photoView!!.setImageBitmap(BitmapFactory.decodeFile(savedPath))
        }
    }

    /**
     * Order matters: the binding must exist before photoView is taken from it, and inject must run
     * before presenterLogin or appPreferenceHelper is read, since lateinit fields throw until set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        photoView = binding.ivPhotoProfile
        val component = DependencyModule()
        component.appConfig = AppConfig(this, false)
        component.build().inject(this)
        presenterLogin.context = this

        // user may be null here, but the !! checks further down require a stored user whose
        // isCnpj, isEnableToUpdate and isCpfValidated flags are set.
        val user = appPreferenceHelper.user

        // Gender selection is only offered in one client build
        if ("clientealfa" == "clientebeta") {
            binding.layoutSpinner.visibility = View.VISIBLE
            val myGenders = appPreferenceHelper.genders as MutableList<Gender>?

            if(myGenders != null){
                val adapter2 = ArrayAdapter(this, R.layout.spinner_item_white,  myGenders)
                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                binding.spinnerGender.adapter = adapter2
                // The stored gender is matched against either a gender's code or its description.
                binding.spinnerGender.setSelection(myGenders.indexOfFirst { it.code == user?.gender || it.description == user?.gender } )

                binding.spinnerGender.onItemSelectedListener = GenderSelectedListener(this, Ref.ObjectRef<MutableList<Gender>>().apply { element = myGenders })

            }



        }

        // A view keeps a single click listener, so this one is replaced by the setOnClickListener
        // call at the end of onCreate.
        binding.btnBack.setOnClickListener(ProfileToolbarClickListener(this, 0))

        val myIntent = intent
        if (myIntent != null) {

            // A missing type extra reads as 0. editPictureOnly is true only for TYPE_PHOTO, while
            // layoutPhoto is shown for any type value that is present.
            val type = intent.getIntExtra(RequestCodes.EXTRA_TYPE, 0)
            editPictureOnly = type == RequestCodes.TYPE_PHOTO
            if (intent.hasExtra(RequestCodes.EXTRA_TYPE)) {
                binding.layoutPhoto.visibility = View.VISIBLE
            }

            binding.edProfileName.setText(user?.name)
            binding.edEmailProfile.setText(user?.email)
            binding.edPhoneProfile.setText(user?.cellphone)
            binding.edCpfProfile.setText(user?.cpf)
            binding.edtDobProfile.setText(user?.dob)
            binding.edCnpjProfile.setText(user?.cnpj)

            // Each masked field gets a watcher built from its pattern string and its own flag.
            binding.edtDobProfile.addTextChangedListener(
                DetectorViewUtils.createMaskWatcher(
                    this,
                    binding.edtDobProfile,
                    this,
                    "##/##/####",
                    dobFlag
                )
            )

            // CNPJ users see only the CNPJ field; CPF and date of birth are hidden, and dobFlag is
            // set since that field cannot be filled.
            if (user?.isCnpj!!) {
                binding.edCnpjProfile.addTextChangedListener(
                    DetectorViewUtils.createMaskWatcher(
                        this,
                        binding.edCnpjProfile,
                        this,
                        "##.###.###/####-##",
                        cnpjFlag
                    )
                )
                binding.tilCpf.visibility = View.GONE
                binding.tilDob.visibility = View.GONE
                dobFlag.set(true)
                binding.tilCnpj.visibility = View.VISIBLE
                binding.tilDocumentHint.hint = getString(R.string.cnpj_simbol)
            } else {
                binding.edCpfProfile.addTextChangedListener(
                    DetectorViewUtils.createMaskWatcher(
                        this,
                        binding.edCpfProfile,
                        this,
                        "###.###.###-##",
                        cpfFlag
                    )
                )
                binding.tilCpf.visibility = View.VISIBLE
                binding.tilDob.visibility = View.VISIBLE
                binding.tilCnpj.visibility = View.GONE

                binding.tilDocumentHint.hint = getString(R.string.cpf_simbol)
            }

            binding.edPhoneProfile.addTextChangedListener(
                DetectorViewUtils.createMaskWatcher(
                    this,
                    binding.edPhoneProfile,
                    this,
                    "(##) #####-####",
                    phoneFlag
                )
            )
            // Fields are locked only when the user cannot update. A validated CPF locks name, CPF
            // and date of birth but leaves email and phone editable. Otherwise the intent type
            // decides, and a type matching no branch leaves every field as laid out.
            if (!user.isEnableToUpdate!!) {
                if (user.isCpfValidated!!) {

                    binding.edEmailProfile.isEnabled = true
                    binding.edPhoneProfile.isEnabled = true
                    binding.edProfileName.isEnabled = false
                    binding.edCpfProfile.isEnabled = false
                    binding.edtDobProfile.isEnabled = false

                } else if (type == RequestCodes.TYPE_ENABLED) {
                    binding.edEmailProfile.isEnabled = true
                    binding.edPhoneProfile.isEnabled = true
                } else if (type == RequestCodes.TYPE_DISABLED) {
                    binding.edEmailProfile.isEnabled = false
                    binding.edPhoneProfile.isEnabled = false

                } else if (type == RequestCodes.TYPE_PHOTO) {
                    // Offers gallery or camera in a list handled by DialogButtonListener, then
                    // locks every text field so only the picture can change.
                    val myAlertDialog = Builder(this)
                    myAlertDialog.setTitle("Selecionar ação")
                    val pictureDialogItems = arrayOf<CharSequence>(
                        "Selecione a foto da galeria",
                        "Capturar foto da câmera"
                    )
                    myAlertDialog.setItems(
                        pictureDialogItems,
                        DialogButtonListener(this, 3)
                    )
                    myAlertDialog.show()

                    binding.edEmailProfile.isEnabled = false
                    binding.edPhoneProfile.isEnabled = false
                    binding.edProfileName.isEnabled = false
                    binding.edCpfProfile.isEnabled = false
                    binding.edtDobProfile.isEnabled = false
                }
            }


            // The save listener gets the same type, so it can act on the mode chosen here.
            binding.btUpdateEdit.setOnClickListener(
                ProfileSaveClickListener(
                    this,
                    type
                )
            )
        }
        binding.btnBack.setOnClickListener(ProfileToolbarClickListener(this, 1))

        // Takes the first screen text entry named EDIT_PROFILE; if there is none, the title and
        // description keep their layout text.
        val hairdressers: List<ScreenLanguages>? = appPreferenceHelper.screenLanguages
        var hairdresser : ScreenLanguages? = hairdressers?.find { it.name == "EDIT_PROFILE" }

        if (hairdresser != null) {
            binding.tvTitle.text = hairdresser.title
            binding.tvDescription.text = hairdresser.description
        }

        // Each field gets a focus listener with its own drawable; the CNPJ field gets none.
        UiCompat.setFocusListener(binding.edProfileName, R.drawable.ic_edit_name)
        UiCompat.setFocusListener(binding.edPhoneProfile, R.drawable.ic_edit_phone)
        UiCompat.setFocusListener(binding.edEmailProfile, R.drawable.bg_default_edittext)
        UiCompat.setFocusListener(binding.edtDobProfile, R.drawable.ic_edit_birthdate)
        UiCompat.setFocusListener(binding.edCpfProfile, R.drawable.ic_edit_document)
    }

    // The profile save's fields (ProfileSaveClickListener, GenderSelectedListener).

    /** Set when only the picture is updated. */
    var editPictureOnly: Boolean? = false

    var globalId: String = ""

    /** The chosen picture, Base64-encoded, sent by the picture update. */
    var profilePicture: String = ""

    /** The chosen gender's id. */
    var gender: String = ""
}
