/*
 * Shows the user's stored cards in a list and, on each resume, refreshes the user profile to
 * decide between opening a selfie screen and requesting card data from the server. onCreate wires
 * the view binding, both presenters and the RecyclerView. onResume sends a user update, and
 * onUserUpdated either launches SelfieActivity with request code 111 or starts a Retrofit call
 * whose observer is kept in the presenter's CompositeDisposable. The view callbacks showWelroFen
 * and refreshWelroFen save the returned cards in PreferenceStore and call loadCards, which
 * rebuilds the adapter from stored JSON. Cancelling the selfie screen finishes this activity.
 */
package br.com.renvavex.plataformamobc.ui.activities.welrofen

import network.WsParams
import app.session.WelroFenApi
import app.session.UserSession
import io.reactivex.disposables.CompositeDisposable
import databinding.ActivityListWelroFenBinding
import app.model.request.UserUpdateRequest
import userupdate.UserUpdatePresenter
import app.di.UserUpdatePresenterFactory
import app.adapter.BikeAdapter
import app.adapter.SpacingItemDecoration
import app.prefs.PreferenceStore
import app.prefs.WelroFenTypeToken
import schedulers.SchedulerProvider
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.WelroFen
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.WelroFenResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity
import views.UserUpdateView
import base.BaseActivity
import config.AppConfig
import app.di.DependencyModule
import app.config.UiHelper
import app.config.VehicleTimerHelper
import app.keys.NoticeType
import app.buyrate.listeners.ApiPresenter
import api.callbacks.ActivityResultListener
import welrofen.WelroFenInteractor
import welrofen.WelroFenSaveObserver
import welrofen.RegisterWelroFenView
import welrofen.ListWelroFenClickListener
import network.RetrofitBuilder
import dialogs.ErrorDialog
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.HashMap

/**
 * Implements RegisterWelroFenView so that presenter.view, set to this activity in onCreate, can be
 * cast to it in onUserUpdated.
 */
class ListWelroFenActivity : BaseActivity(), RegisterWelroFenView, ActivityResultListener {

    /**
     * Set in onCreate from the component; supplies the user, both tokens, screen texts and the
     * stored card JSON.
     */
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Ends up holding component.provideProfilePresenter(); onUserUpdated reads its view, context,
     * interactor and compositeDisposable.
     */
    lateinit var presenter: ApiPresenter
    companion object {
        const val MAX_TITLE_RESOURCE = 0
        const val initialCode = 0
    }
    lateinit var adapter: BikeAdapter  // Adapter for RecyclerView
    lateinit var recyclerView: RecyclerView
    var errorDialog: ErrorDialog? = null
    lateinit var presenterUserUpdate: UserUpdatePresenter

    lateinit var binding: ActivityListWelroFenBinding
    /**
     * These texts are filled from the server response, each falling back to "" when the response
     * or field is null; cardUrl alone decides whether tvUrl is shown.
     */
    var cardTitle: String = ""
    var cardDescription: String = ""
    var newCardButtonText: String = ""
    var cardAction: String = ""
    var cardStatus: String = ""
    var cardUrl: String = ""

    // Fills the list with the cards stored in the preferences
    fun loadCards() {
        val helper = appPreferenceHelper
        // A missing key yields "", for which Gson returns null; the nullable cast accepts that and
        // the else branch treats it as having no cards.
        val json = helper.preferences.getString("PREF_KEY_CARD_BILLET", "")
        val type = WelroFenTypeToken().type
        val list = helper.gson.fromJson(json, type) as ArrayList<WelroFen>?
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        // For example, a stored list of three cards gives three adapter items with layoutCards
        // visible; a null or empty list hides layoutCards and shows layoutEmpty.
        if (list != null && !list.isEmpty()) {
            binding.layoutCards.visibility = View.VISIBLE
            binding.layoutEmpty.visibility = View.GONE
            for (billet in list) {
                adapter.items.add(billet)
                adapter.notifyDataSetChanged()
            }
        } else {
            binding.layoutCards.visibility = View.GONE
            binding.layoutEmpty.visibility = View.VISIBLE
        }
    }

    override fun showWelroFen(response: WelroFenResponse) {
        val root = response.response
        // root may be null, in which case cards become null and every text field becomes "".
        appPreferenceHelper.cards = root?.cards
        cardTitle = root?.textHelp ?: ""
        cardDescription = root?.textCardExample ?: ""
        newCardButtonText = root?.textButtonAdd ?: ""
        cardAction = root?.actionButtonAdd ?: ""
        binding.btNewCard.text = newCardButtonText
        cardStatus = root?.urlHelp ?: ""
        cardUrl = root?.urlCardExample ?: ""
        loadCards()
        b_2.e(binding.btNewCard, true)
        binding.tvUrl.apply {
            // takeIf turns "" into null, so an empty urlCardExample hides tvUrl instead of showing
            // a blank link.
            val urlText = cardUrl.takeIf { it.isNotEmpty() }
            if (urlText != null) {
                visibility = View.VISIBLE
                text = urlText
            } else {
                visibility = View.GONE
            }
        }
        // A response can carry cards and an error at once; the error dialog comes after the list
        // is updated. refreshWelroFen does not show this error.
        response.response?.error?.let {
            errorDialog = UiHelper.createErrorDialog(this, it)
            // Without window focus the dialog is only created and kept in errorDialog, not shown.
            if (hasWindowFocus()) errorDialog?.show()
        }
    }

    /**
     * Unlike the error in showWelroFen, this dialog is shown regardless of window focus.
     */
    override fun showError(error: ErrorMessage) {
        errorDialog = UiHelper.createErrorDialog(this, error)
        errorDialog?.show()
    }

    override fun showLoading(show: Boolean) {
        binding.toolbar.progressLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * showLoading, showProgress and setLoading all toggle the same toolbar progress layout.
     */
    override fun showProgress(show: Boolean) {
        binding.toolbar.progressLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setLoading(loading: Boolean) = showLoading(loading)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 111 matches the request code used to open SelfieActivity in onUserUpdated; other codes
        // or results leave the activity open.
        if (requestCode == 111 && resultCode == RESULT_CANCELED) {
            finish()
        }
    }

    /**
     * Repeats showWelroFen's field updates, list reload and tvUrl visibility step by step.
     */
    override fun refreshWelroFen(response: WelroFenResponse) {
        val root = response.response
        appPreferenceHelper.cards = root?.cards

        cardTitle = root?.textHelp ?: ""
        cardDescription = root?.textCardExample ?: ""
        newCardButtonText = root?.textButtonAdd ?: ""
        cardAction = root?.actionButtonAdd ?: ""
        binding.btNewCard.text = newCardButtonText
        cardStatus = root?.urlHelp ?: ""
        cardUrl = root?.urlCardExample ?: ""

        loadCards()
        b_2.e(binding.btNewCard, true)

        binding.tvUrl.apply {
            val urlText = cardUrl.takeIf { it.isNotEmpty() }
            if (urlText != null) {
                visibility = View.VISIBLE
                text = urlText
            } else {
                visibility = View.GONE
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before any later step touches a view
        // through it.
        binding = ActivityListWelroFenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Dependency injection
        val builder = DependencyModule()
        builder.appConfig = AppConfig(this, false)
        val component = builder.build()
        appPreferenceHelper = component.provideNotificationHelper()
        val defaultPresenter = ApiPresenter(1)
        defaultPresenter.compositeDisposable = CompositeDisposable()
        presenter = defaultPresenter
        presenterUserUpdate = UserUpdatePresenterFactory.provide(component.userUpdatePresenterProvider)
        // These later assignments replace the presenters set just above, so the component-provided
        // instances are the ones used from here on.
        presenter = component.provideProfilePresenter()
        presenterUserUpdate = component.provideUserController()

        // view and context are needed before onResume and onUserUpdated, which cast presenter.view
        // to RegisterWelroFenView and presenter.context to Context.
        presenter.view = this
        presenter.context = this
        presenterUserUpdate.attachView(this)
        presenterUserUpdate.context = this

        if (intent.hasExtra("title")) {
            // The title changes only when the extra exists; a null extra value falls back to
            // R.string.title_panel.
            binding.tvTitle.text = intent.getStringExtra("title") ?: getString(R.string.title_panel)
        }

        binding.tvUrl.setOnClickListener(ListWelroFenClickListener(this, 0))
        binding.btBack.setOnClickListener(ListWelroFenClickListener(this, 1))

        recyclerView = binding.recyclerView
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter starts empty; loadCards fills it once a response arrives.
        adapter = BikeAdapter(ArrayList<Any?>(), this, this)
        recyclerView.adapter = adapter
        val verticalSpacingInDp = 10
        recyclerView.addItemDecoration(SpacingItemDecoration(verticalSpacingInDp))

        val screenLanguages = appPreferenceHelper.screenLanguages
        // The local cardDescription shadows the field; if the language list is null or has no
        // ADD_CARD_DESCRIPTION entry, the description text becomes null.
        val cardDescription = screenLanguages?.find { it?.name == "ADD_CARD_DESCRIPTION" }
        binding.tvDescription.text = cardDescription?.title

        // This text holds until a response sets it to textButtonAdd.
        binding.btNewCard.text = getText(R.string.add)
        binding.btNewCard.setOnClickListener(ListWelroFenClickListener(this, 2))
    }

    override fun onResume() {
        super.onResume()
        b_2.e(binding.btNewCard, false)
        val user = appPreferenceHelper.user
        // The token is userToken unless it equals "", in which case accessToken is sent; a missing
        // globalId is sent as "".
        val requestUpdate = UserUpdateRequest(
            user?.globalId ?: "",
            if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken
        )
        try {
            // Offline, no request is made and a generic error is shown; any exception thrown here
            // is logged and replaced by the default error dialog.
            if (VehicleTimerHelper.isNetworkConnected(this)) {
                // This runs on every resume, so returning from SelfieActivity triggers another
                // user update.
                presenterUserUpdate.updateUser(requestUpdate, 1)
            } else {
                showError(VehicleTimerHelper.createGenericError(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(VehicleTimerHelper.createDefaultError(this))
        }
    }

    override fun onUserUpdated(response: UserResponse) {
        // The stored user is replaced only when the response carries one; with no stored user the
        // method returns without doing anything.
        response.response?.user?.let {
            appPreferenceHelper.user = it
        }
        val auth = appPreferenceHelper.user ?: return
        // A null selfieCAF ends the method; hasSelfie true opens SelfieActivity, while false or
        // null requests the card data.
        auth.selfieCAF?.let { caf ->
            if (caf.hasSelfie == true) {
                openActivity(SelfieActivity::class.java, 111)
            } else {
                b_2.e(binding.btNewCard, false)
                val session = UserSession(
                    globalid = appPreferenceHelper.user?.globalId ?: "",
                    userToken = if (appPreferenceHelper.userToken.equals("")) appPreferenceHelper.accessToken else appPreferenceHelper.userToken
                )
                val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetworkInfo
                // Connectivity is checked here through ConnectivityManager.activeNetworkInfo
                // rather than through VehicleTimerHelper as in onResume.
                if (activeNetwork != null && activeNetwork.isConnected) {
                    // Requests the card billet data and keeps the subscription in the presenter
                    val welroFenPresenter = presenter
                    (welroFenPresenter.view as RegisterWelroFenView).showLoading(true)
                    val interactor = welroFenPresenter.interactor as WelroFenInteractor
                    val presenterContext = welroFenPresenter.context as android.content.Context
                    // The observer receives this reference preset to an alert error.
                    val errorRef = Ref.ObjectRef<ErrorMessage>()
                    errorRef.element = VehicleTimerHelper.createAlertError()
                    val api = RetrofitBuilder(presenterContext, 24).build().create(WelroFenApi::class.java)
                    val params = HashMap<String, String>()
                    // Parameters are filled before the checksum call, so putChecksum works on the
                    // filled map together with session.map and stores its result under "checksum".
                    WsParams.fillParams("ws77", params)
                    WsParams.putChecksum(params, session.map, params, "checksum")
                    // The request is subscribed on SchedulerProvider.scheduler before the
                    // observeOn wrapper is applied.
                    val call = WsParams.observeOn(
                        api.saveWelroFen(params).subscribeOn(SchedulerProvider.scheduler),
                        "observeOn(...)"
                    )
                    val observer = WelroFenSaveObserver(presenterContext, errorRef, welroFenPresenter, interactor)
                    call.subscribe(observer)
                    // Adding the observer to the presenter's CompositeDisposable keeps the
                    // subscription with the presenter's other subscriptions.
                    welroFenPresenter.compositeDisposable.add(observer)
                } else {
                    // Offline, a fresh ErrorMessage carrying R.string.network_error is shown and
                    // no request is sent.
                    val message = ErrorMessage()
                    message.message.setText(getString(R.string.network_error))
                    showError(message)
                }
            }
        }
    }

}
