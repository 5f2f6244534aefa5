/*
 * Runs the purchase confirmation screen for a pass or an open rate. It reads the rate, open rate
 * and action type from the launching intent, lets the user pick a payment method on other screens,
 * and sends the payment through one of several presenters. onCreate calls createPresenter first
 * because the steps after it read the preference store that createPresenter sets. Answers come
 * back through callbacks: the generated boleto, Pix or debit is stored or opened in its own
 * screen, and onActivityResult records the chosen payment method. That choice lives in
 * companion-object fields shared by every instance, so resetPaymentState clears it on the home
 * button, the close action and a generated debit.
 */
package br.com.renvavex.plataformamobc.ui.activities.buypass

import android.view.WindowManager
import listeners.LimitBackClickListener
import userupdate.UserUpdatePresenter
import viewinflate.InflateHelper2
import app.prefs.PreferenceStore
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.OpenRate
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import com.google.android.gms.maps.model.LatLng
import base.BaseActivity
import app.config.VehicleTimerHelper
import app.config.RequestCodes
import app.config.UiHelper
import app.config.HistoryViewModel
import buycredits.CameraUtils
import boleto.BrowserBinding
import presenters.DetectorSession
import app.payment2.ItemListener
import app.payment2.ItemClickListener
import app.payment2.MobilePresenter
import app.payment2.ConfirmBuyClickListener
import payment.ActivityRef
import app.keys.PaymentMode
import br.com.renvavex.plataformamobc.utils.enuns.PaymentMethodsEnum
import app.keys.NoticeType
import app.keys.PaymentType
import app.keys.ActionType
import options.OptionsListener
import com.squareup.picasso.Picasso
import api.callbacks.ActivityResultListener
import app.ui.callback.RateDialogFragment
import app.ui.callback.PaymentOptionsFragment
import app.ui.callback.ConfigBuilder
import app.rate.RateClickListener
import app.ui.binding.ActivityConfirmBuyBinding
import app.di.DependencyModule
import config.AppConfig
import core.PackageName
import factory.BoletoPresenterFactory
import injection.RatePresenterFactory
import app.di.UserUpdatePresenterFactory
import providers.PixPresenterFactory
import app.model.request.UserUpdateRequest
import payment.session.PaymentSession
import requests.PaymentRequest
import purchase.FullPaymentRequest
import session.PresenterSession
import dialogs.ErrorDialog
import androidx.core.content.ContextCompat

/**
 * Acts as view and context for all seven presenters bound in createPresenter, and as the listener
 * its dialogs and click listener call back through.
 */
class ConfirmBuyActivity :
    BaseActivity(),
    BrowserBinding,
    ItemClickListener,
    ActivityRef,
    CameraUtils,
    RateClickListener,
    ConfigBuilder,
    ItemListener,
    OptionsListener,
    LimitBackClickListener,
    ActivityResultListener {

    /**
     * The lateinit presenters are set by createPresenter and binding by onCreate; reading any of
     * them earlier throws UninitializedPropertyAccessException. This one sends buySubscription for
     * builds outside the partner flavors, and onPause clears its disposables.
     */
    lateinit var presenter: MobilePresenter
    lateinit var presenterUserUpdate: UserUpdatePresenter
    lateinit var boletoPresenter: DetectorSession
    lateinit var debitPresenter: DetectorSession
    /**
     * Receives the rate check built by sendPayment.
     */
    lateinit var presenterRate: PresenterSession
    /**
     * Receives the PaymentSession that confirmPayment builds for the partner flavors.
     */
    lateinit var generalPaymentPresenter: DetectorSession
    lateinit var pixPresenter: DetectorSession
    lateinit var binding: ActivityConfirmBuyBinding
    /**
     * Starts as an empty CreditCard rather than null, and resetPaymentState puts an empty one
     * back. Its token goes into a request only while RequestCodes.paymentMode is CARD.
     */
    var creditCard: CreditCard? = CreditCard()
    /**
     * onCreate always leaves this non-null. It takes the "bikeRate" extra, or else the stored
     * default bike rate, or else a placeholder whose text fields read "default". onActivityResult
     * can later replace it with whatever rate the returning intent carries.
     */
    var rate: Rate? = null
    lateinit var appPreferenceHelper: PreferenceStore

    /** The preference store under the name the screen's click listener reads. */
    val session: PreferenceStore
        get() = appPreferenceHelper
    /**
     * A copy of the stored user, refreshed by onUserResponse. The balance branch of
     * updatePaymentOption shows its balance.
     */
    var user: User? = null
    /**
     * When this is null, the buy button falls back to the generic try-again text after an error or
     * after loading.
     */
    var buyPassLanguages: ScreenLanguages? = null
    /**
     * Set only from the EXTRA_OPEN_RATE extra. sendPayment sends its token, and confirmPayment
     * uses it as productToken when rate has no token.
     */
    var openRate: OpenRate? = null
    /**
     * The class also declares setDescription(String) as an override, so the property's generated
     * setter is renamed to keep the two JVM signatures apart.
     */
    @set:JvmName("setDescriptionValue")
    var description: String = ""
    var errorDialog: ErrorDialog? = null
    /**
     * Passed to the click listener as orderId.
     */
    val defaultCode: Int? = 0
    /**
     * Stays -1 when the launching intent has no EXTRA_RATE. onActivityResult treats this value as
     * a second request code for a returned rate.
     */
    var rateRequestCode = -1
    var activationType = ActionType.ATIVAR
    /**
     * Matches the paymentCode letters set in onActivityResult for card ("C"), Pix ("X") and billet
     * ("D"). The click listener reads it as exemptCodes.
     */
    val paymentCodes = arrayOf("C", "X", "D")


    /**
     * Does nothing, so the description field and nameInput keep their current values.
     */
    override fun clearDescription() {
    }

    /**
     * INVISIBLE rather than GONE, so the overlay keeps its place in the layout while hidden.
     */
    override fun setProgressVisible(visibility: Boolean) {
        binding.loadingOverlay.root.setVisibility(if(visibility) View.VISIBLE else View.INVISIBLE)
    }

    /**
     * The window is made touchable again first, so the user can act on the error. The dialog is
     * shown only while this window has focus, but it is still stored in errorDialog either way.
     * The buy button text then goes back to the buy-pass title, or to the try-again string when no
     * screen texts were found.
     */
    override fun showError(error: ErrorMessage) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        errorDialog = UiHelper.createErrorDialog(this, error)
        if (this.hasWindowFocus()) {
            errorDialog?.show()
        }

        b_2.e(binding.btBuyAssinature, true)
        val buttonText = if (buyPassLanguages != null) buyPassLanguages?.title else getString(R.string.generic_btn_try_again)
        binding.btBuyAssinature.text = buttonText
    }


    /**
     * Same steps as showError, for errors from the user request.
     */
    override fun showUserError(error: ErrorMessage) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        errorDialog = UiHelper.createErrorDialog(this, error)
        if (this.hasWindowFocus()) {
            errorDialog?.show()
        }

        b_2.e(binding.btBuyAssinature, true)
        val buttonText = if (buyPassLanguages != null) buyPassLanguages?.title else getString(R.string.generic_btn_try_again)
        binding.btBuyAssinature.text = buttonText
    }

    /**
     * Any successful open-rate answer closes the screen; the response is not read.
     */
    override fun onOpenRateSuccess(response: OpenRateResponse) {
        finish()

    }

    override fun onPixGenerated(response: PixResponse) {
        // The Pix response is written to the preference store before PixActivity starts.
        this.appPreferenceHelper.setPix(response)
        openActivity(
            PixActivity::class.java,
        )
    }

    override fun onDebitGenerated(response: DebitoResponse) {
        // Restores touch and the button, then clears the static payment choice, because a debit
        // hands the payment over to the browser. A null inner response throws NullPointerException
        // at the url read. When the browser returns RESULT_OK for REQUEST_CODE_BROWSER,
        // onActivityResult finishes this screen.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        b_2.e(binding.btBuyAssinature, true)
        resetPaymentState()

        val url = response.response!!.url
        val bundle = Bundle().apply {
            putString("url", url)
        }
        this.openActivityWithBundle(RequestCodes.REQUEST_CODE_BROWSER, bundle, BrowserActivity::class.java)
    }

    /**
     * Sends the rate check for an open rate, carrying the open rate's token and the static
     * paymentCode. The user token is used when it is not empty, otherwise the access token; for
     * example, a userToken of "" sends accessToken. The card token is sent only when a card is
     * held and paymentMode is CARD; for any other choice it is "".
     */
    fun sendPayment() {
        b_2.d(binding.btBuyAssinature, false)
        val userId = appPreferenceHelper.user?.globalId ?: ""
        val userToken = if(appPreferenceHelper.userToken.equals("")){appPreferenceHelper.accessToken}else{ appPreferenceHelper.userToken}
        val paymentRequest = PaymentRequest(userToken, userId, if(creditCard != null && RequestCodes.paymentMode == PaymentMode.CARD){  creditCard?.cardtoken.toString() }else{""} , paymentCode, openRate?.openRatesToken.toString())


        // The keyboard is hidden through whichever view has focus; with no focused view this step
        // is skipped.
        currentFocus?.let {
            hideKeyboard(it)
        }

        // With no network a generic error is shown and nothing is sent. Any exception thrown while
        // sending is logged and shown as the default error, which also re-enables the button
        // through showError.
        try {
            if (VehicleTimerHelper.isNetworkConnected(this)) {
                presenterRate.submitRateCheck(paymentRequest)

            } else {
                showError(VehicleTimerHelper.createGenericError(this))

            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(VehicleTimerHelper.createDefaultError(this))

        }
    }


    /**
     * Builds one of two requests, chosen by build flavor. The partner flavors get a PaymentSession
     * with the description as buCode and the rate token, or the open rate token, as productToken.
     * Every other flavor gets a FullPaymentRequest with the rate id, password, IMEI and cvv. Only
     * the request that matches the flavor is filled; the other stays default-constructed.
     */
    override fun confirmPayment(password: String, cvv: String) {
        b_2.d(binding.btBuyAssinature, false)
        val userId = appPreferenceHelper.user?.globalId ?: ""
        var requestPaymentSession = PaymentSession()
        var requestPayment = FullPaymentRequest()

        // These builds pay through the general payment presenter instead of the subscription call
        if(PackageName.isFirstPartnerFlavor() || PackageName.isSecondPartnerFlavor() || PackageName.isThirdPartnerFlavor() || PackageName.isFourthPartnerFlavor() || PackageName.isFifthPartnerFlavor() || PackageName.isSixthPartnerFlavor() || PackageName.isSeventhPartnerFlavor()) {
            // This branch sends the card token whatever paymentMode is set, unlike the
            // FullPaymentRequest branch.
            requestPaymentSession = PaymentSession(userToken = if(appPreferenceHelper.userToken.equals("")){appPreferenceHelper.accessToken}else{ appPreferenceHelper.userToken}, globalid = userId, buCode = description.toString(),
            formPaymentToken = creditCard?.cardtoken.toString(), productToken = if(rate?.token == null){openRate?.openRatesToken}else{rate?.token}.toString(), securityCodeDynamic = cvv)


        }else{
            requestPayment = FullPaymentRequest(rate?.id.toString(), creditCard?.let {
            if (RequestCodes.paymentMode == PaymentMode.CARD) it.cardtoken.toString() else ""
        } ?: "", password, appPreferenceHelper.imei, if(appPreferenceHelper.userToken.equals("")){appPreferenceHelper.accessToken}else{ appPreferenceHelper.userToken}, userId, cvv)
    }


        currentFocus?.let {
            hideKeyboard(it)
        }

        try {
            if (VehicleTimerHelper.isNetworkConnected(this)) {
                // This flavor test must list the same flavors as the one that built the request
                // above. Otherwise the default-constructed request would be the one sent.
                if(PackageName.isFirstPartnerFlavor() || PackageName.isSecondPartnerFlavor() || PackageName.isThirdPartnerFlavor() || PackageName.isFourthPartnerFlavor() || PackageName.isFifthPartnerFlavor() || PackageName.isSixthPartnerFlavor() || PackageName.isSeventhPartnerFlavor()) {
                    generalPaymentPresenter.requestNotificationData(requestPaymentSession)
                }else{
                    presenter.buySubscription(requestPayment)
                }

            } else {
                showError(VehicleTimerHelper.createGenericError(this))

            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(VehicleTimerHelper.createDefaultError(this))

        }
    }

    /**
     * Resets every companion-object payment field to its starting value and replaces creditCard
     * with an empty one. Because those fields are static, this also clears the choice for any
     * later instance of this screen.
     */
    fun resetPaymentState() {
        paymentCode = ""
        paymentType = PaymentType.CREDIT
        creditCard = CreditCard()
        paymentLabel = ""
        paymentDisplayText = ""
        paymentNames = linkedMapOf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before createPresenter runs, because presenter callbacks such as
        // setProgressVisible write to it.
        binding = ActivityConfirmBuyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This must come before any read of appPreferenceHelper, which createPresenter assigns.
        this.createPresenter()
        user = appPreferenceHelper.user

        this.buyPassLanguages =
            UiHelper.findScreenLanguage(this.appPreferenceHelper, NoticeType.BUTTON_BUY_PASS)
        setSupportActionBar(binding.toolbar)
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        this.supportActionBar?.setHomeButtonEnabled(true)
        val paymentMethodSelected = UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.PAYMENT_METHOD_BIKE)
        val buyPass = UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.BUY_PASS_BIKE)

        // A title passed by the caller wins over the buy-pass screen text.
        if (intent.hasExtra(RequestCodes.EXTRA_TITLE)) {
            title = intent.getStringExtra(RequestCodes.EXTRA_TITLE)
        } else {
            buyPassLanguages?.title?.let { title = buyPassLanguages?.title }
        }
        // With no buy-pass texts, the section title, buttons and hints keep their layout defaults.
        buyPassLanguages?.let {
            binding.sectionTitle.text = it.title
            binding.btBuyAssinature.text = buyPassLanguages?.title
            binding.confirmButton.text = buyPass?.title
            binding.nameInput.text = buyPass?.description
            binding.errorText .visibility = View.GONE
            binding.messageText.text = paymentMethodSelected?.title
            binding.hintText.text = paymentMethodSelected?.description

        }
        if (intent.hasExtra(RequestCodes.EXTRA_LOCATION)) {
            intent.getParcelableExtra<LatLng>(RequestCodes.EXTRA_LOCATION)
        }
        if (intent.hasExtra(RequestCodes.EXTRA_RATE)) {
            this.rateRequestCode = intent.getIntExtra(RequestCodes.EXTRA_RATE, -1)
        }
        if (intent.hasExtra(RequestCodes.EXTRA_ACTION_TYPE)) {
            intent.getParcelableExtra<ActionType>(RequestCodes.EXTRA_ACTION_TYPE)?.let {
                this.activationType = it
            }
        }
        // An open rate turns the screen into a fare payment. The rate selector (emailInput) is
        // disabled, the open rate's value is shown in errorText, and the back button is hidden.
        if (intent.hasExtra(RequestCodes.EXTRA_OPEN_RATE)) {
            this.openRate = intent.getParcelableExtra(RequestCodes.EXTRA_OPEN_RATE)
            binding.confirmButton.text = openRate?.description
            binding.nameInput.text = openRate?.date
            val payToUseTheParkingLot = UiHelper.findScreenLanguage(this.appPreferenceHelper, NoticeType.BUTTON_PAYMENT_FARES)
            binding.emailInput.setClickable(false)
            binding.emailInput.isEnabled = false
            binding.sectionTitle.text = payToUseTheParkingLot?.title
            binding.btBuyAssinature.text = payToUseTheParkingLot?.title
            binding.errorText.text = openRate?.value
            binding.errorText .visibility = View.VISIBLE
            binding.backButton.visibility = View.GONE


        } else {
            // Without an open rate, the first rate in the bike project data marked defaultRate is
            // shown. If none is marked, the view is left as it is.
            this.appPreferenceHelper.bikeProject?.getData()?.let { rates ->
                rate = rates.find {
                    it.defaultRate == true
                }
                rate?.let { updateRateView(it) }
            }
        }
        // rate is assigned again here regardless of the branch above. The shown view is not
        // redrawn from this value; only later requests and onActivityResult see it.
        rate = intent.getParcelableExtra<Rate?>("bikeRate")
            ?: this.appPreferenceHelper.rate?.bikeRates?.find {
                it.defaultRate == true
            } ?: Rate(
                null, "default", null, null, null,
                null, "", "default", null, null, null, null, null,
                null, null, null, null, null, null, null, null, null
            )

        binding.emailInput.setOnClickListener(ConfirmBuyClickListener(this, 0))
        binding.passwordInput.setOnClickListener(ConfirmBuyClickListener(this, 1))
        binding.phoneInput.setOnClickListener(ConfirmBuyClickListener(this, 2))
        // These keys must match PaymentType.key, which updatePaymentOption uses for the
        // lookup. A missing key makes the label read " - null".
        paymentNames["credit"] = this.getString(R.string.payment_credit)
        paymentNames["debit"] = this.getString(R.string.payment_debit)

        // The listener on the buy button receives this activity, so it can reach the fields and
        // methods exposed at the end of this class.
        b_2.e(binding.btBuyAssinature, true)
        binding.btBuyAssinature.setOnClickListener(ConfirmBuyClickListener(this, 3))
        // This request starts the user check at screen start. Its answer comes through
        // onUserUpdated to onUserResponse, which may open the selfie screen.
        val userId = appPreferenceHelper.user?.globalId ?: ""
        val userUpdateRequest = UserUpdateRequest(userId, if(appPreferenceHelper.userToken.equals("")){appPreferenceHelper.accessToken}else{ appPreferenceHelper.userToken})

        try {
            if (VehicleTimerHelper.isNetworkConnected(this)) {
                presenterUserUpdate.updateUser(userUpdateRequest, 1)

            } else {
                showError(VehicleTimerHelper.createGenericError(this))

            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(VehicleTimerHelper.createDefaultError(this))

        }
    }

    /**
     * Uses the view's window token; passing 0 as flags hides the keyboard without any extra
     * condition.
     */
    fun hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Loading blanks the button text so only the spinner shows. When loading ends, the spinner is
     * hidden only if the window has focus, but the text is restored either way.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.progress.visibility = View.VISIBLE
            binding.btBuyAssinature.text = ""
        } else {
            if (this.hasWindowFocus()) {
                binding.progress.visibility = View.GONE
            }

            val buttonText = if (buyPassLanguages != null) buyPassLanguages?.title else getString(R.string.generic_btn_try_again)
            binding.btBuyAssinature.text = buttonText
        }
    }

    override fun onBoletoGenerated(response: BoletoResponse) {
        // Touch and the button are restored before the boleto screen opens, so this screen is
        // usable when the user comes back.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        b_2.e(binding.btBuyAssinature, true)

        // Inbox messages are saved only when the response carries them.
        response.response?.inboxMessages?.let {
            appPreferenceHelper.setInboxMessages(
                it
            )
        }
        // Posting "" to the activity-scoped HistoryViewModel notifies its observers that a boleto
        // was generated.
        val historyViewModel = ViewModelProvider(this)[HistoryViewModel::class.java]
        historyViewModel.liveData.setValue("")
        appPreferenceHelper.setBoleto(response)
        openActivity(
            BarcodeActivity::class.java,
        )
    }

    /**
     * Redraws the payment summary for the chosen method. For a card, the label is the name stored
     * under paymentType.key in paymentNames. For example, a card numbered "**** 1234" with type
     * key "credit" shows "**** 1234 - " followed by the payment_credit string. Any method without
     * its own branch, including CREDIT, shows the account balance.
     */
    fun updatePaymentOption(paymentMethod: PaymentMethodsEnum) {
        when (paymentMethod) {
            PaymentMethodsEnum.CARD -> {
                paymentLabel = " - ${paymentNames[paymentType.key]}"
                paymentDisplayText =
                    creditCard?.number + paymentLabel
                binding.messageText.text = ""
                binding.hintText.textSize = 18f
                val colorId = ContextCompat.getColor(this, R.color.colorDark)
                binding.hintText.setTextColor(colorId)
                binding.hintText.text = paymentDisplayText
                val imageUrl = creditCard?.image
                // The card image is loaded with Picasso only for a non-empty URL. Otherwise the
                // icon is hidden, so an earlier method's icon does not stay on screen.
                if (imageUrl?.isNotEmpty() == true) {
                    imageUrl.let { image ->
                        Picasso.get()
                            .load(image)
                            .into(binding.ivOptionPay)
                    }
                    binding.ivOptionPay.visibility = View.VISIBLE
                } else {
                    binding.ivOptionPay.visibility = View.GONE
                }
            }

            PaymentMethodsEnum.BILLET -> {
                binding.messageText.text = getString(R.string.payment_billet)
                binding.hintText.text = getString(R.string.payment_billet)
                binding.hintText.textSize = 16f
                val colorId = ContextCompat.getColor(binding.hintText.context, R.color.colorLight)
                binding.hintText.setTextColor(colorId)
                binding.ivOptionPay.visibility = View.VISIBLE
                binding.ivOptionPay.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_pay_barcode_icon
                    )
                )
            }


            PaymentMethodsEnum.DEFAULT -> {
                val titleText = getString(R.string.payment_billet)

                binding.messageText.text = titleText
                binding.hintText.text = titleText
                binding.hintText.textSize = 16f
                val colorId = ContextCompat.getColor(binding.hintText.context, R.color.colorLight)
                binding.hintText.setTextColor(colorId)
                binding.ivOptionPay.visibility = View.VISIBLE
                binding.ivOptionPay.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_pay_buycredits_icon
                    )
                )
            }

            PaymentMethodsEnum.KEY -> {
                var boletoType: ScreenLanguages? = null
                // This local description is the stored screen-language list and shadows the
                // description property inside this branch.
                val description = this.appPreferenceHelper.screenLanguages
                description?.let { descriptionList ->
                    val boletoTypes = descriptionList as Iterable<ScreenLanguages?>?
                    for (boleto in boletoTypes!!) {
                        if (boleto != null) {
                            // This takes the first non-null entry whose key is "PAYMENT_OPTION".
                            // When none is found, the generic key-payment strings below are used.
                            if (boleto.key == "PAYMENT_OPTION") {
                                boletoType = boleto
                                break
                            }
                        }
                    }

                }
                val titleText = boletoType?.title ?: getString(R.string.key_payment_generic_title)
                binding.messageText.text = titleText
                val messageText = boletoType?.description ?: getString(R.string.key_payment_generic_message)
                binding.hintText.text = messageText

            }
            PaymentMethodsEnum.PIX -> {
                binding.messageText.text = getString(R.string.payment_pix)
                binding.hintText.text = getString(R.string.payment_pix)
                binding.hintText.textSize = 16f
                val colorId = ContextCompat.getColor(binding.hintText.context, R.color.colorLight)
                binding.hintText.setTextColor(colorId)
                binding.ivOptionPay.visibility = View.VISIBLE
                binding.ivOptionPay.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.pix_payment_option
                    )
                )
            }
            else -> {
                binding.ivOptionPay.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_pay_balance_icon
                    )
                )
                binding.messageText.text = getString(R.string.payment_account_balance)
                binding.hintText.text = user?.balance
                binding.hintText.textSize = 16f
                val colorId = ContextCompat.getColor(binding.hintText.context, R.color.colorLight)
                binding.hintText.setTextColor(colorId)
                binding.ivOptionPay.visibility = View.VISIBLE
            }
        }
    }


    override fun setDescription(description: String) {
        this.description = description
        binding.nameInput.text = description
    }


    /**
     * The two when blocks are checked one after the other. Request code 111 comes from the selfie
     * screen opened in onUserResponse, and a result of 0 (Activity.RESULT_CANCELED) from it closes
     * this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            4 -> {
                data?.getStringExtra("password")
            }
            111 -> {
                if(resultCode == 0){
                    finish()
                }
            }
        }
        when (requestCode) {
            // Each method sets RequestCodes.paymentMode and the static paymentCode that
            // sendPayment sends: card "C", billet "D", Pix "X", tariff "T", and any other method
            // "A". Tariff redraws the rate instead of the payment summary.
            RequestCodes.REQUEST_PAYMENT -> {
                data?.let {
                    if (it.hasExtra(RequestCodes.EXTRA_PAYMENT_METHOD)) {

                        val paymentMethod =
                            it.getSerializableExtra(RequestCodes.EXTRA_PAYMENT_METHOD) as PaymentMethodsEnum
                        when (paymentMethod) {
                            PaymentMethodsEnum.CARD -> {
                                RequestCodes.paymentMode = PaymentMode.CARD
                                paymentCode = "C"
                                // A returned card replaces the held one; if the intent has none,
                                // the current card is kept.
                                creditCard = it.getParcelableExtra<CreditCard?>(RequestCodes.EXTRA_CREDIT_CARD) ?: this.creditCard
                                // The cast throws if EXTRA_PAYMENT_TYPE is missing, because a null
                                // cannot be cast to the non-null PaymentType.
                                paymentType = it.getSerializableExtra(RequestCodes.EXTRA_PAYMENT_TYPE) as PaymentType
                                updatePaymentOption(PaymentMethodsEnum.CARD)
                            }
                            PaymentMethodsEnum.BILLET -> {
                                RequestCodes.paymentMode = PaymentMode.BILL
                                paymentCode = "D"
                                updatePaymentOption(PaymentMethodsEnum.BILLET)
                            }
                            PaymentMethodsEnum.PIX -> {
                                RequestCodes.paymentMode = PaymentMode.PIX
                                paymentCode = "X"
                                updatePaymentOption(PaymentMethodsEnum.PIX)
                            }
                            PaymentMethodsEnum.DEFAULT -> {
                                RequestCodes.paymentMode = PaymentMode.TARIFF
                                paymentCode = "T"
                                rate = it.getParcelableExtra(RequestCodes.EXTRA_RATE)
                                updateRateView(rate)
                            }
                            else -> {
                                RequestCodes.paymentMode = PaymentMode.CREDITS
                                paymentCode = "A"
                                updatePaymentOption(PaymentMethodsEnum.CREDIT)
                            }
                        }
                    }
                }

            }
            // Matches either the code passed in at start or REQUEST_CODE_RATE. Kotlin takes the
            // first matching branch, so if rateRequestCode equals REQUEST_PAYMENT, the payment
            // branch handles it. A result without EXTRA_RATE leaves the rate unchanged.
            rateRequestCode, RequestCodes.REQUEST_CODE_RATE -> {
                if (data?.hasExtra(RequestCodes.EXTRA_RATE) == true) {
                    rate = data.getParcelableExtra(RequestCodes.EXTRA_RATE)
                    updateRateView(rate)
                }
            }
        }
        // Checked after both when blocks, so a browser result can close the screen even after the
        // blocks above have run.
        if (Activity.RESULT_OK == resultCode && RequestCodes.REQUEST_CODE_BROWSER == requestCode) {
            this.finish()
        }
    }


    /**
     * Leaving through the toolbar's home button clears the static payment choice before finishing,
     * so it does not carry over to the next purchase.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            resetPaymentState()
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * clear() cancels the MobilePresenter's pending subscriptions but keeps the
     * CompositeDisposable usable for later calls. The cast relies on createPresenter having
     * installed a CompositeDisposable.
     */
    override fun onPause() {
        super.onPause()
        (presenter.disposables as io.reactivex.disposables.CompositeDisposable).clear()

    }

    /** The security code dialog's code (PaymentOptionsFragment under "isSecurityCodeDynamic"). */
    override fun onOptionSelected(password: String) = validateCvv(password)

    /**
     * An empty code shows a toast asking for the CVV and sends nothing. Otherwise the trimmed code
     * is paid with an empty password.
     */
    override fun validateCvv(cvv: String) {
        if (cvv.isEmpty()) {
            Toast.makeText(this,"Você precisa passar o seu CVV", Toast.LENGTH_SHORT).show()
        } else {
            confirmPayment(cvv = cvv.trim())
        }
    }

    /**
     * The user request's answer (the presenter tells it here): the screen's opening check, onUserResponse.
     */
    override fun onUserUpdated(response: UserResponse) {
        // The presenter tells every answer here; the opening user request's is onUserResponse.
        onUserResponse(response)

    }

    /**
     * Rate answers are not handled here.
     */
    override fun onRateResponse(response: RateResponse) {
    }

    /**
     * A response without a user keeps the stored one. The selfie check then reads the stored user,
     * so it also applies to a user saved earlier. When hasSelfie is true, SelfieActivity opens
     * under request code 111, and onActivityResult handles its result.
     */
    override fun onUserResponse(response: UserResponse) {
        val user = response.response?.user
        if (user != null) {
            this.appPreferenceHelper.setUser(user)
            this.user = user
        }
        val updatedUser = this.appPreferenceHelper.user
        if (updatedUser?.selfieCAF?.hasSelfie == true) {
            openActivityForResult(
                SelfieActivity::class.java,
                111
            )
            return
        }
    }

    /**
     * Does nothing for a null rate. A rate whose description is "default" gets the default button
     * title and message strings. A transportation-card rate opens a RateDialogFragment tagged "BU"
     * on every call and keeps the current description text. Any other rate shows its own
     * description. In every non-null case, the price goes to both errorText and titleText.
     */
    fun updateRateView(rate: Rate?) {
        rate?.let {
            val titleBtn = if (it.description == "default") {
                getString(R.string.key_payment_default_btn_title)
            } else {
                it.title
            }
            binding.confirmButton.text = titleBtn
            binding.errorText.text = it.price
            binding.errorText.visibility = View.VISIBLE
            val localDescription = when {
                it.description == "default" -> {
                    getString(R.string.key_payment_default_message_txt)
                }
                it.transportationCard == true -> {
                    supportFragmentManager.let { fragmentManager ->
                        RateDialogFragment().let { rateDialog ->
                            rateDialog.targetFragment
                            rateDialog.show(fragmentManager, "BU")
                            description
                        }
                    }
                }

                else -> it.description
            }
            binding.nameInput.text = localDescription

            // The rate selector is set to wrap its content so that longer descriptions fit.
            val layoutParams = binding.emailInput.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.emailInput.layoutParams = layoutParams
            binding.titleText.text = it.price

        }
    }

    /**
     * The tag "isSecurityCodeDynamic" is the one onOptionSelected's dialog is shown under; the
     * code entered there arrives through validateCvv.
     */
    fun showSecurityCodeDialog() {
        val optionsFragment = PaymentOptionsFragment().apply {
            targetFragment
        }
        optionsFragment.show(supportFragmentManager, "isSecurityCodeDynamic")
    }



    /**
     * Each presenter is assigned twice; the provide calls and the second MobilePresenter below are
     * the ones kept. The fresh CompositeDisposable is the one onPause clears. Every presenter then
     * receives this activity as both view and context, so their callbacks run against this screen.
     */
    private fun createPresenter() {
        val diModule = DependencyModule().apply {
            appConfig = AppConfig(this@ConfirmBuyActivity, false)
        }.build()
        this.boletoPresenter = BoletoPresenterFactory.create(diModule.boletoPresenterProvider)
        this.presenter = MobilePresenter()
        this.presenterRate = RatePresenterFactory.create(diModule.ratePresenterProvider)
        this.debitPresenter = b_2.C(diModule.debitPresenterProvider)
        this.generalPaymentPresenter = com.dorlemex.documentdetector.controller.utils.a_2.Z(diModule.generalPaymentPresenterProvider)
        this.appPreferenceHelper = diModule.provideNotificationHelper()
        this.presenterUserUpdate = UserUpdatePresenterFactory.create(diModule.userUpdatePresenterProvider)
        this.pixPresenter = PixPresenterFactory.create(diModule.pixPresenterProvider)

        this.boletoPresenter = diModule.provideTripPresenter()
        this.presenterRate = diModule.provideRoutePresenter()
        this.presenterUserUpdate = diModule.provideUserController()
        this.presenter = MobilePresenter().apply {
            interactor = InflateHelper2()
            disposables = io.reactivex.disposables.CompositeDisposable()
        }
        this.generalPaymentPresenter = diModule.provideReceiptPresenter()
        this.debitPresenter = diModule.provideInvoicePresenter()
        this.pixPresenter = diModule.providePixPresenter()

        this.presenterUserUpdate.attachView(this)
        this.presenterUserUpdate.context = this
        this.presenter.view = this
        this.presenter.context = this
        this.debitPresenter.attachView(this)
        this.debitPresenter.context = this
        this.boletoPresenter.view = this
        this.boletoPresenter.context = this
        this.presenterRate.attachView(this)
        this.presenterRate.context = this
        this.generalPaymentPresenter.attachView(this)
        this.generalPaymentPresenter.context = this
        this.pixPresenter.attachView(this)
        this.pixPresenter.context = this

    }


    /**
     * These fields are static, so they outlive the activity and are shared with
     * ConfirmBuyClickListener. onActivityResult sets them, and resetPaymentState returns them to
     * these starting values.
     */
    companion object {
        @JvmField
        var paymentCode: String = ""
        @JvmField
        var paymentLabel: String = ""
        @JvmField
        var paymentDisplayText: String = ""
        /**
         * Keyed by PaymentType.key; onCreate fills the "credit" and "debit" labels.
         */
        @JvmField
        var paymentNames: MutableMap<String, String> = linkedMapOf()
        @JvmField
        var paymentType: PaymentType = PaymentType.CREDIT

        /** The chosen card type under the name the screen's click listener reads. */
        val selectedPaymentType: PaymentType
            get() = paymentType
    }

    /** The screen's state and steps under the names its click listener (app.payment2.ConfirmBuyClickListener) uses. */
    val productType: ActionType
        get() = activationType
    /**
     * Is -1 when no rate request code was passed in.
     */
    val selectedId: Int
        get() = rateRequestCode
    /**
     * The card, Pix and billet payment letters held in paymentCodes.
     */
    val exemptCodes: Array<String>
        get() = paymentCodes
    /**
     * Always 0, from defaultCode.
     */
    val orderId: Int?
        get() = defaultCode

    /** The close button: like the toolbar's home, the static payment choice is cleared (the listener finishes). */
    fun confirmPurchase() = resetPaymentState()

    /** An open rate is paid through the rate check (sendPayment sends the open rate's token). */
    fun openRateFlow() = sendPayment()

    /** The security code dialog for a card whose code is dynamic (or unknown). */
    fun openAddCard() = showSecurityCodeDialog()


    /** Both payment listener interfaces name the card confirmation; it is the same payment. */
    override fun onCardPaymentConfirmed(password: String, cvv: String) = confirmPayment(password, cvv)

    /** The security code dialog's confirmation: a card payment without a password. */
    fun confirmPayment(cvv: String) = confirmPayment("", cvv)
}
