/*
 * Runs a screen where the user types a card name and number and saves them as a card billet
 * through a web request. Two CardTextWatchers and two RegisterWelroFenClickListeners call back
 * into this activity. submitCard builds the request and hands it to a WelroFenRetryObserver that
 * reports back through onError or showCardBillets. The observer is kept in the presenter's
 * CompositeDisposable, so onDestroy can cancel a request still in flight. A successful save stores
 * the returned cards in preferences and closes the screen.
 */
package br.com.renvavex.plataformamobc.ui.activities.welrofen

import android.support.v4.media.session.changeEnabled as e
import base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.response.WelroFenResponse
import welrofen.WelroFenInteractor
import welrofen.WelroFenRetryObserver
import welrofen.CardInteractor
import welrofen.CardTextWatcher
import welrofen.RegisterWelroFenClickListener
import welrofen.RegisterWelroFenView
import app.config.WelroFenResponseListener
import network.WsParams
import app.config.UiHelper
import app.config.VehicleTimerHelper
import databinding.ActivityRegisterWelroFenBinding
import app.di.DependencyModule
import com.squareup.picasso.Picasso
import kotlin.jvm.internal.Ref
import app.buyrate.listeners.ApiPresenter
import network.RetrofitBuilder
import app.prefs.PreferenceStore
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import app.session.WelroFenApi
import app.session.UserProfile
import config.AppConfig
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

/**
 * Serves as the view for the presenter and the observer, so their callbacks land on this
 * activity's methods.
 */
class RegisterWelroFenActivity : BaseActivity(), RegisterWelroFenView,
    OnEditorActionListener,
    WelroFenResponseListener {
    lateinit var presenter: ApiPresenter
    /**
     * Both flags start false, and updateButtonState passes true as the style flag unless both are
     * true.
     */
    var cardNameValid: Boolean = false
    var cardNumberValid: Boolean = false
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var binding: ActivityRegisterWelroFenBinding

    /**
     * Left empty, so a response arriving through this callback changes nothing on screen.
     */
    override fun onWelroFenReceived(response: WelroFenResponse) {}

    /** The save's answer (WelroFenInteractor.handleResponse) is the saved card list. */
    override fun showCardBillets(response: WelroFenResponse) = onWelroFenSaved(response)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRegisterWelroFenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Wires the presenter and the preferences from the dependency component.
        val session = DependencyModule()
        // The presenter and preferences come from the component built here. presenter keeps only
        // the provideProfilePresenter result, and the ApiPresenter made just before it is
        // replaced.
        session.sessionProvider = AppConfig(this, false)
        val dependencies = session.build()
        val initialPresenter = ApiPresenter(1)
        initialPresenter.queue = CompositeDisposable()
        presenter = initialPresenter
        appPreferenceHelper = dependencies.provideNotificationHelper()
        val userProfile = dependencies.provideProfilePresenter()
        presenter = userProfile

        // submitCard casts presenter.view and presenter.context back to this activity, so these
        // assignments must run before any submit.
        presenter.view = this
        presenter.context = this
        // Styles the button for the initial all-false state before any text is typed.
        updateButtonState()

        // Each watcher is tagged 0 for the name field or 1 for the number field.
        binding.tieditNameCard.addTextChangedListener(
            CardTextWatcher(
                this, 0
            )
        )
        binding.tieditNumberCard.addTextChangedListener(
            CardTextWatcher(
                this, 1
            )
        )

        val hasTitle = intent.hasExtra("title")
        // The title and example texts are applied only when a "title" extra exists, and either
        // missing string falls back to text_empty.
        if (hasTitle) {
            val title = intent.getStringExtra("title") ?: getString(R.string.text_empty)
            val cardExample =
                intent.getStringExtra("textCardExample") ?: getString(R.string.text_empty)
            binding.tvTitle.text = title
            binding.tvCardExample.text = cardExample
        }

        // Listener tag 0 belongs to the back button and tag 1 to the register button.
        binding.btBack.setOnClickListener(RegisterWelroFenClickListener(this, 0))
        binding.btRegisterCard.setOnClickListener(RegisterWelroFenClickListener(this, 1))

        binding.tieditNumberCard.setOnEditorActionListener(this)

        val hasImageUrl = intent.hasExtra("imageUrl")
        if (hasImageUrl) {
            val imageUrl = intent.getStringExtra("imageUrl") ?: ""
            val ivImage = binding.ivCardBrandBillet

            // An empty URL is skipped, and any Picasso exception is ignored so a bad image leaves
            // onCreate running.
            if (imageUrl.isNotEmpty()) {
                try {
                    Picasso.get().load(imageUrl).into(ivImage)
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun updateButtonState() {
        if (cardNameValid && cardNumberValid) {
            UiHelper.applyButtonStyle(this, binding.btRegisterCard, false)
        } else {
            UiHelper.applyButtonStyle(this, binding.btRegisterCard, true)
        }
    }

    /**
     * Only IME_ACTION_DONE from the number field is consumed to submit. Other actions return false
     * so default handling proceeds.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitCard()
            return true
        }
        return false
    }

    /**
     * Reached from the register button and from the keyboard's done action, and it does not check
     * the validity flags itself.
     */
    fun submitCard() {
        val activity: RegisterWelroFenActivity = this
        val cardNumber: TextInputLayout = binding.tilCardNumber
        val imm: InputMethodManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(cardNumber.windowToken, 0)

        val btRegisterCard: MaterialButton = binding.btRegisterCard
        // This call is undone by onError's e(true) on every failure path.
        btRegisterCard.e(false)

        val user: User? = appPreferenceHelper.user

        // A missing user or globalId sends an empty id.
        val dados = user?.globalId ?: ""
        // Uses userToken unless it is the empty string, in which case accessToken is sent.
        val token: String =
            if (appPreferenceHelper.userToken == "") {
                appPreferenceHelper.accessToken
            } else {
                appPreferenceHelper.userToken
            }

        val nomeUsuario = binding.tieditNameCard.text.toString()
        val numberCard = binding.tieditNumberCard.text.toString()
        val listenUserProfileValues = UserProfile(
            token, dados, nomeUsuario, numberCard
        )

        val connectivityManager = (activity.getSystemService(Context.CONNECTIVITY_SERVICE)) as ConnectivityManager
        val activeNetInfo = connectivityManager.activeNetworkInfo
        // With no connected network, the error goes through onError and the method returns before
        // the loading state or any request.
        if (activeNetInfo == null || !activeNetInfo.isConnected) {
            val fetchErrorMessage = ErrorMessage()
            fetchErrorMessage.message.userMessage = getString(R.string.fetch_error_message)
            onError(fetchErrorMessage)
            return
        }

        (presenter.view as RegisterWelroFenView).showLoading(true)

        // presenter.interactor must be both a CardInteractor and a WelroFenInteractor, or these
        // casts throw ClassCastException.
        var registerCard: CardInteractor = presenter.interactor as CardInteractor
        val context: Context = presenter.context as Context
        val welroFenInteractor: WelroFenInteractor = registerCard as WelroFenInteractor

        // The prepared alert error is handed to the observer inside a Ref holder.
        val token2 = Ref.ObjectRef<ErrorMessage>()
        token2.element = VehicleTimerHelper.createAlertError()

        val callInterface: RetrofitBuilder = RetrofitBuilder(context, 24)
        val retrofit = callInterface.build()

        val requestWelroFen: WelroFenApi = retrofit.create(WelroFenApi::class.java)

        // Request headers for the card billet service, signed with a checksum.
        val headers: MutableMap<String, String> = HashMap()
        WsParams.addHeaders("ws78", headers)
        // The checksum is computed over the profile values (token, id, name, number) and stored
        // under the "checksum" header.
        WsParams.putChecksum(headers, listenUserProfileValues.map, headers, "checksum")

        val observer = WelroFenRetryObserver(
            context,
            token2,
            presenter,
            welroFenInteractor
        )
        // The request runs on the io scheduler with results delivered on the main thread, where
        // the observer touches views.
        WsParams.observeOnMain(
            requestWelroFen.fetchWelroFen(headers)
                .subscribeOn(SchedulerProvider.io),
            "observeOn(...)"
        ).subscribe(observer)
        (presenter.queue as CompositeDisposable).add(observer)
    }

    /**
     * Restores the button after a failed or offline submit.
     */
    override fun onError(error: ErrorMessage) {
        val btRegisterCard: MaterialButton = binding.btRegisterCard
        btRegisterCard.e(true)
        val errorDialog = UiHelper.createErrorDialog(
            this, error
        )
        // The dialog is shown only when this window has focus, and otherwise it is created and
        // dropped.
        if (hasWindowFocus()) {
            errorDialog.show()
        }
        // Resets the label that showLoading(true) blanked. The progress bar's visibility is left
        // as it was.
        val btSubmit: MaterialButton = binding.btRegisterCard
        btSubmit.text = getString(R.string.button_save)
    }

    override fun showLoading(show: Boolean) {
        if (show) {
            binding.pbLoading.visibility = View.VISIBLE
            binding.btRegisterCard.text = ""
        } else {
            binding.pbLoading.visibility = View.GONE
            binding.btRegisterCard.text = getString(R.string.button_save)
        }
    }

    override fun onWelroFenSaved(response: WelroFenResponse) {
        // Stores the returned card list, which may be null if the response body has none, then
        // closes the screen.
        appPreferenceHelper.setCardBillets(response.response?.cards)
        finish()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Clearing the queue disposes the observer added in submitCard, so a late response does not
     * reach a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        (presenter.queue as CompositeDisposable).clear()
    }
}
