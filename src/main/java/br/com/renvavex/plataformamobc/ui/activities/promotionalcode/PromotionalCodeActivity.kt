/*
 * Lets the user send a promotional code, either typed or read from a scanned QR code, and shows a
 * failure in a dialog. onCreate builds the dependency graph and takes the session handler and
 * preference store from it. It creates a MultiPresenter holding a PromotionalCodeInteractor, with
 * this activity as view and context. sendCode builds a PromotionalCodeRequest and hands it to the
 * presenter when the network is up. The request is kept in a field so the error dialog's retry
 * resends it, and a session error refreshes the session with the stored imei.
 */
package br.com.renvavex.plataformamobc.ui.activities.promotionalcode

import session.SessionFactory
import tasks.TaskContainer

import databinding.ActivityPromotionalCodeBinding

import app.config.RequestCodes
import app.config.VehicleTimerHelper
import app.di.DependencyModule
import app.session4.ActivityCallback
import forms.ClickListenerDefault
import app.forms.TextChangeWatcher
import interactor.AppInteractor
import operators.PromotionalCodeInteractor
import app.keys.NoticeType
import app.prefs.PreferenceStore
import app.presenter.MultiPresenter
import app.forms.SessionView

import config.AppConfig

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager


import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages

import base.BaseActivity

import dialogs.ErrorDialog

import session.PresenterSession

import requests.PromotionalCodeRequest

class PromotionalCodeActivity : BaseActivity(), SessionView, ActivityCallback {
    /**
     * Handles session checks. It is attached to this activity in onCreate and asked to refresh
     * when a session error arrives.
     */
    lateinit var presenterSession: PresenterSession
    private lateinit var appPreferenceHelper: PreferenceStore
    lateinit var binding: ActivityPromotionalCodeBinding
    private lateinit var presenter: MultiPresenter
    private var sessionStore: ErrorDialog? = null
    var sendEnabled: Boolean = false
    /**
     * Holds the last request built by sendCode, which onRetry resends. It must be set before any
     * retry, or the lateinit access throws.
     */
    private lateinit var request: PromotionalCodeRequest


    fun getAppPreferenceHelper():PreferenceStore = appPreferenceHelper

    override fun onSessionError(throwable: String) {
        presenterSession.refreshSession(getAppPreferenceHelper().imei)
    }

    fun sendCode(card: String) {
        b_2.e(binding.btSend, false)
        // Hides the soft keyboard opened for the code field before the request starts.
        val imm: InputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.tieCode.windowToken, 0)
        val user = getAppPreferenceHelper().user
        // A missing user is sent with an empty global id.
        val globalId: String = user?.globalId ?: ""
        // With no known location, latitude and longitude are sent as the text "null", because
        // toString on a null Double gives that. The user token falls back to the access token when
        // it is the empty string.
        request = PromotionalCodeRequest(mapOf(
            "code" to card,
            "imei" to getAppPreferenceHelper().imei,
            "globalid" to globalId,
            "latitude" to PlataformaMobcApplication.location?.latitude.toString(),
            "longitude" to PlataformaMobcApplication.location?.longitude.toString(),
            "userToken" to if (getAppPreferenceHelper().userToken == "") getAppPreferenceHelper().accessToken else getAppPreferenceHelper().userToken
        ))
        // Without a network the request is not sent and the generic error is shown. An exception
        // thrown while starting the request is logged and shown as the default error, so the user
        // still gets a dialog.
        try {
            if(VehicleTimerHelper.isNetworkConnected(this)) {
                presenter.requestPromotionalCode(request)
            } else {
                showError(VehicleTimerHelper.createGenericError(this))
            }
        } catch (ex: Exception) {
            Log.e("Plataforma", "Error: ", ex)
            showError(VehicleTimerHelper.createDefaultError(this))
        }
    }

    /**
     * Resends the same stored request, so a retry repeats the code, location and tokens taken at
     * the first send.
     */
    override fun onRetry(refresh: Boolean) {
        presenter.requestPromotionalCode(request)
    }


    override fun showError(error: ErrorMessage) {
        // The button and the dialog are set on the UI thread because showError can be called from a
        // background callback.
        runOnUiThread {
            b_2.e(binding.btSend, true)
            setLoading(false)
            // The server's refusal is closed by its button; a failed send (no answer) is retried.
            val dialog = ErrorDialog(this@PromotionalCodeActivity, error, !error.isError)
            dialog.setOnRetryListener {
                onRetry(true)
            }
            dialog.show()
        }
    }

    /**
     * While loading, the progress view is shown and the button text is cleared. Passing false
     * hides the progress view and puts the send label back.
     */
    fun setLoading(state: Boolean) {
        if(state) {
            binding.loading.visibility = View.VISIBLE
            binding.btSend.text = ""
        } else {
            binding.loading.visibility = View.GONE
            binding.btSend.text = getString(2131951904)
        }
    }

    /**
     * Only the QR scan result is handled here: on RESULT_OK a "qrcode" extra is sent as the code
     * at once. A cancel or a missing extra does nothing, and other request codes go to the base
     * class.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == RequestCodes.QR_CODE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                val qrCode = intent?.getStringExtra("qrcode")
                qrCode?.let {
                    sendCode(it)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPromotionalCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The graph must be built before the session handler and preference store are read from
        // it; getAppPreferenceHelper throws until the store is assigned.
        val dependencyModule = DependencyModule().also {
            it.sessionProvider = AppConfig(this, false)
        }
        val appComponent = dependencyModule.build()
        presenterSession = SessionFactory.create(appComponent.userRouter)
        appPreferenceHelper = appComponent.provideNotificationHelper()
        presenter = MultiPresenter(2, false).also { it.tasks = TaskContainer(0) }

        // Kind 2 reads its interactor from the first slot (the raw interactor field holds its view).
        val interactor = PromotionalCodeInteractor()
        presenter = MultiPresenter(2, false).also {
            it.tasks = TaskContainer(0)
            it.primaryDependency = interactor
        }
        // View and context are set before any click can start a request, so the presenter's
        // answers reach this activity.
        presenter.view = this
        presenter.context = this

        // Check session
        presenterSession.attachView(this)
        presenterSession.context = this

        // Each click goes through a ClickListenerDefault told apart by its number: 0 for the scan
        // button, 1 for send and 2 for the enable-code card.
        binding.ibtnScan.setOnClickListener(ClickListenerDefault(this, 0))
        b_2.e(binding.btSend, sendEnabled)
        // Edits to the code field are reported to this activity through a TextChangeWatcher.
        binding.tieCode.addTextChangedListener(TextChangeWatcher(this, 0))
        binding.btSend.setOnClickListener(ClickListenerDefault(this, 1))
        // The description shows the text whose name matches, as the other screens look theirs up;
        // when no entry matches, the text is set to null.
        val languages = getAppPreferenceHelper().screenLanguages
            ?.firstOrNull { (it as ScreenLanguages?)?.name == "BUTTON_PROMOTIONALL_CODE" } as ScreenLanguages?
        binding.txtDescription.text = languages?.description
            binding.cvEnableCode.setOnClickListener(ClickListenerDefault(this, 2))
    }

    companion object {
        const val NO_CODE_REQUEST = 0
    }

    /** The answer dialog of the promotional code request (MultiPresenter.handleResponse), kept until the window has focus. */
    var messageDialog: ErrorDialog? = null
}
