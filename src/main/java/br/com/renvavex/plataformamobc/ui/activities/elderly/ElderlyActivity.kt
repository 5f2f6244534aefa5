/*
 * A screen where the user enters or scans a code and submits it. onCreate wires the view binding,
 * the presenter, the session presenter and the preferences, and the Send button is enabled only
 * while the code field has text. submitCode packs the code with device id, user id, location and
 * token into an ElderlyRequest and passes it to the presenter. The presenter reports back through
 * setLoading, showProgress and showError. The last request is kept so that a returning connection
 * can resend it.
 */
package br.com.renvavex.plataformamobc.ui.activities.elderly

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import base.BaseActivity
import bindings.ActivityElderlyBinding
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import app.session4.ActivityCallback
import dialogs.ErrorDialog
import elderly.ElderlyInteractor
import elderly.ElderlyView
import br.com.renvavex.plataformamobc.ui.activities.history.applicationComponent
import session.SessionFactory
import app.prefs.PreferenceStore
import app.buyrate.listeners.ApiPresenter as ElderlyPresenter
import elderlyapi.ElderlyRequest
import session.PresenterSession
import app.config.VehicleTimerHelper
import app.config.RequestCodes

class ElderlyActivity : BaseActivity(), ElderlyView, ActivityCallback {

    lateinit var binding: ActivityElderlyBinding

    /**
     * Assigned only in submitCode. If the connection returns before any code has been sent,
     * onConnectionChanged finds this uninitialized and does nothing.
     */
    lateinit var request: ElderlyRequest

    /**
     * Built with a fresh ElderlyInteractor. Its view and context are set to this activity, so its
     * callbacks land on the overrides below.
     */
    lateinit var presenter: ElderlyPresenter
    /**
     * Built from the component's userRouter. onError uses it to refresh the session.
     */
    lateinit var presenterSession: PresenterSession
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var errorDialog: ErrorDialog

    /**
     * Mirrors whether the code field has text. It starts false, so Send begins disabled.
     */
    var sendEnabled: Boolean = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityElderlyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val component = applicationComponent
        presenterSession = SessionFactory.create(component.userRouter)
        appPreferenceHelper = component.provideNotificationHelper()
        presenter = ElderlyPresenter(ElderlyInteractor())
        presenter.view = this
        presenter.context = this
        presenterSession.attachView(this)
        presenterSession.attachView(this)

        // Build-specific logo: the current build id is compared with the one that uses it
        if ("caraguatatuba" == "zaebarbalha") {
            binding.ivLogo.setImageResource(R.drawable.logo_cara)
        }

        binding.btnClose.setOnClickListener {
            finish()
        }
        b_2.e(binding.btSend, sendEnabled)
        // Only onTextChanged acts, re-evaluating the button on every edit. Typing "A" enables Send
        // and clearing the field disables it again.
        binding.tieCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                validateInputs()
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })


        // Reads the field at click time, not the value from the last validation.
        binding.btSend.setOnClickListener { submitCode(binding.tieCode.text.toString()) }
        binding.btCancel.setOnClickListener { finish() }
    }

    private fun validateInputs() {
        // A field holding only spaces counts as non-empty, so "  " still enables Send.
        sendEnabled = !binding.tieCode.text.isNullOrEmpty()
        binding.btSend.isEnabled = sendEnabled
    }

    /**
     * Reached from the Send button and from a scan result in onActivityResult. It hides the
     * keyboard, builds the parameters and dispatches them.
     */
    fun submitCode(code: String) {
        b_2.e(binding.btSend, false)
        val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.tieCode.windowToken, 0)
        val user = appPreferenceHelper.user
        // A missing user or globalId is sent as an empty string rather than null.
        val globalId = user?.globalId ?: ""

        // With no known location, the safe call yields null and toString turns it into the text
        // "null" for both coordinates. userToken is used unless it equals the empty string, in
        // which case accessToken is sent instead.
        val params = mapOf(
            "elderlyCode" to code,
            "imei" to appPreferenceHelper.imei,
            "globalid" to globalId,
            "latitude" to PlataformaMobcApplication.location?.latitude.toString(),
            "longitude" to PlataformaMobcApplication.location?.longitude.toString(),
            "userToken" to   if(!appPreferenceHelper.userToken .equals("")) appPreferenceHelper.userToken else appPreferenceHelper.accessToken
        )

        // Stored before dispatch, so a later reconnect can resend it even if this attempt fails.
        request = ElderlyRequest(params)

        try {
            // When offline, the presenter is never called. showError shows a generic error and
            // re-enables Send.
            if (VehicleTimerHelper.isNetworkConnected(this)) {
                presenter.fetchElderly(request)
            }else {
                showError(VehicleTimerHelper.createGenericError(this))
            }
        } catch (ex: Exception) {
            // Any exception from dispatching is logged and answered with the default error, so the
            // button does not stay disabled.
            Log.e("Plataforma", "Error: ", ex)
            showError(VehicleTimerHelper.createDefaultError(this))
        }
    }

    override fun onConnectionChanged(connected: Boolean) {
        // Resends the last request when the connection comes back, once a code has been submitted.
        if (connected && ::request.isInitialized) {
            presenter.fetchElderly(request)
        }
    }

    /**
     * The message is ignored. Only the session is refreshed, keyed by the stored IMEI.
     */
    override fun onError(throwable: String) {
        presenterSession.refreshSession(appPreferenceHelper.imei)
    }

    /**
     * Re-enables Send before showing the dialog. The dialog call is posted with runOnUiThread, so
     * showError may be called off the main thread.
     */
    override fun showError(error: ErrorMessage) {
        b_2.e(binding.btSend, true)
        this.runOnUiThread { showError(error, this) }
    }

    /**
     * While loading, the button text is cleared so the progress bar stands alone. Afterwards the
     * localized submit label is restored.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            binding.pbLoading.visibility = View.VISIBLE
            binding.btSend.text = ""
        } else {
            binding.pbLoading.visibility = View.GONE
            binding.btSend.text = getString(R.string.submit)
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only an OK result carrying a "qrcode" extra is submitted, through the same path as
            // typed input. A missing extra is ignored, and other request codes go to the
            // superclass.
            RequestCodes.ELDERLY -> if (resultCode == Activity.RESULT_OK) {
                val qrCode = data?.getStringExtra("qrcode")
                qrCode?.let {
                    submitCode(it)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /** The presenter (the elderly role of ApiPresenter) sets the loading state under this name. */
    fun showProgress(show: Boolean) = setLoading(show)
}
