/*
 * Confirms the purchase of parking time for one vehicle by showing the chosen rate and payment
 * method, loading rates when opened and sending the payment the user picked. onCreate connects the
 * presenters, which call back into the view methods below, and picks the rate from the intent,
 * from a renewal lookup or from the shared selection. Rate and payment choices come back through
 * onActivityResult and are kept in companion-object state, so they outlive this instance until
 * resetState clears them. validateAndPay turns the payment code into a debit-card request, a
 * boleto request or a parking activation. The success callbacks then store the answer and open a
 * browser or barcode screen, or set the parking alarm and finish.
 */
package br.com.renvavex.plataformamobc.ui.activities.buyrate

import app.payment2.MobilePresenter
import alarm.SessionFactory
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.media.session.ViewExtensions
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import base.BaseActivity
import presenters.DetectorSession
import api2.AuthTokens
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import buycredits.BuyCreditsView
import app.session4.ActivityCallback
import app.click.ClickDispatcher
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.switchmaterial.SwitchMaterial
import config.AppConfig
import app.ui.binding.ConfirmBuyZaeBinding
import app.di.DependencyModule
import dialog.CallbackListener
import dialogs.ErrorDialog
import io.reactivex.disposables.CompositeDisposable
import app.keys.ParkingType
import br.com.renvavex.plataformamobc.utils.enuns.PaymentMethodsEnum
import app.keys.PaymentType
import app.feature.UiCompat
import app.ui.callback.PaymentOptionsFragment
import com.squareup.picasso.Picasso
import listeners.RateActionListener
import app.buyrate.listeners.RoutePlanCallbacks
import api.params.ParkingParams
import parking.ActivateParkingView
import app.rate.RateClickListener
import requests.CardPaymentRequest
import app.prefs.PreferenceStore
import requests.RateRequest
import reminder.AlarmCallback
import androidx.core.content.ContextCompat
import session.PresenterSession
import app.sms.ActivityCountdownTimer
import utils.ActivityExtras
import app.config.HistoryViewModel
import app.config.LicensePlateEntry
import app.config.UiHelper
import app.config.VehicleTimerHelper

/**
 * Acts as the view for several presenters at once, so every callback here runs on this one screen.
 * While a request is in flight, the window is untouchable and the buy button is disabled, until a
 * success or error callback clears that.
 */
class ConfirmBuyZaeActivity : BaseActivity(), BuyCreditsView, ActivateParkingView, RoutePlanCallbacks,
    ActivityCallback, RateClickListener {


    /**
     * State shared by every instance of this screen: a rate or payment chosen once is still set
     * when the screen is opened again.
     */
    companion object {
        /**
         * Puts every shared field back to the value it was declared with and gives cardList and
         * paymentLabels new empty collections. It is called after parking activation (on success
         * or on exception), on debit success and on back press.
         */
        fun resetState() {
            bonusText = ""
            selectedRate = null
            paymentCode = ""
            paymentType = PaymentType.CREDIT
            selectedCard = CreditCard()
            cardList = ArrayList()
            lastPayment = PaymentMethodsEnum.DEFAULT
            timerValue = "15"
            cardSuffix = ""
            cardLabel = ""
            paymentLabels = linkedMapOf()

        }

        /**
         * Alarm lead time in minutes, kept as text; applyVehicleTimer parses it with
         * Integer.parseInt, so it must stay a plain integer string.
         */
        var timerValue = "15"
        var bonusText = ""
        /**
         * Rate returned by the rate picker; updateNavigationButtons reads its prices, and onCreate
         * prefers it over the intent's rate.
         */
        var selectedRate: Rate? = null
        /**
         * One-letter code for the payment method, set in onActivityResult: "C" card, "D" boleto,
         * "A" credits, "E" wallet, "B" bonus. When it is empty, no method is chosen, and
         * validateAndPay flashes the payment row.
         */
        var paymentCode = ""
        var paymentType: PaymentType = PaymentType.CREDIT
        var selectedCard: CreditCard? = CreditCard()
        var cardList: ArrayList<CreditCard> = ArrayList<CreditCard>()
        /**
         * Built by setSelectedPayment from paymentLabels; for example, a "credit" key gives " - "
         * followed by the credit_text string.
         */
        var cardSuffix = ""
        var cardLabel = ""
        /**
         * Keyed by paymentType.value and filled by loadPaymentLabels; resetState replaces it with
         * an empty map until the next fill.
         */
        var paymentLabels: MutableMap<String, String> = linkedMapOf()
        /**
         * Last method shown on the payment row; onCreate passes it back to setSelectedPayment so
         * the row shows that method again when the screen reopens.
         */
        var lastPayment: PaymentMethodsEnum = PaymentMethodsEnum.DEFAULT
    }

    lateinit var presenter: MobilePresenter
    lateinit var debitPresenter: DetectorSession
    lateinit var boletoPresenter: DetectorSession
    lateinit var ratePresenter: PresenterSession
    lateinit var presenterSession: PresenterSession
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Rate this screen will buy; its id is sent in every payment request, and a missing id blocks
     * validateAndPay.
     */
    private var rate: Rate? = null
    private var paymentOptions: ParkingParams? = null

    /**
     * Holds the ATIVAR_RENOVAR extra when present; the extra's presence also hides the alarm
     * switch and info icon.
     */
    private var activateRenew = 0
    /**
     * Location given as EXTRA_ORIGIN; sendPayment sends it as the parking coordinates, and "0.0"
     * when it is absent.
     */
    private var originLatLng: LatLng? = null
    /**
     * Location given as EXTRA_LOCATION; the rate and payment requests send it as the user's
     * coordinates, with "0.0" when absent.
     */
    private var currentLatLng: LatLng? = null

    var debitRequest: CardPaymentRequest? = null

    /**
     * Countdown started and stopped by onTouchEvent and onResume.
     */
    var timer: CountDownTimer? = null

    lateinit var binding: ConfirmBuyZaeBinding
    /**
     * Converted to text, these give the fixed "0" rfid and the empty parked plate sent in card and
     * activation requests.
     */
    private val defaultInt = 0
    private val defaultString: String = ""
    private val defaultString2: String = ""
    /**
     * ATIVAR unless EXTRA_PARKING_TYPE_ENUM overrides it; its value goes into both payment
     * requests, and RENOVAR triggers the renewal rate lookup.
     */
    private var parkingType: ParkingType = ParkingType.ATIVAR
    private var user: User? = null


    /**
     * Last error or attention dialog; it is kept even when not shown, because showing needs window
     * focus.
     */
    private var dialog: ErrorDialog? = null

    private var languages: ArrayList<ScreenLanguages>? = null
    private var languageConfirmSale: ScreenLanguages? = null
    private var activationLanguage: ScreenLanguages? = null

    /**
     * Read once from the intent on first access; the renewal lookup, the plate row and every
     * request read it.
     */
    val vehicle: Vehicle? by lazy {
        intent.getParcelableExtra(ActivityExtras.EXTRA_VEHICLE)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConfirmBuyZaeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Builds the providers and injects this activity; the presenters that are not assigned
        // here are expected to come from inject.
        val dependencyModule = DependencyModule().apply {
            configApp = AppConfig(this@ConfirmBuyZaeActivity, false)
        }
        val providers = dependencyModule.build()
        providers.inject(this)
        presenter = providers.mobilePresenter()
        ratePresenter = providers.presenterSession()
        debitPresenter = providers.multiPresenter()
        // Each presenter gets this screen as its view and context before any request below is
        // sent, so its callbacks can reach the activity.
        presenterSession.attachView(this)
        presenterSession.context = this@ConfirmBuyZaeActivity
        presenter.view = this@ConfirmBuyZaeActivity
        presenter.context = this@ConfirmBuyZaeActivity

        debitPresenter.attachView(this@ConfirmBuyZaeActivity)
        debitPresenter.context = this@ConfirmBuyZaeActivity

        boletoPresenter.view = this@ConfirmBuyZaeActivity
        boletoPresenter.context = this@ConfirmBuyZaeActivity

        ratePresenter.attachView(this@ConfirmBuyZaeActivity)
        ratePresenter.context = this@ConfirmBuyZaeActivity


        // Server-provided screen texts replace the layout defaults wherever a matching key exists;
        // a missing key keeps the layout text or the string resource.
        this.languages = appPreferenceHelper.screenLanguages
        this.languages?.find { it.key == "PAYMENT_OPTION" }?.let {
            binding.tvPaymentTitle.text = it.title
            binding.tvPaymentDescription.text = it.description
        }
        this.languages?.find { it.key == "PARKING_OPTION" }?.let {
            binding.tvRateTitle.text = it.title
            binding.tvRateDescription.text = it.description
        }
        this.languages?.find { it.key == "ZAE_CONFIRM_SALE_TITLE" }?.let {
            languageConfirmSale = it
        }
        binding.tvTitle.text =
            if (languageConfirmSale != null) languageConfirmSale!!.title else getString(R.string.sale_confirm)

        this.languages?.find { it.key == "ZAE_CONFIRM_ACTIVATION" }?.let {
            activationLanguage = it
        }
        binding.btBuyZae.text =
            if (activationLanguage != null) activationLanguage!!.title else getString(R.string.confirm)

        // Shows the method kept in lastPayment on the payment row; DEFAULT shows the prompt texts.
        if (lastPayment == PaymentMethodsEnum.DEFAULT) {
            setSelectedPayment(PaymentMethodsEnum.DEFAULT)
        } else {
            setSelectedPayment(lastPayment)
        }


        // The ATIVAR_RENOVAR extra hides the alarm controls.
        if (intent.hasExtra("ATIVAR_RENOVAR")) {
            activateRenew = intent.getIntExtra("ATIVAR_RENOVAR", 0)
            binding.parkingSwitch.visibility = View.GONE
            binding.ivAlarmInfo.visibility = View.GONE
        }

        if (intent.hasExtra("EXTRA_PARKING_TYPE_ENUM")) {
            // With the !!, an extra under this key must hold a non-null ParkingType.
            parkingType = intent.getParcelableExtra("EXTRA_PARKING_TYPE_ENUM")!!
        }

        user = appPreferenceHelper.user
        // Rates saved by an earlier onRatesLoaded; the renewal lookup below reads zaeRates from
        // them.
        val rates = appPreferenceHelper.rates
        val rateList = rates?.zaeRates

        if (intent.hasExtra(ActivityExtras.EXTRA_ORIGIN)) {
            originLatLng = intent.getParcelableExtra(ActivityExtras.EXTRA_ORIGIN)
        }
        if (intent.hasExtra(ActivityExtras.EXTRA_LOCATION)) {
            currentLatLng = intent.getParcelableExtra(ActivityExtras.EXTRA_LOCATION)
        }
        // A rate passed in the intent is used directly; without one, the vehicle extra and its
        // usage must be present, because the !! below throws otherwise.
        if (intent.hasExtra(ActivityExtras.EXTRA_RATE)) {
            rate = intent.getParcelableExtra(ActivityExtras.EXTRA_RATE)
        } else {
            val parkingUsage = vehicle?.usage!!
            // Renewing an active parking: first keep the rates for the vehicle's type, then take
            // the first one whose code, as text, equals the usage's rateCode. For example, code 12
            // matches rateCode "12".
            if (parkingUsage.actived && parkingType == ParkingType.RENOVAR) {
                var parkingPacked: Rate? = null
                if (rateList != null) {
                    val list = ArrayList<Rate>()
                    for (r in rateList) {
                        if (r.vehicleType == vehicle?.type) {
                            list.add(r)
                        }
                    }
                    for (r in list) {
                        if ("${r.code}" == vehicle!!.usage?.rateCode) {
                            parkingPacked = r
                            break
                        }
                    }
                }

                if (("caraguatatuba" == "curitiba")

                    || ("caraguatatuba" == "braganca")

                    || ("caraguatatuba" == "crato")
                    || ("caraguatatuba" == "zaebarbalha")) {
                    if (parkingPacked != null) {
                        this@ConfirmBuyZaeActivity.rate = parkingPacked
                    }
                } else if (parkingPacked != null) {
                    // When the previous rate is found, it is reused and the rate row is locked, so
                    // the renewal keeps the same rate.
                    this@ConfirmBuyZaeActivity.rate = parkingPacked
                    binding.clOptionRate.isEnabled = false
                    binding.ibChangeRate.visibility = View.GONE
                }
                // Set even when no rate matched; applyVehicleTimer reads it to cancel the old
                // alarm before scheduling the new one.
                SessionFactory.renewPending = true
            } else {
                // Placeholder rate: its "default" texts make setRate show the language texts, and
                // vehicleType "T" keeps the buy button inactive.
                this@ConfirmBuyZaeActivity.rate = Rate(vehicleType = "T", title = "default", description = "default")
            }
        }



        // When usesSelectedRateOnly holds, a null selectedRate goes to setRate and shows the
        // attention dialog. Otherwise selectedRate wins over the rate found above.
        if (UiCompat.usesSelectedRateOnly()) {
            setRate(selectedRate)
        } else if (selectedRate != null) {
            setRate(selectedRate)
        } else {
            setRate(rate)
        }

        binding.tvPlate.text = vehicle?.plate
        if (vehicle != null) {
            val icon = vehicle!!.type
            if (icon != null) {
                val resourceId = ViewExtensions.vehicleIcon(icon)
                binding.ivVehicleType.setImageResource(resourceId)
            }
        }
        // Each row gets a RateActionListener with its own index, and the wallet info icon uses
        // index 6 in setSelectedPayment.
        binding.clOptionRate.setOnClickListener(RateActionListener(this, 0))
        binding.clOptionPay.setOnClickListener(RateActionListener(this, 1))
        binding.ibBack.setOnClickListener(RateActionListener(this, 2))
        binding.clVehicle.setOnClickListener(RateActionListener(this, 3))

        // For these cities the alarm row replaces the switch, and onResume and applyVehicleTimer
        // repeat this same city list.
        if (UiCompat.isFortaleza() || UiCompat.isZaepiracicaba() || UiCompat.isZaebarretos() || UiCompat.isZaepalmares() || UiCompat.isZaecamacari() || UiCompat.isZaebarueri()) {
            binding.parkingSwitch.visibility = View.GONE
            binding.clAlarm.visibility = View.VISIBLE
        }

        if (UiCompat.isZaepiracicaba() || UiCompat.isZaebarretos() || UiCompat.isZaepalmares() || UiCompat.isZaecamacari() || UiCompat.isZaebarueri()) {
            binding.ivAlarmInfo.visibility = View.GONE
        }

        // The row text uses "15", the same as the default timerValue.
        binding.tvAlarm.text = getString(R.string.purchase_ticket, "15")
        binding.clAlarm.setOnClickListener(RateActionListener(this, 4))
        binding.btBuyZae.setOnClickListener(RateActionListener(this, 5))

        this.languages = appPreferenceHelper.screenLanguages
        var tmpPaymentOptionLabel: ScreenLanguages? = null
        if (this.languages != null) {
            for (language in this.languages!!) {
                if ("ALARM_INFO" == language.key) {
                    tmpPaymentOptionLabel = language
                    break
                }
            }
        }
        // The ALARM_INFO entry may be null when no language carries that key.
        binding.ivAlarmInfo.setOnClickListener(ClickDispatcher(22, this@ConfirmBuyZaeActivity, tmpPaymentOptionLabel))

        // Touches and the buy button stay blocked until onRatesLoaded or showError unblocks them.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        ViewExtensions.setButtonEnabled(binding.btBuyZae, false)
        val actuallyUser = appPreferenceHelper.user
        val userCpf = actuallyUser?.cpf ?: ""
        // Requests carry the user token, or the app token when the user token is the empty string.
        val userPreference =
            if (appPreferenceHelper.userToken == "") appPreferenceHelper.appToken else appPreferenceHelper.userToken
        // A missing location is sent as "0.0" rather than left out.
        val lat = currentLatLng?.latitude?.let { "$it" } ?: "0.0"
        val lng = currentLatLng?.longitude?.let { "$it" } ?: "0.0"
        val vehicleLicence = vehicle?.licensePlate ?: ""
        val bucRateRequest =
            RateRequest(userPreference, userCpf, vehicleLicence, lat, lng)
        // No connection shows the connection error, and any exception while starting the load
        // shows the generic error. Both unblock the screen through showError.
        try {
            if (VehicleTimerHelper.isConnected(this)) {
                ratePresenter.loadRates(bucRateRequest)
            } else {
                this.showError(VehicleTimerHelper.connectionError(this))
            }
        } catch (t: Exception) {
            Log.e("Plataforma", "Error: ", t)
            this.showError(VehicleTimerHelper.genericError(this))
        }
    }


    /**
     * Left empty, so presenter calls to show refreshing change nothing on this screen.
     */
    override fun showRefreshing(show: Boolean) {

    }


    /**
     * The button text is cleared so the progress bar shows alone, then put back from the
     * activation language or R.string.confirm.
     */
    override fun showButtonProgress(show: Boolean) {
        if (show) {
            binding.progressBar.visibility = View.VISIBLE
            binding.btBuyZae.text = ""
        } else {
            binding.progressBar.visibility = View.GONE
            binding.btBuyZae.text =
                if (activationLanguage != null) activationLanguage!!.title else getString(R.string.confirm)
        }
    }

    /**
     * Any failure unblocks the screen first, so the user can try again. The dialog shows only
     * while the window has focus; otherwise it is only kept in dialog.
     */
    override fun showError(error: ErrorMessage) {
        ViewExtensions.setButtonEnabled(binding.btBuyZae, true)
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        dialog = UiHelper.createErrorDialog(this, error)
        if (hasWindowFocus()) {
            dialog?.show()
        }
        binding.btBuyZae.text =
            if (activationLanguage != null) activationLanguage!!.title else getString(R.string.confirm)
    }

    /**
     * Stores the returned user and vehicles first, because the plate search below reads the
     * vehicle list back from preferences.
     */
    override fun onActivateParkingSuccess(
        response: ActivateParkingResponse) {
        response.data?.let { data ->
            data.user?.let {
                appPreferenceHelper.saveUser(it)
            }
        }
        response.data?.let {
            it.vehicles?.let {
                appPreferenceHelper.saveVehicles(it)
            }
        }
        try {
            val vehicle = vehicle
            val licensePlates = appPreferenceHelper.vehicles
            var licensePlatesCounter = 0
            var vehicleUsed: Vehicle? = null
            // Scans every saved vehicle without breaking out, so when plates repeat, the last
            // vehicle with the intent vehicle's plate is the one used.
            while (licensePlatesCounter < licensePlates.size) {
                if (!(appPreferenceHelper.vehicles[licensePlatesCounter] as Vehicle).plate
                        .equals(vehicle?.plate)
                ) {
                    licensePlatesCounter++
                    continue
                }
                vehicleUsed = appPreferenceHelper.vehicles[licensePlatesCounter]
                licensePlatesCounter++
            }
            val plateTimerMap = appPreferenceHelper.vehicleTimers

            // Uses the timer entry saved for this plate, or else a new LicensePlateEntry for the
            // plate.
            val timerEntry = vehicle?.plate?.let { plateTimerMap[it] }
                ?: vehicle?.plate?.let { LicensePlateEntry(it, 0, 30, false) }

            // SessionFactory is given the preference store before applyVehicleTimer, which reaches
            // SessionFactory's timer and alarm calls.
            SessionFactory.preferenceHelper = appPreferenceHelper
            timerEntry?.let { applyVehicleTimer(it, vehicleUsed) }

            // On success or on any exception, the screen closes and the shared state is reset, so
            // the next purchase starts clean.
            finish()

            resetState()
        } catch (e: Exception) {
           finish()

            resetState()

        }


    }

    /**
     * Only unblocks the screen and saves the rates; the next onCreate reads them for the renewal
     * lookup.
     */
    override fun onRatesLoaded(response: RateResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ViewExtensions.setButtonEnabled(binding.btBuyZae, true)
        response.data?.let {
            it.rates?.let {
                appPreferenceHelper.saveRates(it)
            }
        }
    }

    /**
     * Empty, so open-rate answers change nothing here.
     */
    override fun onOpenRateSuccess(response: OpenRateResponse) {

    }

    /**
     * Empty, so errors reported through this callback show nothing here; showError is the path
     * that informs the user.
     */
    override fun onRequestError(error: ErrorMessage) {
    }

    /**
     * Saves the boleto items and the whole answer for BarcodeActivity, clears the history
     * selection with an empty key, and stays open behind the barcode screen.
     */
    override fun onBoletoSuccess(response: BoletoResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ViewExtensions.setButtonEnabled(binding.btBuyZae, true)
        response.data?.let {
            it.items?.let {
                appPreferenceHelper.saveBoletoItems(it)
            }
        }
        val historyViewModel = ViewModelProvider(this)[HistoryViewModel::class.java]
        historyViewModel.selectItem("")
        appPreferenceHelper.saveBoleto(response)
        openActivity(BarcodeActivity::class.java)
    }

    /**
     * Resets the shared state before leaving for the browser; with the !!, the answer must carry
     * data.
     */
    override fun onDebitSuccess(response: DebitoResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ViewExtensions.setButtonEnabled(binding.btBuyZae, true)
        resetState()
        val url = response.data!!.url
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putString(
            "title",
            if (languageConfirmSale != null) languageConfirmSale!!.title else getString(R.string.confirm)
        )
        // The browser is opened for a result, and onActivityResult finishes this screen when
        // REQUEST_BROWSER returns RESULT_OK (-1).
        openActivityForResult(ActivityExtras.REQUEST_BROWSER, bundle, BrowserActivity::class.java)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The labels are refilled first, because the CARD branch reads paymentLabels through
        // setSelectedPayment.
        loadPaymentLabels()
        if (ActivityExtras.REQUEST_PAYMENT_METHOD == requestCode) {
            if (data != null) {
                if (data.hasExtra(ActivityExtras.EXTRA_PAYMENT_METHOD)) {
                    // selectedPayment is set before updateNavigationButtons, which picks the price
                    // fields from it.
                    selectedPayment =
                        data.getSerializableExtra(ActivityExtras.EXTRA_PAYMENT_METHOD) as PaymentMethodsEnum
                    updateNavigationButtons()
                    // Each method also becomes lastPayment and sets paymentCode. The card branch
                    // additionally needs the card and payment type extras, and the cast throws if
                    // the type extra is missing.
                    when (selectedPayment.also {
                        lastPayment = it
                    }) {
                        PaymentMethodsEnum.CARD -> {
                            paymentCode = "C"
                            selectedCard = data.getParcelableExtra(ActivityExtras.EXTRA_CREDIT_CARD)
                            paymentType =
                                data.getSerializableExtra(ActivityExtras.EXTRA_TYPE_PAYMENT) as PaymentType
                            setSelectedPayment(PaymentMethodsEnum.CARD)
                        }
                        PaymentMethodsEnum.BILLET -> {
                            paymentCode = "D"
                            setSelectedPayment(PaymentMethodsEnum.BILLET)
                        }
                        PaymentMethodsEnum.CREDIT -> {
                            paymentCode = "A"
                            setSelectedPayment(PaymentMethodsEnum.CREDIT)
                        }
                        PaymentMethodsEnum.WALLET_RENVAVEX -> {
                            paymentCode = "E"
                            setSelectedPayment(PaymentMethodsEnum.WALLET_RENVAVEX)
                        }
                        else -> {
                            paymentCode = "B"
                            bonusText = data.getStringExtra(ActivityExtras.EXTRA_BONUS) ?: ""
                            setSelectedPayment(PaymentMethodsEnum.BONUS)
                        }
                    }
                }
                if (-1 == resultCode && ActivityExtras.REQUEST_BROWSER == requestCode) {
                    finish()
                }
            }
        } else if (ActivityExtras.REQUEST_RATE == requestCode && data != null) {
            // A rate chosen in the picker becomes both the shared selection and the current rate.
            if (data.hasExtra(ActivityExtras.EXTRA_RATE)) {
                selectedRate = data.getParcelableExtra(ActivityExtras.EXTRA_RATE)
                updateNavigationButtons()
                setRate(selectedRate)
            }
        } else if (-1 == resultCode && ActivityExtras.REQUEST_BROWSER == requestCode) {
            finish()
        }


        // After any result, the button is active only when both the current rate id and
        // paymentCode are non-empty; nothing changes while rate is null.
        rate?.let {
            // A current rate with no id counts as empty.
            val rateId: CharSequence = it.id ?: ""
            ViewExtensions.setButtonActive(binding.btBuyZae, rateId.isNotEmpty() && paymentCode.isNotEmpty())
        }

    }

    /**
     * Method last picked in the payment screen; updateNavigationButtons reads it.
     */
    private var selectedPayment = PaymentMethodsEnum.DEFAULT
    /**
     * Fills the payment row for one method and records it in lastPayment. The wallet info icon is
     * hidden first and shown again only for the wallet.
     */
    private fun setSelectedPayment(payment: PaymentMethodsEnum) {
        lastPayment = payment
        binding.ivWalletInfo.visibility = View.GONE
        when (payment) {
            // With no method, only the texts change back to the prompt; the icon keeps whatever it
            // last showed.
            PaymentMethodsEnum.DEFAULT -> {
                val paymentLanguage = languages?.find { it.key == "PAYMENT_OPTION" }
                binding.tvPaymentTitle.text =
                    paymentLanguage?.title ?: getString(R.string.select_payment_method)
                binding.tvPaymentDescription.text =
                    paymentLanguage?.description ?: getString(R.string.payment_method_hint)
            }

            PaymentMethodsEnum.CREDIT -> {
                val icon = ContextCompat.getDrawable(this, R.drawable.ic_bonus)
                binding.ivOptionPay.setImageDrawable(icon)
                val payText = getString(R.string.credits)
                binding.tvPaymentTitle.text = payText
                // Shows the user's credit balance as the description, in larger text.
                val imageResource = user?.balance
                binding.tvPaymentDescription.text = imageResource
                binding.tvPaymentDescription.textSize = 18.0f
                binding.ivOptionPay.visibility = View.VISIBLE
            }

            PaymentMethodsEnum.CARD -> {

                // A paymentType.value missing from paymentLabels gives the text " - null".
                cardSuffix = " - " + paymentLabels[paymentType.value]

                // Card text: the card label followed by the payment type label
                cardLabel = selectedCard?.label + cardSuffix

                val payText = getString(R.string.credit_card)
                binding.tvPaymentTitle.text = payText
                binding.tvPaymentDescription.text = cardLabel
                var iconVisibility = View.GONE
                // With the !!, a selected card with an image URL is required. Only a non-empty URL
                // loads the card image with Picasso, and otherwise the icon is hidden.
                if (selectedCard?.imageUrl!!.isNotEmpty()) {
                    selectedCard?.imageUrl?.let { imageUrl ->
                        Picasso.get().load(imageUrl).into(binding.ivOptionPay)
                    }
                    iconVisibility = View.VISIBLE
                }
                binding.ivOptionPay.visibility = iconVisibility

            }

            PaymentMethodsEnum.WALLET_RENVAVEX -> {
                val icon = ContextCompat.getDrawable(this, R.drawable.ic_icon_cash_renvavex)

                binding.ivOptionPay.setImageDrawable(icon)
                val payText = getString(R.string.renvavex)
                binding.tvPaymentTitle.text = payText
                binding.ivWalletInfo.visibility = View.VISIBLE
                binding.ivWalletInfo.setOnClickListener(RateActionListener(this, 6))
                // Shows the wallet balance from the stored user; the text is empty when the user
                // or wallet is missing.
                val imageResource = user?.wallet?.balance
                binding.tvPaymentDescription.text = imageResource

                binding.tvPaymentDescription.textSize = 18.0f
                binding.ivOptionPay.visibility = View.VISIBLE
            }

            PaymentMethodsEnum.BILLET -> {
                val icon = ContextCompat.getDrawable(this, R.drawable.ic_invoice_bill)
                binding.ivOptionPay.setImageDrawable(icon)
                val payText = getString(R.string.billet_payment)
                binding.tvPaymentTitle.text = payText
                binding.tvPaymentDescription.text = ""
                binding.ivOptionPay.visibility = View.VISIBLE
            }

            else -> {
                // The bonus icon is the card icon tinted purple, and its description is the
                // bonusText from the payment screen.
                val icon = ContextCompat.getDrawable(this, R.drawable.ic_credit_card_payment)
                icon?.setTint(ContextCompat.getColor(this, R.color.purple_500))
                binding.ivOptionPay.setImageDrawable(icon)
                val payText = getString(R.string.bonus)
                binding.tvPaymentTitle.text = payText
                var bon = bonusText
                binding.tvPaymentDescription.text = bon
                binding.ivOptionPay.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Makes the given rate current and fills the rate row. A null rate shows a dialog that can't
     * be dismissed by tapping outside or cancelling.
     */
    private fun setRate(rate: Rate?) {
        this.rate = rate
        if (rate != null) {
            val rateLanguage = languages?.find { it.key == "PARKING_OPTION" }
            // Language texts serve as a fallback and are used only where the rate's own title or
            // description is "default".
            val title = when {
                rateLanguage == null -> getString(R.string.parking)
                rateLanguage.title != null -> rateLanguage.title
                else -> getString(R.string.parking)
            }
            val body = if (rateLanguage == null) {
                getString(R.string.estacionamento_tempo)
            } else if (rateLanguage.description != null) {
                rateLanguage.description
            } else {
                getString(R.string.estacionamento_tempo)
            }
            binding.tvRateTitle.text = (if (rate.title != "default") rate.title else title).toString()
            binding.tvRateDescription.text = (if (rate.description != "default") rate.description else body).toString()

            // Here the button is active when the rate is not the "T" placeholder and a payment
            // code is set.
            ViewExtensions.setButtonActive(
                binding.btBuyZae,
                this.rate?.vehicleType != "T" && paymentCode != ""
            )
        } else {
            val icon = ContextCompat.getDrawable(this, R.drawable.ic_error_outline_white_24dp)
            val title = getString(R.string.attention)
            val message = getString(R.string.placeName)
            dialog = ErrorDialog(this).apply {
                withIcon()
                withTitle()
                this.icon = icon
                this.title = title
                this.message = message
                withMessage()
                withButton()
                cancelable = false
                canceledOnTouchOutside = false
            }
            if (this.hasWindowFocus()) {
                dialog?.show()
            }
        }
    }


    /**
     * Prices always come from selectedRate, not from the current rate, so a rate taken only from
     * the intent leaves these fields empty.
     */
    private fun updateNavigationButtons() {
        binding.tvRatePrice.text = selectedRate?.price
        when (selectedPayment) {
            PaymentMethodsEnum.CARD -> {
                binding.tvCardPrice.text = selectedRate?.cardPrice
                binding.tvOriginalPrice.text = selectedRate?.originalPrice
                // A hasDiscount of true strikes through the original price, false removes the
                // strike, and null leaves it as it was.
                if (selectedRate?.hasDiscount != null) {
                    if (selectedRate?.hasDiscount!!) {
                        binding.tvOriginalPrice.paintFlags = binding.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        binding.tvOriginalPrice.paintFlags = binding.tvOriginalPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    }
                }
                binding.clCardPrice.visibility = View.VISIBLE
            }
            // For credits the credit price replaces the base price set above, and the card price
            // row is hidden.
            PaymentMethodsEnum.CREDIT -> {
                binding.tvRatePrice.text = selectedRate?.creditPrice
                binding.clCardPrice.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    override fun showLoading(show: Boolean) {
        if (show) {
            binding.loadingView.root.visibility = View.VISIBLE
        } else {
            binding.loadingView.root.visibility = View.GONE
        }
    }

    /**
     * An expired session triggers a session refresh with the stored imei, and the failed request
     * is not repeated here.
     */
    override fun onSessionExpired(throwable: String) {
        presenterSession.refreshSession(appPreferenceHelper.imei)
    }

    /**
     * Checks that both a payment method and a rate id are set, flashing the missing row or rows,
     * and otherwise sends the request that matches paymentCode.
     */
    fun validateAndPay() {
        val blockingNeeds = false
        val payment = rate?.id
        val noit = payment.isNullOrEmpty()
        if (paymentCode.isEmpty() && noit ) {
            binding.clOptionPay.let { UiHelper.startBackgroundColorAnimation(this, it) }
            binding.clOptionRate.let { UiHelper.startBackgroundColorAnimation(this, it) }
        } else if (paymentCode.isEmpty()) {
            // Flashes the payment row white to the error color and back over 1500 ms.
            val backgroundColorAnimator = ObjectAnimator.ofInt(
                binding.clOptionPay, "backgroundColor",
                Color.WHITE,
                ContextCompat.getColor(this, R.color.material_error),
                Color.WHITE
            )
            backgroundColorAnimator.duration = 1500
            backgroundColorAnimator.setEvaluator(ArgbEvaluator())
            backgroundColorAnimator.repeatMode = ValueAnimator.REVERSE
            backgroundColorAnimator.start()
        } else if (noit) {
            val backgroundColorAnimator =  ObjectAnimator.ofInt(
                binding.clOptionRate, "backgroundColor",
                Color.WHITE,
                ContextCompat.getColor(this, R.color.material_error),
                Color.WHITE
            )
            backgroundColorAnimator.duration = 1500
            backgroundColorAnimator.setEvaluator(ArgbEvaluator())
            backgroundColorAnimator.repeatMode = ValueAnimator.REVERSE
            backgroundColorAnimator.start()
        } else {
            // The screen is blocked for the request; an error, or a success callback that leaves
            // the screen, ends this.
            this.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            when (paymentCode) {
                "C" -> {
                    val line = paymentType
                    when {
                        // A debit card is paid through the debit presenter, and its success opens
                        // the browser. Card types other than debit either need confirmation in the
                        // options dialog or go straight to activation.
                        line === PaymentType.DEBIT -> {
                            ViewExtensions.setButtonEnabled(this.binding.btBuyZae, false)
                            val actuallyUser = appPreferenceHelper.user
                            val userCpf = actuallyUser?.cpf ?: ""
                            val paymentRfid = defaultInt.toString()
                            val parkedPlate = defaultString.toString()
                            val userPreference =
                                if (appPreferenceHelper.userToken == "") appPreferenceHelper.appToken else appPreferenceHelper.userToken
                            val creditcardNumber = selectedCard?.number.toString()
                            // With the !!, the current rate must have an id, which the check above
                            // has made sure of.
                            val timeToBuy = rate?.let { it.id!! } ?: ""
                            val lat = currentLatLng?.latitude?.let { "$it" } ?: "0.0"
                            val lng = currentLatLng?.longitude?.let { "$it" } ?: "0.0"
                            val vehicleLicence = vehicle?.licensePlate ?: ""
                            // The usage time is sent as "" when absent or empty, and otherwise as
                            // its text.
                            val temApp = if (vehicle?.usage?.time.isNullOrEmpty()) "" else vehicle?.usage?.time.toString()
                            debitRequest =
                                CardPaymentRequest(paymentRfid, creditcardNumber, userPreference, userCpf, timeToBuy, lat, lng, vehicleLicence, temApp, parkingType.value, paymentCode, parkedPlate)
                            // Hides the keyboard from the focused view before the request.
                            val oldFocus = this.currentFocus
                            if (oldFocus != null) {
                                val inputManager =
                                    this.getSystemService("input_method") as InputMethodManager
                                inputManager.hideSoftInputFromWindow(oldFocus.windowToken, 0)
                            }
                            val connManager =
                                this.getSystemService("connectivity") as ConnectivityManager
                            val networkInfo = connManager.activeNetworkInfo
                            // No active or connected network shows an error, which also unblocks
                            // the screen.
                            if (networkInfo == null || !networkInfo.isConnected) {
                                val err = ErrorMessage()
                                err.content.title = getString(R.string.attention)
                                err.content.message = getString(R.string.connectivity_error_no_internet)
                                this.showError(err)
                            } else {
                                debitRequest?.let { debitPresenter.payWithDebit(it)
                                }
                            }
                        }
                        selectedCard?.needsConfirmation == true -> {
                            openCardOptions()
                        }
                        else -> {
                            sendPayment()
                        }
                    }

                }
                "D" -> {
                    this.window.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE

                    )
                    // blockingNeeds is false, so this disables the button during the boleto
                    // request.
                    ViewExtensions.setButtonEnabled(this.binding.btBuyZae, blockingNeeds)
                    val actuallyUser = appPreferenceHelper.user
                    val userCpf = actuallyUser?.cpf ?: ""
                    val userPreference =
                        if (appPreferenceHelper.userToken == "") appPreferenceHelper.appToken else appPreferenceHelper.userToken
                    // Uses the current rate, whose id validation has already checked.
                    val timeToBuy = rate?.id.toString()
                    // The boleto request carries only the token, the CPF and the rate id.
                    val boleto = AuthTokens(
                        userPreference,
                        userCpf,
                        timeToBuy
                    )
                    try {
                        if (VehicleTimerHelper.isConnected(this)) {
                            boletoPresenter.generateBoleto(boleto)
                        } else {
                            showError(VehicleTimerHelper.connectionError(this))
                        }
                    } catch (t: Exception) {
                        Log.e("Plataforma", "Error: ", t)
                        showError(VehicleTimerHelper.genericError(this))
                    }
                }
                else -> {
                    // Codes A, B and E, and any other code that is not C or D, reach sendPayment
                    // here.
                    when {
                        paymentCode == "C" && selectedCard?.needsConfirmation == true -> {
                            openCardOptions()
                        }
                        else -> {
                            sendPayment()
                        }
                    }
                }
            }

            // Saves the switch state; applyVehicleTimer reads it after activation succeeds to
            // decide whether to schedule or cancel the alarm.
            SessionFactory.alarmEnabled = this.findViewById<SwitchMaterial>(R.id.parkingSwitch).isChecked
        }
    }


    /**
     * Builds the parking activation request from the stored user, the vehicle, both locations, the
     * rate and the payment code, and sends it through the presenter. A success lands in
     * onActivateParkingSuccess.
     */
    private fun sendPayment() {
        val actuallyUser = appPreferenceHelper.user
        val userCpf = actuallyUser?.cpf ?: ""
        val parkedPlate = defaultString2.toString()
        ViewExtensions.setButtonEnabled(this.binding.btBuyZae, false)
        val city = appPreferenceHelper.imei
        val vehicleLicence = vehicle?.licensePlate ?: ""
        val lat = currentLatLng?.latitude?.let { "$it" } ?: "0.0"
        val lng = currentLatLng?.longitude?.let { "$it" } ?: "0.0"
        val parkLat = originLatLng?.latitude?.let { "$it" } ?: "0.0"
        val parkLng = originLatLng?.longitude?.let { "$it" } ?: "0.0"
        // The card number is sent only for code "C", and then, with the !!, a selected card with a
        // number is required.
        val card = if (paymentCode == "C") selectedCard?.number!! else ""
        // The rate id is sent in the rfid position of the request.
        val rfid = rate?.let { it.id.toString() } ?: ""
        val parkedPlateString = parkedPlate.toString()
        val userPreference =
            if (appPreferenceHelper.userToken == "") appPreferenceHelper.appToken else appPreferenceHelper.userToken
        // The usage time is sent as text without the empty check that the debit path has.
        val tempApp = vehicle?.usage?.time.toString()
        // ParkingParams' third field is the user's globalid (the session's owner), not the CPF.
        paymentOptions = ParkingParams(city, userPreference, actuallyUser?.globalId ?: "" ,lat, lng, vehicleLicence, parkLat, parkLng, card, rfid, paymentCode, tempApp, parkingType.value, parkedPlateString)
        try {
            if (VehicleTimerHelper.isConnected(this)) {
                paymentOptions?.let { presenter.activateParking(it) }
            } else {
                this.showError(VehicleTimerHelper.connectionError(this))
            }
        } catch (t: Exception) {
            Log.e("Plataforma", "Error: ", t)
            this.showError(VehicleTimerHelper.genericError(this))
        }
    }

    /**
     * Each touch that no view consumes switches the countdown: a running timer is cancelled and
     * cleared, otherwise a new one starts.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        } else {
            timer = ActivityCountdownTimer(this).start()
        }
        return super.onTouchEvent(event)
    }

    override fun onPause() {
        super.onPause()
        // A stored dialog is wrapped in a CallbackListener and cancelled when the screen leaves
        // the foreground.
        dialog?.let { CallbackListener(it) }?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Refills the card labels that resetState may have emptied, then restarts the countdown
        // for the same city list as onCreate.
        loadPaymentLabels()
        if (UiCompat.isFortaleza() || UiCompat.isZaepiracicaba() || UiCompat.isZaebarretos() || UiCompat.isZaepalmares() || UiCompat.isZaecamacari() || UiCompat.isZaebarueri()) {
            timer?.cancel()
            timer = ActivityCountdownTimer(this).start()
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancels the countdown but keeps the reference, so the next touch takes the cancel branch
        // of onTouchEvent instead of starting a new timer.
        timer?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        (this.presenter.disposables as CompositeDisposable).clear()
    }

    override fun onBackPressed() {
        // Leaving with back clears the shared selection, so the next opening starts from the
        // defaults.
        resetState()
        super.onBackPressed()
    }

    /**
     * Sets or removes the parking reminder for the plate of a newly activated parking, following
     * the switch state saved by validateAndPay.
     */
    private fun applyVehicleTimer(
        t: LicensePlateEntry,
        vehicleSelected: Vehicle?
    ) {
        if (SessionFactory.alarmEnabled) {
            // On a renewal, the old alarm for the plate is cancelled first, so only the new one
            // remains.
            if (SessionFactory.renewPending) {
                val plate = t.plate
                SessionFactory.cancelAlarm(this, plate)
                SessionFactory.renewPending = false
            }
            t.enabled = true
            val alarmCallback = AlarmCallback(this@ConfirmBuyZaeActivity, 3)
            if (UiCompat.isFortaleza() || UiCompat.isZaepiracicaba() || UiCompat.isZaebarretos() || UiCompat.isZaepalmares() || UiCompat.isZaecamacari() || UiCompat.isZaebarueri()) {
                // For these cities, the minutes set on the alarm row replace the vehicle's stored
                // value; the default timerValue is the row's shown 15 minutes.
                vehicleSelected?.updateAlarmMinutes(Integer.parseInt(timerValue))
            }
            // Throws if no saved vehicle matched the plate; a vehicle without alarm minutes is
            // reminded 15 minutes before its parking ends (its usage's time left, from the answer).
            SessionFactory.scheduleAlarm(this, vehicleSelected!!, vehicleSelected.alarmMinutes ?: 15, alarmCallback)
        } else {
            // With the alarm off, any alarm for the plate is cancelled, and the entry is saved as
            // disabled with the renewal flag cleared.
            val plate = t.plate
            SessionFactory.cancelAlarm(this, plate)
            t.enabled = false
            SessionFactory.renewPending = false
            SessionFactory.saveTimer(t)
        }
    }

    /**
     * Opens the payment options dialog, tagged "BU", for a card that needs confirmation before
     * paying.
     */
    fun openCardOptions() {
        val fm = supportFragmentManager
        val dialogFragment = PaymentOptionsFragment()
        dialogFragment.targetFragment
        dialogFragment.show(fm, "BU")
    }

    /**
     * Puts the "credit" and "debit" labels used for the card suffix in setSelectedPayment; it runs
     * on resume and on every activity result.
     */
    fun loadPaymentLabels() {
        paymentLabels["credit"] = getString(R.string.credit_text)
        paymentLabels["debit"] = getString(R.string.debit_text)
    }

}
