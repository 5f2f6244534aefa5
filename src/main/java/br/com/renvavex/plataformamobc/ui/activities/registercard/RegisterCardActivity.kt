/*
 * Collects a new credit card's holder name, number, expiry and security code and submits them
 * through the injected presenter. onCreate sets localized labels from PreferenceStore, adds masked
 * text watchers that share the two validity flags, and fills a horizontal list of card brands from
 * preferences. The register button or the keyboard's done action runs registerCard, which packs
 * the fields into CreditCardParams and calls cardRegistration only while a network is connected.
 * Progress, errors and the result come back through showProgress, showError and
 * onCreditCardResponse, and onDestroy drops the presenter's subscriptions.
 */
package br.com.renvavex.plataformamobc.ui.activities.registercard

import app.sms.CheckChangeAction
import app.irregularity.list.ChatAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCardBrand
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.CreditCardResponse
import app.register.ErrorView
import app.ui.binding.ActivityRegisterCardBinding
import app.di.DependencyModule
import app.keys.NoticeType
import app.handlers.FocusChangeHandler
import app.feature.UiCompat
import listeners.ItemClickListener
import config.AppConfig
import app.prefs.PreferenceStore
import session.PresenterSession
import app.payment.CreditCardParams
import app.config.WelroFenResponseListener
import app.config.InputTextWatcher
import app.config.UiHelper
import app.forms.TextChangeWatcher
import java.util.concurrent.atomic.AtomicBoolean

class RegisterCardActivity : BaseActivity(), ErrorView, TextView.OnEditorActionListener,
    ItemClickListener<CreditCardBrand>, WelroFenResponseListener {
    lateinit var presenterCreditCard: PresenterSession
    lateinit var appPreferenceHelper: PreferenceStore
    private lateinit var adapter: ChatAdapter
    /**
     * Rebuilt on every registerCard call, so it only ever holds the most recent attempt's values.
     */
    private var creditCard: CreditCardParams? = null
    private lateinit var recyclerView: RecyclerView
    /**
     * Both flags are passed by reference to the two InputTextWatchers and read by
     * updateButtonState. Both must be true before the button can be enabled.
     */
    val cardNumberValid = AtomicBoolean(false)
    val expirationValid = AtomicBoolean(false)
    /**
     * Gates the button: it starts false, and while it stays false updateButtonState keeps the
     * button disabled whatever the two flags say.
     */
    var formReady = false
    lateinit var binding: ActivityRegisterCardBinding

    companion object {
        const val initialState = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRegisterCardBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

        // The component is built per activity, and both the preference store and the presenter
        // used below come from it.
        val component = DependencyModule().activityModule(AppConfig(this, false)).build()
        presenterCreditCard = PresenterSession()
        appPreferenceHelper = component.appPreferenceHelper()
        val creditCardPresenter = component.creditCardPresenter()
        presenterCreditCard = creditCardPresenter
        // The view and context are attached here, before any registerCard call, so the presenter's
        // callbacks land on this activity.
        creditCardPresenter.attachView(this)
        presenterCreditCard.attachContext(this)

        val languages = appPreferenceHelper.screenLanguages
        // Entries are matched by exact name. When ADD_CARD is missing, the title and subtitle keep
        // their layout text, and a missing CVV_TITLE leaves the switch label null.
        val installTitle = languages?.firstOrNull { it.name == "ADD_CARD" }
        val cvv =
            languages?.firstOrNull { it.name == "CVV_TITLE" }

        if (installTitle != null) {
            binding.tvTitle.text = installTitle.title
            binding.tvSubtitle.text = installTitle.description
        }
        // The switch is not offered on these builds
        if (UiCompat.isRegionalBuild() || UiCompat.isMetropolitanBuild() || UiCompat.isPartnerBuild()
            || UiCompat.isCorporateBuild() || UiCompat.isWhiteLabelBuild() || UiCompat.isLegacyBuild()
        ) {
            // Hiding the switch does not detach it: it still gets its text and listener below, and
            // registerCard still reads its checked state.
            binding.swFastAdd.visibility = View.GONE
        }
        val cvvText = cvv?.title
        binding.swFastAdd.text = cvvText
        binding.swFastAdd.setOnCheckedChangeListener(CheckChangeAction(this, 1))

        recyclerView = binding.rvCardBrands
        recyclerView.apply {
            itemAnimator = DefaultItemAnimator()
            setHasFixedSize(true)
            layoutManager =
                LinearLayoutManager(applicationContext, RecyclerView.HORIZONTAL, false)
        }

        adapter = ChatAdapter(arrayListOf<CreditCardBrand>(), this, this, 1)
        recyclerView.adapter = adapter

        val addCard =
            UiHelper.findScreenLanguage(
                appPreferenceHelper,
                NoticeType.BUTTON_ADD_CARD
            )
        binding.btRegisterCard.text = addCard?.title
        binding.btRegisterCard.setOnClickListener {
            registerCard()
        }
        binding.ibBack.setOnClickListener { finish() }

        // Runs before the watchers are attached, and because formReady is still false the button
        // begins disabled.
        updateButtonState()

        val cardName =
            UiHelper.findScreenLanguage(
                appPreferenceHelper,
                NoticeType.CARD_NAME_TEXT
            )
        binding.tilNameCard.hint = cardName?.title
        binding.tieditNameCard.addTextChangedListener(
            TextChangeWatcher(
                this,
                2
            )
        )

        val cardNumber =
            UiHelper.findScreenLanguage(
                appPreferenceHelper,
                NoticeType.CARD_NUMBER_TEXT
            )
        binding.tilNumberCard.hint = cardNumber?.title
        // The mask groups the number as three blocks of four digits plus up to thirteen more, for
        // example "4111 1111 1111 1111". registerCard strips the spaces again before sending.
        binding.tieditNumberCard.addTextChangedListener(
            InputTextWatcher(
                this,
                binding.tieditNumberCard,
                this,
                "#### #### #### #############",
                cardNumberValid
            )
        )

        // The expiry follows two digits, a slash and two digits, for example "08/27", and it is
        // sent with the slash kept.
        binding.tieditExpires.addTextChangedListener(
            InputTextWatcher(
                this,
                binding.tieditExpires,
                this,
                "##/##",
                expirationValid
            )
        )

        binding.clForm.onFocusChangeListener = FocusChangeHandler(this, 2)

        val cardsBrand = appPreferenceHelper.getCardBrands()
        // The adapter starts with an empty list. It is filled here only when stored brands exist,
        // and tapping a brand reaches the empty onItemClick and onItemSelected.
        cardsBrand?.let { adapter.addCards(it) }

        UiCompat.image(binding.tieditNameCard, R.drawable.ic_card)
        UiCompat.image(binding.tieditNumberCard, R.drawable.ic_primary)
        UiCompat.image(binding.tieditExpires, R.drawable.ic_calendar2)
        UiCompat.image(binding.tieditSecurityCode, R.drawable.ic_padlock)
    }

    fun registerCard() {
        // Any view's window token identifies this window, so the expiry field's token is enough to
        // close the keyboard wherever the focus is.
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.tieditExpires.windowToken, 0)
        android.support.v4.media.session.b_2.e(binding.btRegisterCard, false)

        // Checked becomes "1" and unchecked "0". The primary flag goes into the paymentType slot
        // and fast pay into the cvvChoice slot.
        val isPrimary = if (binding.cbPrimaryCard.isChecked) 1 else 0
        val fastPayEnabled = if (binding.cbFastPay.isChecked) 1 else 0
        // With no stored user an empty id is still sent, so the presenter receives the request
        // anyway.
        val username = appPreferenceHelper.user?.globalId ?: ""

        // For example, "4111 1111 1111 1111" becomes "4111111111111111".
        val creditCardNumber = binding.tieditNumberCard.text.toString().replace(" ", "")
        val holderName = binding.tieditNameCard.text.toString()
        val expirationDate = binding.tieditExpires.text.toString()
        val secCode = binding.tieditSecurityCode.text.toString()
        val paymentType = isPrimary.toString()
        val cvvChoice = fastPayEnabled.toString()
        // An empty selected language means the user never chose one, so the device language is
        // sent instead.
        // CreditCardParams takes the session token here (the access token when no user token is stored).
        val lang =
            if (appPreferenceHelper.userToken
                    .isEmpty()
            ) appPreferenceHelper.accessToken else appPreferenceHelper.userToken
        // Sent as "true" or "false", even on builds where the switch is hidden.
        val fastAdd = binding.swFastAdd.isChecked.toString()

        creditCard = CreditCardParams(
            holderName,
            creditCardNumber,
            expirationDate,
            secCode,
            paymentType,
            cvvChoice,
            lang,
            username,
            fastAdd
        )

        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        // Without an active, connected network no request is made. A local ErrorMessage carrying
        // client_error_message goes through showError instead, which re-enables the button.
        // creditCard was assigned just above, so the non-null assertion holds.
        if (activeNetwork != null && activeNetwork.isConnected) {
            presenterCreditCard.cardRegistration(
                creditCard!!
            )
        } else {
            val errorBody = ErrorMessage()
            errorBody.message.userMessage = getString(R.string.client_error_message)
            showError(errorBody)
        }
    }

    override fun onCreditCardResponse(creditCardResponse: CreditCardResponse) {
        // The id is passed on as is, so it is null when the response has no data.
        appPreferenceHelper.setCreditCardId(creditCardResponse.data?.id)
        // The answer lists the user's cards with the new one: stored as the card screens' list
        // (CreditCardsFragment, TurnCardActivity) reload it from the preferences on this result.
        appPreferenceHelper.creditCards = creditCardResponse.response?.creditCards
        // The launching intent is returned unchanged as the result data.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onEditorAction(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Done submits exactly like the button. Returning true consumes the action, while false
        // leaves every other action to the default handling.
        return if (actionId ==
            EditorInfo.IME_ACTION_DONE
        ) {
            registerCard()
            true
        } else {
            false
        }
    }

    override fun updateButtonState() {
        if (!formReady) {
            UiHelper.setButtonDisabled(this, binding.btRegisterCard, true)
            return
        }

        // For example, a valid number with the expiry still incomplete keeps the button disabled.
        if (cardNumberValid.get() && expirationValid.get()) {
            UiHelper.setButtonDisabled(this, binding.btRegisterCard, false)
        } else {
            UiHelper.setButtonDisabled(this, binding.btRegisterCard, true)
        }
    }

    /**
     * Brand taps have no effect, so the chosen brand never reaches CreditCardParams.
     */
    override fun onItemClick(
        view: View,
        element: CreditCardBrand
    ) {
    }

    override fun onItemSelected(
        view: View,
        element: CreditCardBrand
    ) {
    }

    override fun showError(error: ErrorMessage) {
        android.support.v4.media.session.b_2.e(binding.btRegisterCard, true)
        // The dialog appears only while the window has focus. Without focus the error is not
        // shown, but the button is still re-enabled and relabelled.
        UiHelper.createErrorDialog(this, error).apply {
            if (hasWindowFocus()) {
                showDialog()
            }
        }
        // Restores the label that showProgress(true) cleared. This is the string resource, not the
        // localized BUTTON_ADD_CARD title set in onCreate.
        binding.btRegisterCard.text = getString(R.string.btn_save)
    }

    override fun showProgress(shouldShow: Boolean) {
        if (shouldShow) {
            binding.pbLoading.visibility = View.VISIBLE
            // The label is cleared so the spinner shows on a blank button. Hiding the spinner
            // restores btn_save.
            binding.btRegisterCard.text = ""
        } else {
            binding.pbLoading.visibility = View.GONE
            binding.btRegisterCard.text = getString(R.string.btn_save)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending requests are dropped when the activity is destroyed, so a response arriving after that
        // never reaches onCreditCardResponse or showError.
        presenterCreditCard.removeSubscriptions()
    }
}
