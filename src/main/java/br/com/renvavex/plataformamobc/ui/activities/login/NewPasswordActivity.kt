/*
 * Runs the "new password" screen, which asks for a new password through one of up to three
 * configured contact types. onCreate builds the dependencies and a forgot-password presenter whose
 * view and context are this activity. It also fills the titles, the radio options and the confirm
 * label from the stored forgotPassword layout configuration. A country result swaps the input's
 * mask watcher, which shares formValid with updateConfirmButton. submitNewPassword hands a
 * LoginRequest to that presenter, showError opens a dialog, and onPause clears the presenter's
 * disposable bag.
 */
package br.com.renvavex.plataformamobc.ui.activities.login

import app.model.request.LoginRequest

import retry.RetryConfig

import app.prefs.PreferenceStore

import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RadioButton

import androidx.appcompat.widget.AppCompatImageButton

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.ErrorMessage

import base.BaseActivity

import app.config.WelroFenResponseListener
import app.config.PlateTextWatcher
import app.config.UiHelper
import app.config.VehicleTimerHelper

import Z1.ActivityNewPasswordBinding

import app.di.DependencyModule

import app.forms.TextChangeWatcher

import app.buyrate.listeners.ApiPresenter

import auth.NewPasswordView
import api.callbacks.OptionClickListener
import api.callbacks.PasswordClickListener

import config.AppConfig

import com.squareup.picasso.Picasso

import java.util.concurrent.atomic.AtomicBoolean

// The forgot password presenter (ApiPresenter kind 7: its interactor and its bag) under the name this screen asks the module for.
private fun DependencyModule.provideBuyRateApiPresenter(interactorForgotPassword: RetryConfig): ApiPresenter =
    ApiPresenter(7).apply {
        // The interactor is stored as the presenter's target, so each call to this function gets a
        // presenter bound to the RetryConfig passed in.
        target = interactorForgotPassword
        // Each presenter gets its own bag; onPause casts queue back to CompositeDisposable, so it
        // must stay that type.
        queue = io.reactivex.disposables.CompositeDisposable()
    }

class NewPasswordActivity: BaseActivity(), NewPasswordView, WelroFenResponseListener {

    lateinit var binding : ActivityNewPasswordBinding


    /**
     * This placeholder is replaced in onCreate by the first active stored country, and later by
     * any country returned with request code 3.
     */
    var selectedCountry: Country = Country()
    /**
     * Holds the chosen type's key as text; a missing list, item or key becomes the string "null"
     * through toString.
     */
    var selectedTypeName = ""
    var maskWatcher: PlateTextWatcher? = null
    /**
     * The same AtomicBoolean instance is passed into every PlateTextWatcher, and
     * updateConfirmButton reads it, so they share one validity flag.
     */
    val formValid = AtomicBoolean(false)

    lateinit var presenterNewPassword: ApiPresenter
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Stays null until selectForgotPasswordType finds a matching checked button.
     */
    var selectedTypeIndex: Int? = null

    /**
     * Without a network connection no request is built and the generic error is shown. Any
     * exception while building or sending the request is logged and turned into the default error
     * dialog.
     */
    fun submitNewPassword(text: String, flagname: String) {
        try {
            if (VehicleTimerHelper.isNetworkConnected(this@NewPasswordActivity)) {
                val loginRequest = LoginRequest(text, flagname)
                presenterNewPassword.requestNewPassword(loginRequest)
            } else {
                showError(VehicleTimerHelper.createGenericError(this@NewPasswordActivity))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(VehicleTimerHelper.createDefaultError(this@NewPasswordActivity))
        }
    }

    /**
     * Maps the checked button to 0, 1 or 2 and reads that type's key; for example, radioOption2
     * checked gives index 1 and types[1].key. If nothing matches, the previous index is kept, and
     * if none was ever set the !! throws.
     */
    fun selectForgotPasswordType() {
        val selectedId = binding.radioGroup.checkedRadioButtonId
        when (selectedId) {
            binding.radioOption1.id -> selectedTypeIndex = 0
            binding.radioOption2.id -> selectedTypeIndex = 1
            binding.radioOption3.id -> selectedTypeIndex = 2
        }
        this.selectedTypeName = appPreferenceHelper.configuration.layout?.forgotPassword?.types?.get(
            selectedTypeIndex!!)?.key.toString()
    }

    /**
     * The scroll is posted with a 400 ms delay instead of running at once, so the keyboard request
     * has time to take effect before the view scrolls to the input's top.
     */
    fun showKeyboardAndScroll() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val focusedEditText = binding.inputLayout.editText

        if (focusedEditText != null) {
            // Exibe o teclado
            imm.showSoftInput(focusedEditText, InputMethodManager.SHOW_IMPLICIT)
        }

        // Faz a tela rolar para garantir que o campo de texto fique visível
        binding.scrollView.postDelayed({
            binding.scrollView.smoothScrollTo(0, binding.inputLayout.top)
        }, 400)
    }

    /**
     * Copies formValid into clickable and enabled, and passes the same flag to b_2.d, so all three
     * change together.
     */
    override fun updateConfirmButton() {
        val button = binding.btConfirm
        button.apply {
            if (formValid.get()) {
                isClickable = true
                isEnabled = true
                b_2.d(this, true)
            } else {
                isClickable = false
                isEnabled = false
                b_2.d(this, false)
            }
        }
    }

    override fun showError(error: ErrorMessage) {
        UiHelper.createErrorDialog(this@NewPasswordActivity, error).show()
    }

    /**
     * INVISIBLE rather than GONE keeps the progress view's space in the layout.
     */
    override fun setProgressVisible(visible: Boolean) {
        val progress = binding.progressLayout.progressView
        progress.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Only request code 3 is handled, and resultCode is not checked, so any returned Intent
     * carrying a "country" extra is used.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3) {
            val resultCountry: Country? =
                data?.getParcelableExtra<Country>("country")
            resultCountry?.flag?.let { url ->
                val iv: AppCompatImageButton = binding.ivFlag
                // An empty flag URL is skipped, and Picasso exceptions are swallowed, so the
                // previous flag image stays.
                if (url.isNotEmpty()) {
                    try {
                        Picasso.get().load(url).into(iv)
                    } catch (e: Exception) {
                        // Image loading failed
                    }
                }
            }
            if (resultCountry != null) {
                this@NewPasswordActivity.selectedCountry = resultCountry
                // The text is cleared while the previous mask watcher is still attached, so that
                // watcher sees the empty text.
                binding.inputLayout.editText?.setText("")
                binding.inputLayout.editText?.removeTextChangedListener(this.maskWatcher)
                // A country without a mask, or a missing EditText, leaves maskWatcher null, so no
                // mask watcher is attached afterwards.
                this.maskWatcher = selectedCountry.mask?.let {
                    binding.inputLayout.editText?.let { it1 ->
                        PlateTextWatcher(
                            it, it1, this.formValid, this
                        )
                    }
                }
                this.maskWatcher?.let { binding.inputLayout.editText?.addTextChangedListener(it) }
                binding.inputLayout.editText?.requestFocus()
                showKeyboardAndScroll()
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Binding must be inflated before any view access, and the presenter gets its view and context
     * before any request can be sent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val dependencies = DependencyModule(sessionProvider = AppConfig(this, false)).build()
        appPreferenceHelper = dependencies.provideNotificationHelper()

        presenterNewPassword = dependencies.provideBuyRateApiPresenter(interactorForgotPassword = RetryConfig())
        presenterNewPassword.view = this
        presenterNewPassword.context = this
        val forgotPasswordConfiguration = appPreferenceHelper.configuration.layout?.forgotPassword

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()
        supportActionBar?.setTitle(forgotPasswordConfiguration?.actionBarTitle)

        binding.titleText.text = forgotPasswordConfiguration?.title
        binding.detailText.text = forgotPasswordConfiguration?.description
        binding.subtitleText.text = forgotPasswordConfiguration?.subtitle

        // Requires a stored countries list with at least one country whose active is true;
        // otherwise !! or first throws.
        val country = appPreferenceHelper.countries!!.first { it.active == true }
        selectedCountry = country
        country.flag?.let { url ->
            val iv: AppCompatImageButton = binding.ivFlag
            if (url.isNotEmpty()) {
                try {
                    Picasso.get().load(url).into(iv)
                } catch (e: Exception) {
                    // Image loading failed
                }
            }
        }
        // The same listener type is used for the confirm button, told apart by its second argument
        // (0 here, 1 there).
        binding.ivFlag.setOnClickListener(
            PasswordClickListener(
                this@NewPasswordActivity, 0
            )
        )

        // The flag button is hidden even though its image was just loaded, and all three options
        // start hidden.
        binding.ivFlag.visibility = View.GONE
        binding.radioOption1.visibility = View.GONE
        binding.radioOption2.visibility = View.GONE
        binding.radioOption3.visibility = View.GONE
        // For example, two types show radioOption1 and radioOption2 and leave radioOption3 GONE. A
        // fourth type maps to null, and the !! throws.
        val list = forgotPasswordConfiguration?.types
        val size = list?.size ?: 0
        val radioButtons = arrayOfNulls<RadioButton>(size)
        if (size > 0) {
            for (i in 0 until size) {
                radioButtons[i] = when (i) {
                    0 -> binding.radioOption1
                    1 -> binding.radioOption2
                    2 -> binding.radioOption3
                    else -> null
                }!!.apply {
                    visibility = View.VISIBLE
                    text = forgotPasswordConfiguration?.types?.get(i)?.label
                }
                // Only CPF, EMAIL and CELULAR get a top icon; other keys, or a missing key read as
                // "null", leave the button without one.
                when (forgotPasswordConfiguration?.types?.get(i)?.key.toString()) {
                    "CPF" -> {
                        radioButtons[i]?.setCompoundDrawablesWithIntrinsicBounds(
                            0, R.drawable.ic_vector_cpf, 0, 0
                        )
                    }
                    "EMAIL" -> {
                        radioButtons[i]?.setCompoundDrawablesWithIntrinsicBounds(
                            0, R.drawable.ic_vector_email, 0, 0
                        )
                    }
                    "CELULAR" -> {
                        radioButtons[i]?.setCompoundDrawablesWithIntrinsicBounds(
                            0, R.drawable.ic_vector_phone, 0, 0
                        )
                    }
                }
                // forgotPasswordConfiguration cannot be null here, because size > 0 means types
                // was read from it.
                radioButtons[i]?.setOnClickListener(
                    OptionClickListener(this@NewPasswordActivity, forgotPasswordConfiguration!!, 0)
                )

            }
        }

        // The helper text, the input and the confirm button start hidden, and the button is also
        // disabled until updateConfirmButton sees formValid set.
        binding.helperText.visibility = View.INVISIBLE
        binding.inputLayout.editText?.visibility = View.INVISIBLE
        binding.inputLayout.editText?.addTextChangedListener(
            TextChangeWatcher(
                this@NewPasswordActivity, 10
            )
        )

        val textConfirm = forgotPasswordConfiguration?.confirmLabel


        binding.btConfirm.text = textConfirm
        binding.btConfirm.visibility = View.INVISIBLE
        binding.btConfirm.isEnabled = false
        binding.btConfirm.setOnClickListener(
            PasswordClickListener(
                this@NewPasswordActivity, 1
            )
        )

    }

    /**
     * The toolbar's up arrow acts the same as the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * clear() disposes every subscription in the presenter's bag but leaves the bag usable, so
     * requests started after the screen resumes can still be added.
     */
    override fun onPause() {
        super.onPause()
        (presenterNewPassword.queue as io.reactivex.disposables.CompositeDisposable).clear()
    }
}
