/*
 * Drives the screen where the user confirms buying a parking rate for one vehicle, picks how to
 * pay and sends the purchase. onCreate attaches the presenters and picks the first rate. onResume
 * asks the parking presenter for payment options, and the default option and its default rates are
 * then applied without any tap. Results from the payment-method and rate screens fill
 * companion-object fields, which outlive the activity and survive between instances until
 * resetState clears them. On confirm, validateAndPay blocks touches and, by paymentMethodCode,
 * sends a card debit, a bank slip or a parking activation. Each response or error restores touch
 * and the buy button, and a successful activation saves the user and vehicles, sets the renewal
 * alarm and closes the screen.
 */
package br.com.renvavex.plataformamobc.ui.activities.buyrate

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.view.get
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.ParkingOptionResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import app.keys.ParkingType
import br.com.renvavex.plataformamobc.utils.enuns.PaymentMethodsEnum
import app.keys.PaymentType
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import app.irregularity.list.OpenRateListener
import app.buyrate.listeners.RateView
import app.adapter.BikeAdapter
import alarm.SessionFactory
import androidx.appcompat.app.AlertDialog.Builder
import base.BaseActivity
import api2.AuthTokens
import app.ui.binding.ActivityConfirmNewBuyZaeBinding
import boleto.BrowserBinding
import reminder.AlarmCallback
import requests.CardPaymentRequest
import app.click.ClickDispatcher
import app.util.CommonUtils
import app.config.HistoryViewModel
import app.config.LicensePlateEntry
import app.config.RequestCodes
import app.config.UiHelper
import app.config.VehicleTimerHelper
import confirm.PaymentConfirmBuilder
import app.irregularity.list.PaymentOptionListener
import app.buyrate.listeners.RoutePlanCallbacks
import app.di.DependencyModule
import dialogs.ErrorDialog
import dialog.CallbackListener
import dismiss.DismissListener
import io.reactivex.disposables.CompositeDisposable
import extensions.provideDebitPresenter
import extensions.setEnabledState
import extensions.setEnabledWithAlpha
import android.support.v4.media.session.ViewExtensions.vehicleIcon
import factory.BoletoPresenterFactory
import helpers.ParcelHelper
import com.squareup.picasso.Picasso
import app.session4.ActivityCallback
import app.buyrate.listeners.ApiPresenter
import app.buyrate.listeners.ChoiceDialogListener
import app.buyrate.listeners.ConfirmBuyZaeClickListener
import options.OptionsListener
import app.buyrate.listeners.PaymentOptionDialogListener
import app.rate.RateClickListener
import app.buyrate.listeners.RateOptionSelectListener
import config.AppConfig
import parkmessage.ParkMessageAcceptListener
import app.buyrate.listeners.LocationUpdateCallback
import app.prefs.PreferenceStore
import presenters.DetectorSession
import app.payment2.MobilePresenter
import presenters.PresenterFactory
import purchase.BuyCreditsListener
import app.parking.request.PaymentParkingParams
import app.parking.request.VehicleLocationParams
import androidx.core.content.ContextCompat
import session.PresenterSession
import java.util.ArrayList

/**
 * Implements the listener and view interfaces so the presenters, the two BikeAdapter lists, the
 * dialogs and the confirmation sheet can all call back into this one activity.
 */
class ConfirmNewBuyZaeActivity : BaseActivity(),
    RateClickListener,
    BrowserBinding,
    RoutePlanCallbacks,
    ActivityCallback,
    BuyCreditsListener,

    PaymentOptionListener, OpenRateListener, RateView, OptionsListener, LocationUpdateCallback {
    /**
     * Card type being picked inside onPaymentOptionSelected; it only reaches cardPaymentType,
     * which validateAndPay reads, on the default-option path where position equals noIndex.
     */
    var paymentType: PaymentType = PaymentType.CREDIT
    /**
     * Read once from the launching intent and null if the extra is absent; onCreate dereferences
     * vehicle?.usage with !! when no EXTRA_RATE is given, so the vehicle extra is required in that
     * case.
     */
    val vehicle: Vehicle? by lazy { intent.getParcelableExtra(RequestCodes.EXTRA_VEHICLE) }
    /**
     * Holds the trimmed CVV from onCvvConfirmed; sendParkingRequest sends it as is, so it stays
     * empty until a CVV has been confirmed.
     */
    private var cvv: String = ""

    /**
     * Applies the renewal-alarm choice after a successful activation: when the switch was on it
     * cancels any pending alarm once, marks the entry enabled and schedules a new one, otherwise
     * it cancels the plate's alarm and stores the disabled entry.
     */
    private fun processVehicleRate(entry: LicensePlateEntry, vehicle: Vehicle?) {
        // isAlarmEnabled is written at the end of validateAndPay from the renewal switch's checked
        // state.
        if (SessionFactory.isAlarmEnabled) {
            // shouldCancelAlarm is raised by onCreate on a renewal and lowered right after the
            // cancel, so a later purchase does not cancel the newly scheduled alarm again.
            if (SessionFactory.shouldCancelAlarm) {
                SessionFactory.cancelAlarm(this, entry.plate)
                SessionFactory.shouldCancelAlarm = false
            }
            entry.enabled = true
            val callback = AlarmCallback(this, 2)

            // The two literals differ, so minutes comes from entry.maxLength.
            val minutes = if ("caraguatatuba" == "zaefozdoiguacu") {
                5
            } else {
                entry.maxLength
            }

            // vehicle!! throws when no stored vehicle matched the plate; onActivateParkingResponse
            // catches that and still finishes and resets state.
            SessionFactory.scheduleAlarm(this, vehicle!!, minutes, callback)

        } else {
            // Only this branch passes the entry to SessionFactory.saveAlarm; the enabled branch
            // changes entry.enabled without calling it here.
            SessionFactory.cancelAlarm(this, entry.plate)

            entry.enabled = false

            SessionFactory.shouldCancelAlarm = false
            SessionFactory.saveAlarm(entry)
        }
    }

    override fun onRatesVisibilityChanged(visible: Boolean) { }

    /** The confirmation sheet's slide goes on to the park message and the payment. */
    override fun action(rate: Rate) = showParkMessage()

    /** The parking presenter's observers answer under these names (ws47 options, ws48 activation). */
    override fun onParkingOptions(response: ParkingOptionResponse) = onParkingOptionSuccess(response)
    override fun onParkingActivated(response: ActivateParkingResponse) = onActivateParkingResponse(response)
    /**
     * Routes the presenter's loading flag to setLoading, which clears the buy button's label while
     * the progress bar shows and restores it afterwards.
     */
    override fun showLoading(show: Boolean) = setLoading(show)

    /**
     * Fills the rate views from selectedRate according to paymentMethod: CARD shows description
     * and original price with a strike-through when discounted, CREDIT replaces the value with
     * creditValue and hides the details, and any other method only sets the value.
     */
    private fun updateRateViews(){
        binding.tvRateValue.text = selectedRate?.value
        if (paymentMethod == PaymentMethodsEnum.CARD) {

            binding.tvRateDescription.text = selectedRate?.description
            binding.tvRatePrice.text = selectedRate?.originalValue
            // A null hasDiscount leaves the price's paint flags as they were.
            selectedRate?.hasDiscount
                ?.let {
                    if (it) {
                        // OR adds only the strike-through bit and AND with its inverse removes
                        // only that bit, so other paint flags on the price stay untouched.
                        binding.tvRatePrice.paintFlags =
                            binding.tvRatePrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        binding.tvRatePrice.paintFlags =
                            binding.tvRatePrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    }
                }
            binding.clRateDetails.visibility = View.VISIBLE
        } else if (paymentMethod == PaymentMethodsEnum.CREDIT) {
            binding.tvRateValue.text = selectedRate?.creditValue
            binding.clRateDetails.visibility = View.GONE
        }
    }

    /**
     * Selection state kept at class level so it is still there when this screen is recreated or
     * another instance opens; it is cleared only through resetState.
     */
    companion object {
        /**
         * Text shown for a bonus payment in the fallback branch of updatePaymentMethodView; set
         * from EXTRA_BONUS_DESCRIPTION, or empty if that extra is missing.
         */
        var bonusDescription: String = ""
        /**
         * Rate returned by the rate screen; onCreate shows it in preference to zaeRate whenever it
         * is non-null.
         */
        var selectedRate: Rate? = null

        /**
         * One-letter code of the chosen payment: "A" for credits or a non-card option, "E" wallet,
         * "D" bank slip, "C" card, "B" bonus; empty means nothing chosen and makes validateAndPay
         * flash the payment row.
         */
        var paymentMethodCode: String = ""
        /**
         * When this is DEBIT, the "C" branch of validateAndPay sends a card debit request instead
         * of a parking activation.
         */
        var cardPaymentType = PaymentType.CREDIT
        /**
         * Card returned by the payment-method screen; the CARD branch of updatePaymentMethodView
         * reads flagUrl with !!, so a null card or flag URL throws there.
         */
        var selectedCreditCard: CreditCard? = CreditCard()

        var savedCards: ArrayList<String> = ArrayList()
        /**
         * Suffix built in the CARD branch of updatePaymentMethodView, for example " - " followed
         * by the debit label when cardPaymentType.value is "debit".
         */
        var cardLabel: String = ""
        var cardDisplayText: String = ""
        /**
         * Keyed by PaymentType.value with the keys "credit" and "debit" from initPaymentLabels; a
         * value with no key renders as the text null inside the string templates.
         */
        var paymentTypeLabels: MutableMap<String, String> = mutableMapOf()

        /**
         * Restored by onCreate through updatePaymentMethodView so the payment row shows the
         * previous choice when the screen opens again.
         */
        var lastPaymentMethod: PaymentMethodsEnum = PaymentMethodsEnum.DEFAULT

        var defaultAmount: String = "0"

        /**
         * Called on back, after every activation response and before opening the debit browser, so
         * the next purchase starts with no rate, no method and empty labels.
         */
        fun resetState() {
            bonusDescription = ""
            selectedRate = null

            paymentMethodCode = ""
            cardPaymentType = PaymentType.CREDIT
            selectedCreditCard = CreditCard()

            savedCards = ArrayList()
            lastPaymentMethod = PaymentMethodsEnum.DEFAULT

            defaultAmount = "0"

            cardLabel = ""
            cardDisplayText = ""
            paymentTypeLabels = mutableMapOf()
        }
    }

    /**
     * Makes rate the current zaeRate, null included, and shows its title and subtitle; a rate
     * whose title or subtitle is "default" shows the PARKING_OPTION screen texts, or the string
     * resources when those are missing.
     */
    private fun showRate(rate: Rate?) {

        zaeRate = rate

        if (rate != null) {
            val _title = screenLanguages?.firstOrNull { it.screenName == "PARKING_OPTION" }
            val s = _title?.title ?: getString(R.string.rates_screen_title)
            val l = _title?.description ?: getString(R.string.loading)

            binding.tvRateTitle.text = (if (rate.title != "default") rate.title else s).toString()
            binding.tvRateSubtitle.text = (if (rate.subtitle != "default") rate.subtitle else l).toString()

            // For example, the placeholder rate from onCreate has vehicleType "T", so the buy
            // button stays disabled however paymentMethodCode is set; a real rate needs a
            // non-empty code as well.
            val enable = zaeRate?.vehicleType != "T" &&
                    paymentMethodCode != ""
            binding.btBuyZae.setEnabledWithAlpha(enable)

        } else {
            // A null rate gets a warning dialog that back and outside touches cannot close, kept
            // in dialog so onPause can cancel it.
            dialog = ErrorDialog(this).apply {
                    initLayout()
                    initStyle()

                    icon = ContextCompat.getDrawable(this@ConfirmNewBuyZaeActivity, R.drawable.ic_warning_24)

                title = getString(R.string.warning)
                message = getString(R.string.zae_rate_not_found)

                useSingleButton()
                prepare()

                dismissOnBack = false
                dismissOnTouch = false
            }

            // Without window focus, such as during onCreate, the dialog is built and stored but
            // not shown.
            if (hasWindowFocus()) {
                dialog?.show()
            }
        }
    }

    /**
     * Rate that will be bought; set by onCreate, showRate and onRateSelected, and validateAndPay
     * needs its code to be non-empty before sending anything.
     */
    var zaeRate: Rate? = null


    /**
     * Its token becomes internalTxId in the activation request, and it is handed to the
     * confirmation sheet with the rate and vehicle.
     */
    var selectedPaymentOption: PaymentOption? = null

    private var parkingRequest: PaymentParkingParams? = null
    /**
     * Taken from EXTRA_LOCATION; when null, every request sends "0.0" for both coordinates.
     */
    private var location: LatLng? = null
    /**
     * Single slot for the dialog shown last; a new error or message replaces it, and onPause acts
     * on whatever is stored.
     */
    private var dialog: ErrorDialog? = null
    /**
     * Snapshot of the stored user taken in onCreate; the wallet balance and credits shown come
     * from it, not from the user that an activation later saves.
     */
    private var user: User? = null

    /**
     * Server-supplied texts looked up by screenName, such as PAYMENT_OPTION, PARKING_OPTION,
     * ZAE_CONFIRM_SALE and ALARM_INFO; a null list means the string resources are used.
     */
    private var screenLanguages: ArrayList<ScreenLanguages>? = null

    /**
     * Adapter of the payment-options list, created empty in onCreate and refilled from the stored
     * options in onParkingOptionSuccess.
     */
    private lateinit var  parkingOptionAdapter: BikeAdapter

    private var debitRequest: CardPaymentRequest? = null

    /**
     * ZAE_CONFIRM_SALE texts; their title is the buy button's label, which setLoading and
     * showError restore after it has been cleared.
     */
    private var screenLanguage: ScreenLanguages? = null


    private lateinit var  ratesAdapter: BikeAdapter

    /** The rates list's adapter under the name the rate option listener uses. */
    val rateOptionAdapter: BikeAdapter
        get() = ratesAdapter

    /**
     * Used as the index of the first toggle button and, as a string, as the "0" flow of the debit
     * request.
     */
    private val zeroInteger: Int = 0
    /**
     * Evaluates to -2 and is passed as the position when a payment option or rate is applied from
     * code rather than from a list row; the handlers skip their row clicks and dialogs for it.
     */
    private val noIndex: Int = 20 - 22

    /**
     * Sent as the empty deviceId of the debit request.
     */
    private val emptyText = ""

    lateinit var binding: ActivityConfirmNewBuyZaeBinding
    /**
     * Assigned from the dependency build in onCreate; it supplies the tokens, user, vehicles,
     * rates, alarms and payment options that every request and response reads or writes.
     */
    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * Token of the chosen card option, sent as the type field of the debit request.
     */
    var paymentCode: String = ""

    lateinit var slideInAnimation: Animation
    lateinit var slideOutAnimation: Animation

    /**
     * The lateinit presenters below are all assigned in onCreate before onResume sends the first
     * request.
     */
    private lateinit var presenter: MobilePresenter
    private lateinit var presenterSession: PresenterSession

    private lateinit var debitPresenter: DetectorSession
    private lateinit var boletoPresenter: DetectorSession
    private lateinit var ratePresenter: PresenterSession

    private lateinit var parkingPresenter: ApiPresenter

    /**
     * Defaults to ATIVAR and is replaced by EXTRA_PARKING_TYPE_ENUM; its value is sent as
     * parkFrom, and RENOVAR makes onCreate preselect the rate in use.
     */
    private var parkingType = ParkingType.ATIVAR

    /**
     * Last method returned by the payment-method screen; updateRateViews reads it to choose
     * between card and credit rate texts.
     */
    private var paymentMethod = PaymentMethodsEnum.DEFAULT
    var paymentPending: Boolean = false

    var ratesLoaded: Boolean = false
    /**
     * Length in milliseconds of the rotations and slides below.
     */
    private val animationDuration: Long = 200

    /**
     * Card options expand cardsAccepted into parallel lists of labels and PaymentType values.
     * A null list counts as credit only; an empty list adds nothing. For example,
     * ["CREDIT","debit"] gives [credit, debit].
     */
    override fun onPaymentOptionSelected(position: Int, paymentOption: PaymentOption) {
        // Card options prepare a choice of card types, while any other option is shown directly
        // and counts as payment code "A".
        if (paymentOption.isCard == true) {
            val types = mutableListOf<String>()
            val paymentTypes = mutableListOf<PaymentType>()
            // Duplicates are not removed, so ["credit","credit"] gives two credit entries in the
            // choice dialog.
            paymentOption.cardsAccepted?.forEach {
                if(it.lowercase() == "credit".lowercase()) { //Cartão credito
                    types.add(getString(R.string.credit_card))
                    paymentTypes.add(PaymentType.CREDIT)
                }
                if(it.lowercase() == "debit".lowercase()) { //Cartão debito
                    types.add(getString(R.string.debit_card))
                    paymentTypes.add(PaymentType.DEBIT)
                }
            }

            if(paymentOption.cardsAccepted == null) {
                types.add(getString(R.string.credit_card)) //Cartão credito
                paymentTypes.add(PaymentType.CREDIT)
            }


            // The first accepted type becomes the working type; with no accepted types the
            // previous paymentType is kept.
            if(paymentTypes.isNotEmpty()) {
                paymentType = paymentTypes[0]
            }

            // The noIndex position comes from onParkingOptionSuccess applying the default option,
            // so the choice is made without asking; a tapped row opens the dialog below instead.
            if (noIndex == position) {
                // For example, with [CREDIT, DEBIT] and isLastUseCreditCard true, index 1 picks
                // DEBIT; with only [CREDIT], index 1 is missing and getOrElse falls back to
                // CREDIT.
                val selectedPaymentTypeIndex = if (paymentOption.isLastUseCreditCard == true) 1 else 0
                paymentType = paymentTypes.getOrElse(selectedPaymentTypeIndex) { paymentTypes.firstOrNull() ?: paymentType }
                cardPaymentType = paymentType
                // Setting "C" sends validateAndPay into the card branch, where cardPaymentType
                // chooses debit or activation.
                paymentMethodCode = "C"
                this.paymentCode = paymentOption.token ?: ""

                // Title is the option's title, " - " and the label for the chosen type, for
                // example the option title followed by the credit label.
                var trueTitle: String = paymentOption.title + " - " + paymentTypeLabels[paymentType.value]
                binding.tvPaymentTitle.text = trueTitle

                selectedPaymentOption = paymentOption

                binding.tvPaymentInfo.text = paymentOption.description
                paymentOption.imageUrl?.let {
                    Picasso
                        .get()
                        .load(it)
                        .into(binding.ivOptionPay)
                }

                // Rebuilds one toggle button per rates option, with the index as view id; unlike
                // showPaymentOption it neither hides blank titles nor clicks the first button.
                paymentOption.ratesOption?.let {
                    binding.toggleButton.removeAllViews()
                    binding.toggleButton.isSelectionRequired = true

                    it.forEachIndexed { index, ratesOption ->
                        val l: LayoutInflater = layoutInflater
                        val b: MaterialButton = l.inflate(
                            R.layout.button_inflate,
                            binding.toggleButton, false
                        ) as MaterialButton
                        b.id = index
                        b.text = ratesOption.title
                        binding.toggleButton.addView(b)
                    }
                }

            } else {
                // A tapped card option asks which card type to use; Cancel closes the dialog with
                // no change, and the choice and Accept are handled by the two listeners given the
                // type list, position and option.
                val alert = Builder(
                    this,
                    R.style.Theme_App_Dialogs
                )

                alert.setTitle(getString(R.string.payment_option))
                alert.setNegativeButton(getString(R.string.cancel), null)

                alert.setPositiveButton(
                    getString(R.string.accept),
                    PaymentOptionDialogListener(
                        position,
                        this,
                        paymentOption,
                        0
                    )
                )

                // -1 starts the list with no item checked.
                alert.setSingleChoiceItems(
                    types.toTypedArray<CharSequence>(),
                    -1,
                    ChoiceDialogListener(this, paymentTypes)
                )
                alert.show()
            }

        } else {
            // Non-card options show their title, rates and image through showPaymentOption and
            // count as payment code "A".
            binding.tvPaymentTitle.text = paymentOption.title
            showPaymentOption(position, paymentOption)
            paymentMethodCode = "A"
        }

    }

    /**
     * Runs in onResume and onActivityResult; onCreate shows the saved method before onResume, so a
     * CARD label there depends on entries already in the shared map.
     */
    private fun initPaymentLabels() {
        paymentTypeLabels["credit"] = getString(R.string.credit_card)
        paymentTypeLabels["debit"] = getString(R.string.debit_card)
    }

    @SuppressLint("SetTextI18n")
    private fun updatePaymentMethodView(paymentMethodsEnum: PaymentMethodsEnum) {
        lastPaymentMethod = paymentMethodsEnum
        binding.ivWalletInfo.visibility = View.GONE

        when (paymentMethodsEnum) {

            PaymentMethodsEnum.DEFAULT -> {
                // The PAYMENT_OPTION screen texts replace the default title and hint when present.
                val _title = screenLanguages?.firstOrNull { it.screenName == "PAYMENT_OPTION" }

                binding.tvPaymentTitle.text = if (_title?.title != null) _title.title else getString(R.string.payment_option)
                binding.tvPaymentInfo.text = if (_title?.description != null) _title.description else getString(R.string.select_the_payment_option)
            }

            PaymentMethodsEnum.BILLET -> {
                var drawable = ContextCompat.getDrawable(this,
                    R.drawable.ic_barcode_24
                )

                binding.ivOptionPay.setImageDrawable(drawable)

                var s: String = getString(R.string.bank_slip)
                binding.tvPaymentTitle.text = s

                binding.tvPaymentInfo.text = ""
                binding.ivOptionPay.visibility = View.VISIBLE

            }

            PaymentMethodsEnum.WALLET_RENVAVEX -> {
                var drawable = ContextCompat.getDrawable(this,
                    R.drawable.ic_renvavex_bonus_24
                )

                binding.ivOptionPay.setImageDrawable(drawable)

                var s: String = getString(R.string.label_renvavex_wallet)
                binding.tvPaymentTitle.text = s

                binding.ivWalletInfo.visibility = View.VISIBLE
                binding.ivWalletInfo.setOnClickListener(ConfirmBuyZaeClickListener(this, 0))

                // The balance comes from the user read in onCreate.
                val renvavex = user?.walletRenvavex

                binding.tvPaymentInfo.text = renvavex?.balance
                binding.tvPaymentInfo.textSize = 18f
                binding.ivOptionPay.visibility = View.VISIBLE

            }

            PaymentMethodsEnum.CARD -> {
                // Label and masked number are stored in the shared fields, so they stay the same
                // when the screen opens again.
                cardLabel=" - ${paymentTypeLabels[cardPaymentType.value]}"
                cardDisplayText = ParcelHelper.concat(selectedCreditCard?.maskedNumber, cardLabel)

                var s: String = getString(R.string.card)
                binding.tvPaymentTitle.text = s
                binding.tvPaymentInfo.text = cardDisplayText

                // flagUrl!! requires a card with a non-null flag URL; an empty URL hides the brand
                // image instead of loading it.
                if (selectedCreditCard?.flagUrl!!.isNotEmpty()) {

                    selectedCreditCard?.flagUrl?.let {
                        Picasso
                            .get()
                            .load(it)
                            .into(binding.ivOptionPay)
                    }
                    binding.ivOptionPay.visibility = View.VISIBLE

                } else {
                    binding.ivOptionPay.visibility = View.GONE
                }
            }

            PaymentMethodsEnum.CREDIT -> {
                var drawable = ContextCompat.getDrawable(this,
                    R.drawable.ic_credit_24
                )

                binding.ivOptionPay.setImageDrawable(drawable)

                var s: String = getString(R.string.label_credit_title)
                binding.tvPaymentTitle.text = s

                binding.tvPaymentInfo.text = user?.credits
                binding.tvPaymentInfo.textSize = 18f
                binding.ivOptionPay.visibility = View.VISIBLE

            }

            else -> {
                var drawable = ContextCompat.getDrawable(this,
                    R.drawable.ic_bonus_24
                )
                drawable?.setTint(ContextCompat.getColor(this, R.color.colorIcon))

                binding.ivOptionPay.setImageDrawable(drawable)

                var s: String = getString(R.string.bonus_code)
                binding.tvPaymentTitle.text = s
                s = bonusDescription

                binding.tvPaymentInfo.text = s
                binding.ivOptionPay.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Shows a non-card option's description and image and rebuilds one toggle button per rates
     * option, then clicks the first so the toggle group's listener receives a selection.
     */
    fun showPaymentOption(position: Int, paymentOption: PaymentOption) {
        selectedPaymentOption = paymentOption
        binding.tvPaymentInfo.text = paymentOption.description
        paymentOption.imageUrl?.let {
            Picasso
                .get()
                .load(it)
                .into(binding.ivOptionPay)
        }


        // Only a user tap, not the noIndex default path, clicks the payment-type and rate rows;
        // what those clicks do is up to their ConfirmBuyZaeClickListener.
        if (noIndex != position) {
            binding.clTypeTicket.performClick()
            binding.clOptionRate.performClick()
        }

        binding.clOptionRate.visibility = View.VISIBLE


        paymentOption.ratesOption?.let {
            binding.toggleButton.removeAllViews()
            binding.toggleButton.isSelectionRequired = true

            it.forEachIndexed { index, ratesOption ->
                val l: LayoutInflater = layoutInflater
                val b: MaterialButton = l.inflate(
                    R.layout.button_inflate,
                    binding.toggleButton, false
                ) as MaterialButton
                b.id = index
                b.text = ratesOption.title
                // Buttons with a blank title are added but hidden, so ids still match list
                // indexes.
                if (b.text == "") {
                    b.visibility = View.GONE
                }
                binding.toggleButton.addView(b)
            }
        }

        // Guards against options with no rates; the first button is clicked even if it was hidden
        // for a blank title.
        if (binding.toggleButton.childCount > zeroInteger) {
            binding.toggleButton[zeroInteger].performClick()
        }
    }

    /**
     * Turns the view from 0 to 180 degrees in animationDuration; rotate_Clockwise runs 180 back to
     * 0, so the two calls undo each other.
     */
    fun rotate_AntiClockwise(view: View?) {
        val s = ObjectAnimator.ofFloat(view,
            "rotation", 0f, 180f)

        s.setDuration(animationDuration)
        s.start()
    }

    fun rotate_Clockwise(view: View?) {
        val s = ObjectAnimator.ofFloat(view,
            "rotation", 180f, 0f)

        s.setDuration(animationDuration)
        s.start()
    }

    /**
     * Slides the view down from one view-height above into place; fillAfter keeps the final frame,
     * and a view not yet laid out has height 0 and does not move.
     */
    fun slideDown(view: View) {
        val animate: Animation =
            TranslateAnimation(
                0F, 0F,
                -view.height.toFloat(), 0F
            )

        animate.duration = animationDuration
        animate.fillAfter = true
        view.startAnimation(animate)

    }

    /**
     * Makes the view visible and then moves it up by its own height, where fillAfter leaves it
     * drawn; its visibility and layout space are unchanged.
     */
    fun slideUp(view: View) {
        view.visibility = View.VISIBLE
        val animate = TranslateAnimation(
            0f,
            0f,
            0f,
            -view.height.toFloat()
        )
        animate.duration = animationDuration
        animate.fillAfter = true
        view.startAnimation(animate)

    }


    override fun onOpenRateResponse(response: OpenRateResponse) { }

    /**
     * Restores touch and the buy button after a rate request and stores the returned rates; a null
     * response leaves the stored rates as they were.
     */
    override fun onRateResponse(response: RateResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        binding.btBuyZae.setEnabledState(true)

        response.response?.rates?.let {
            appPreferenceHelper.rates = it
        }
    }

    /**
     * Builds the activation request from the stored tokens, the rate code, the vehicle, the
     * location, parkFrom, the option token and the CVV, and sends it when online;
     * paymentMethodCode itself is not one of the fields.
     */
    private fun sendParkingRequest() {
        val token = appPreferenceHelper.user?.token ?: ""
        // The button stays disabled until onActivateParkingResponse closes the screen or showError
        // enables it again.
        binding.btBuyZae.setEnabledState(false)

        val vehicleToken = vehicle?.vehicleToken ?: ""
        val latitude = location?.latitude?.toString() ?: "0.0"
        val longitude = location?.longitude?.toString() ?: "0.0"
        // validateAndPay has already checked that the code is non-empty before any path reaches
        // here.
        val rate = zaeRate?.let { it.code.toString() } ?: ""
        // An empty userToken falls back to the stored accessToken; the same rule is used for every
        // request on this screen.
        val accessToken = if (appPreferenceHelper.userToken == "") {
            appPreferenceHelper.accessToken
        } else {
            appPreferenceHelper.userToken
        }
        val usageDescription = vehicle?.usage?.parkingDescription.toString()

        val parkFrom = parkingType.value
        val cvvCode = cvv
        val internalTxId = selectedPaymentOption?.token.toString()
        parkingRequest = PaymentParkingParams(
            accessToken,
            token,
            rate,
            vehicleToken,
            latitude,
            longitude,
            parkFrom,
            usageDescription,
            internalTxId,
            cvvCode
        )

        try {
            // Without a connection no request is sent and the error dialog shows, which re-enables
            // the button and restores touch.
            if (VehicleTimerHelper.isConnected(this)) {
                parkingRequest?.let {
                    parkingPresenter.activateParking(it)
                }
            } else {
                showError((VehicleTimerHelper.noConnectionError(this)))
            }

        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(VehicleTimerHelper.genericError(this))
        }
    }

    /**
     * Saves the returned user and vehicles, applies the renewal alarm for this vehicle's plate and
     * closes the screen, resetting shared state on success and on any exception.
     */
    override fun onActivateParkingResponse(response: ActivateParkingResponse) {

        response.response?.let { data ->
            data.user?.let {
                appPreferenceHelper.user = it
            }
        }

        response.response?.let { data ->
            data.vehicles?.let {
                appPreferenceHelper.vehicles = it
            }
        }

        try {
            val size = appPreferenceHelper.vehicles.size
            var newEntry: LicensePlateEntry? = null
            var matchedVehicle: Vehicle? = null

            // If several stored vehicles share the plate, the last one wins.
            for (v in 0 until size) {
                if (appPreferenceHelper.vehicles[v].licensePlate == vehicle?.licensePlate) {
                    matchedVehicle = appPreferenceHelper.vehicles[v]
                }
            }

            // The stored alarm entry for the plate is reused; otherwise a new one is built, and a
            // null plate leaves entry null so the alarm step is skipped.
            var entry = appPreferenceHelper.alarms[vehicle?.licensePlate]

            if (entry == null) {
                vehicle?.licensePlate?.let {
                    newEntry = LicensePlateEntry(it, 0, 30, false)
                }
                entry = newEntry
            }

            // The preference store is handed to SessionFactory before processVehicleRate calls
            // into it.
            SessionFactory.appPreferenceHelper = appPreferenceHelper

            entry?.let {
                processVehicleRate(it, matchedVehicle)
            }

            // finish comes first, then resetState clears the selections so the next purchase
            // starts empty.
            finish()
            resetState()

        } catch (e: Exception) {
            finish()
            resetState()
        }

    }

    /**
     * After a bank slip is issued, restores touch, stores inbox messages and the slip, and opens
     * BarcodeActivity; this screen stays open and shared state is kept.
     */
    override fun onBoletoResponse(body: BoletoResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        binding.btBuyZae.setEnabledState(true)

        body.response?.let { data ->
            data.inboxMessages?.let { i ->
                appPreferenceHelper.inboxMessages = i
            }
        }

        // Pushes an empty-string update to the history view model scoped to this activity.
        val historyViewModel = ViewModelProvider(this)[HistoryViewModel::class.java]
        historyViewModel.history.update("")

        appPreferenceHelper.boleto = body
        openActivity(BarcodeActivity::class.java)
    }

    /**
     * Clears shared state, then opens the payment URL in BrowserActivity for RESULT_FINISH;
     * onActivityResult finishes this screen when that returns OK.
     */
    override fun onDebitoResponse(body: DebitoResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        binding.btBuyZae.setEnabledState(true)

        resetState()
        // response!! requires the debit answer to carry a response object.
        var url = body.response!!.url

        val b = Bundle()

        b.putString("url", url)


        b.putString("title", if (screenLanguage != null) screenLanguage?.title else getString(R.string.confirm))

        openActivityForResult(RequestCodes.RESULT_FINISH, b, BrowserActivity::class.java)
    }

    /**
     * Stores the payment options, applies the option marked default as if chosen by code, applies
     * the default rate of each of its rates groups and refreshes the options list.
     */
    override fun onParkingOptionSuccess(response: ParkingOptionResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        binding.btBuyZae.setEnabledState(true)

        response.response?.let {
            it.paymentOptions?.let { paymentOptions ->
                appPreferenceHelper.payOptions = paymentOptions
                val selectedOption = paymentOptions.firstOrNull { option ->
                    option.isDefault == true
                }

                selectedOption?.let {
                    onPaymentOptionSelected(noIndex, it)
                    // Each default rate goes through onRateSelected, so with two groups that both
                    // have a default rate the last group's rate ends up in zaeRate.
                    it.ratesOption?.forEach { o ->
                        val defaultRate = o.rates?.firstOrNull { rate ->
                            rate.isDefault == true
                        }
                        defaultRate?.let { rate ->
                            onRateSelected(noIndex, rate)
                        }
                    }
                }
            }
        }

        // The list is filled from storage, so options saved earlier are still shown when this
        // response has none.
        appPreferenceHelper.payOptions?.let {
            parkingOptionAdapter.updateItems(it)
        }
    }

    /**
     * Checks the CVV, keeps it for the activation request and opens the confirmation sheet, whose
     * slide leads through action to showParkMessage and then validateAndPay.
     */
    override fun onCvvConfirmed(cvv: String) {
        // Only an empty string is refused; "  " passes and is stored as an empty CVV after trim.
        if (cvv.isEmpty()) {
            Toast.makeText(this, "Você precisa passar o seu CVV", Toast.LENGTH_SHORT).show()
        } else {
            this.cvv = cvv.trim()
            val bottomSheet = PaymentConfirmBuilder.newInstance(zaeRate, vehicle, selectedPaymentOption)
            bottomSheet.show(supportFragmentManager, bottomSheet.tag)
        }
    }

    /**
     * Checks that a payment method and a rate code are present, flashing whatever is missing, then
     * blocks touches and sends the request that paymentMethodCode selects.
     */
    fun validateAndPay() {
        val amount = zaeRate?.code
        val isAmountEmpty = amount.isNullOrEmpty()

        // Both missing: both rows get UiHelper's required animation.
        if (paymentMethodCode.isEmpty() && isAmountEmpty) {
            UiHelper.animateRequired(this, binding.clTypeTicket)
            UiHelper.animateRequired(this, binding.clOptionRate)
        } else if (paymentMethodCode.isEmpty()) {
            // Only the payment is missing: its row fades white to the error color and back over
            // 1500 ms; the rate branch below does the same for the rate row.
            val color = ObjectAnimator.ofInt(
                binding.clTypeTicket,
                "backgroundColor",
                Color.WHITE, ContextCompat.getColor(this,
                    R.color.colorError), Color.WHITE
            )

            color.duration = 1500
            color.setEvaluator(ArgbEvaluator())
            color.repeatMode = ValueAnimator.REVERSE
            color.start()
        } else if (isAmountEmpty) {
            val color = ObjectAnimator.ofInt(
                binding.clOptionRate,
                "backgroundColor",
                Color.WHITE, ContextCompat.getColor(this,
                    R.color.colorError), Color.WHITE
            )

            color.duration = 1500
            color.setEvaluator(ArgbEvaluator())
            color.repeatMode = ValueAnimator.REVERSE
            color.start()
        } else {
            // Touches stay blocked until a response handler or showError clears the flag.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            when {
                paymentMethodCode == "C" -> { //Crédito Card

                    // A debit card goes through the debit presenter; any other card type falls
                    // through to the activation request with the CVV.
                    if (cardPaymentType == PaymentType.DEBIT) { //Débito Card
                        binding.btBuyZae.setEnabledState(false)
                        val token: String = appPreferenceHelper.user?.let { it.token }?:""

                        val flow: String = zeroInteger.toString()
                        val deviceId: String = emptyText.toString()
                        val accessToken =
                            if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken


                        val type: String = paymentCode
                        // The !! holds because isAmountEmpty was false, so the code is non-null
                        // here.
                        val rate: String = zaeRate?.let { it.code!! } ?: ""
                        val latitude: String = location?.latitude?.toString() ?: "0.0"
                        val longitude: String = location?.longitude?.toString() ?: "0.0"
                        val vehicleToken: String = vehicle?.vehicleToken ?: ""
                        // A missing or empty usage description is sent as an empty string.
                        val usageDescription: String = if (vehicle?.usage?.parkingDescription.isNullOrEmpty()) {
                            ""
                        } else {
                            vehicle?.usage?.parkingDescription.toString()
                        }

                        val methodCode: String = paymentMethodCode
                        val parkFrom: String = parkingType.value

                        debitRequest = CardPaymentRequest(
                            flow,
                            type,
                            accessToken,
                            token,
                            rate,
                            latitude,
                            longitude,
                            vehicleToken,
                            usageDescription,
                            parkFrom,
                            methodCode,
                            deviceId
                        )

                        // Hides the soft keyboard before the request if a view has focus.
                        currentFocus?.let { view ->
                            val inputMethodManager =
                                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
                        }

                        val connectivityManager =
                            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
                        // With no active connected network, the warning dialog shows and no
                        // request is sent.
                        if (networkInfo != null && networkInfo.isConnected) {
                            debitPresenter.requestDebit(debitRequest!!)

                        } else { // Sem WIFI ou Dados Móveis (Celular)
                            val message = ErrorMessage()
                            message.message.setText(getString(R.string.warning))
                            message.message.setTitle(getString(R.string.label_attention))

                            showError(message)
                        }

                    } else {
                        sendParkingRequest()
                    }
                }

                // Bank slip: sends the two tokens and the rate code through the boleto presenter,
                // and onBoletoResponse opens the barcode screen.
                paymentMethodCode == "D" -> {
                    window.setFlags(0x00000010, 0x00000010)
                    binding.btBuyZae.setEnabledState(false)

                    val token: String = appPreferenceHelper.user?.let { it.token } ?: ""
                    val accessToken = if (appPreferenceHelper.userToken == "") {
                        appPreferenceHelper.accessToken
                    } else {
                        appPreferenceHelper.userToken
                    }

                    // The bank slip uses the validated zaeRate code.
                    val rate: String = zaeRate?.code ?: ""

                    val bodyBoleto = AuthTokens(accessToken, token, rate)
                    try {

                        if(VehicleTimerHelper.isConnected(this)) {
                            boletoPresenter.requestBoleto(bodyBoleto)
                        } else {
                            val error = VehicleTimerHelper.noConnectionError(this)
                            showError(error)
                        }

                    }catch (e: Exception) {
                        Log.e("Plataforma", "Error: ", e)
                        val error = VehicleTimerHelper.genericError(this)
                        showError(error)
                    }

                }
                else -> {
                    // Codes "A", "E" and "B" all use the same activation request.
                    sendParkingRequest()
                }
            }

            // The literals differ, so the flag follows the renewal switch, which is read even when
            // onCreate hid it; processVehicleRate reads the flag after activation.
            SessionFactory.isAlarmEnabled = if ("caraguatatuba" == "zaebarbalha") {
                false
            } else {
                val q: SwitchMaterial = findViewById(R.id.switch_renewed_time)
                q.isChecked
            }
        }
    }

    /**
     * Undoes what validateAndPay and the requests set: re-enables the button, restores touch and
     * puts back the button label that setLoading may have cleared.
     */
    override fun showError(error: ErrorMessage) {
        binding.btBuyZae.setEnabledState(true)

        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        // Replaces any stored dialog; without window focus the new one is kept but not shown.
        dialog = UiHelper.createErrorDialog(this, error)

        if (hasWindowFocus()) {
            dialog?.show()
        }

        binding.btBuyZae.text = if (screenLanguage != null) screenLanguage?.title else getString(R.string.confirm)
    }

    override fun showWarning(error: ErrorMessage) { }

    /**
     * If the vehicle has a park message marked to show, asks the user to accept it in a dialog
     * that back and outside touches cannot close; otherwise goes straight to validateAndPay.
     */
    override fun showParkMessage() {
        var s: String? = null

        if (vehicle?.parkMessage?.show != null && vehicle?.parkMessage?.show == true) {
            s = vehicle?.parkMessage?.title

            val message = vehicle?.parkMessage?.message

            val positive = getString(R.string.accept)

            val negative = getString(R.string.cancel)

            val negativeListener = DismissListener(10)

            val positiveListener = ParkMessageAcceptListener(this, 15)

            dialog = ErrorDialog(this).apply {
                initLayout()
                initStyle()

                title = s

                // The message is rendered as HTML.
                this@apply.message = Html.fromHtml(message)

                positiveText = positive
                negativeText = negative

                prepare()
                useTwoButtons()

                this@apply.positiveListener = positiveListener
                this@apply.negativeListener = negativeListener

                dismissOnBack = false
                dismissOnTouch = false
            }
            dialog?.show()

        } else {
            validateAndPay()
        }
    }

    /**
     * The button's label is emptied while the progress bar shows and restored from
     * ZAE_CONFIRM_SALE or the confirm string afterwards.
     */
    override fun setLoading(visible: Boolean) {
        if (visible) {
            binding.progressBar.visibility = View.VISIBLE

            binding.btBuyZae.text = ""

        } else {
            binding.progressBar.visibility = View.GONE

            binding.btBuyZae.text = if (screenLanguage != null) screenLanguage?.title else getString(R.string.confirm)
        }
    }

    override fun setOverlayVisible(visible: Boolean) {
        if (visible) {
            binding.loadingOverlay.root.visibility = View.VISIBLE
        } else {
            binding.loadingOverlay.root.visibility = View.GONE
        }
    }

    /**
     * Shared selections are cleared before leaving so the next opening starts with nothing chosen.
     */
    override fun onBackPressed() {
        resetState()
        super.onBackPressed()
    }

    /**
     * Builds the dependencies and presenters, attaches them to this activity, sets up both lists
     * and screen texts, then picks the rate to show from the intent, the vehicle's current parking
     * or the shared state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfirmNewBuyZaeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val coreApp= DependencyModule()
        coreApp.sessionProvider = AppConfig(this, false)
        val build = coreApp.build()
        presenter = PresenterFactory.provide(build.presenterProvider)
        debitPresenter = provideDebitPresenter(build.debitPresenterProvider)
        boletoPresenter = BoletoPresenterFactory.provide(build.boletoPresenterProvider)
        ratePresenter = CommonUtils.createDefaultPolicy(build.ratePresenterProvider)
        val defaultParkingPresenter = ApiPresenter(0)
        defaultParkingPresenter.disposables = CompositeDisposable()
        parkingPresenter = defaultParkingPresenter

        appPreferenceHelper = build.appPreferenceHelper()
        presenterSession =  session.SessionFactory.create(build.sessionPresenterProvider)

        // These assignments replace the presenters made above; only boletoPresenter and
        // presenterSession keep their first values.
        presenter = build.presenter()
        ratePresenter = build.ratePresenter()
        parkingPresenter = build.parkingPresenter()
        debitPresenter = build.debitPresenter()

        // Every presenter gets this activity as view and context before onResume sends the first
        // request, so their callbacks land here.
        presenterSession.attachView(this)
        presenterSession.context =
            this

        presenter.view = this
        presenter.context =  this

        debitPresenter.attach(this)
        debitPresenter.context =  this

        boletoPresenter.view = this
        boletoPresenter.context = this

        ratePresenter.attach(this)
        ratePresenter.context = this

        parkingPresenter.view = this
        parkingPresenter.context = this


        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in)
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out)

        screenLanguages = appPreferenceHelper.screenLanguages
        // Looked up again a few lines below, where the same result is also used for the title and
        // button label.
        screenLanguage = screenLanguages?.firstOrNull { it.screenName == "ZAE_CONFIRM_SALE" }
        val items = ArrayList<PaymentOption>()
        parkingOptionAdapter = BikeAdapter(items, this, this as OpenRateListener)
        binding.rvParkingOption.adapter = parkingOptionAdapter
        // One divider instance is shared by both lists.
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        binding.rvParkingOption.addItemDecoration(itemDecoration)
        binding.rvParkingOption.itemAnimator = DefaultItemAnimator()
        binding.rvParkingOption.setHasFixedSize(true)
        val layoutManager_2 = LinearLayoutManager(this)
        binding.rvParkingOption.layoutManager = layoutManager_2

        val ratesItems = ArrayList<Rate>()
        ratesAdapter = BikeAdapter(ratesItems, this, this as RateView)
        binding.rvRates.adapter = ratesAdapter
        binding.rvRates.addItemDecoration(itemDecoration)
        binding.rvRates.itemAnimator = DefaultItemAnimator()
        binding.rvRates.setHasFixedSize(true)
        val ratesLayoutManager = LinearLayoutManager(this)
        binding.rvRates.layoutManager = ratesLayoutManager

        var _title: ScreenLanguages?
        //Metodos de pagamento
        _title = screenLanguages?.firstOrNull { it.screenName == "PAYMENT_OPTION" }
        if(_title != null) {
            binding.tvPaymentTitle.text = _title.title
            binding.tvPaymentInfo.text = _title.description
        }

        //Tabela de preços
        _title = screenLanguages?.firstOrNull { it.screenName == "PARKING_OPTION" }
        if(_title != null) {
            binding.tvRateTitle.text = _title.title
            binding.tvRateSubtitle.text = _title.description
        }

        _title = screenLanguages?.firstOrNull { it.screenName == "ZAE_CONFIRM_SALE" }
        screenLanguage = _title
        if(_title != null) {
            binding.tvTitle.text = _title.title
            binding.btBuyZae.text = screenLanguage?.title
        }

        // Both branches pass lastPaymentMethod, so the payment row reflects the method kept from
        // the last visit.
        if (lastPaymentMethod == PaymentMethodsEnum.DEFAULT) {
            updatePaymentMethodView(PaymentMethodsEnum.DEFAULT)
        } else {
            updatePaymentMethodView(lastPaymentMethod)
        }

        // Its presence hides the renewal switch.
        if (intent.hasExtra("ATIVAR_RENOVAR")) {
            intent.getIntExtra("ATIVAR_RENOVAR", zeroInteger)
            binding.switchRenewedTime.visibility = View.GONE
        }

        if (intent.hasExtra("EXTRA_PARKING_TYPE_ENUM")) {
            // !! requires a non-null value whenever this extra is present.
            parkingType = intent.getParcelableExtra("EXTRA_PARKING_TYPE_ENUM")!!
        }

        user = appPreferenceHelper.user

        // Only the stored bike rates are searched when a renewal needs to find the rate in use.
        val ratesList = appPreferenceHelper.rates?.bikeRates

        if(intent.hasExtra(RequestCodes.EXTRA_LOCATION_FROM)) {
            val        originLocation: LatLng? = intent.getParcelableExtra(RequestCodes.EXTRA_LOCATION_FROM)
        }

        if (intent.hasExtra(RequestCodes.EXTRA_LOCATION)) {
            location = intent.getParcelableExtra(RequestCodes.EXTRA_LOCATION)
        }


        // An explicit EXTRA_RATE wins; otherwise an active renewal tries to match the vehicle's
        // rate, and everything else gets a placeholder that keeps the buy button disabled.
        if (intent.hasExtra(RequestCodes.EXTRA_RATE)) {
            zaeRate = intent.getParcelableExtra(RequestCodes.EXTRA_RATE)
        } else {
            val usage = vehicle?.usage
            // usage!! requires the vehicle to have usage data when no rate extra is given.
            if (usage!!.actived && parkingType == ParkingType.RENOVAR) {
                var rateSelection: Rate? = null
                if (ratesList != null){
                    // For example, usage.rateTime "60" picks the first rate of the vehicle's type
                    // whose duration prints as "60".
                    val vehicleRates = ratesList.filter {
                        p -> (p.vehicleType == vehicle?.type)
                    }

                    // Rate whose duration matches the one used in the vehicle's current parking
                    rateSelection = vehicleRates.firstOrNull { o ->
                        o.duration.toString() == vehicle!!.usage?.rateTime
                    }
                }

                // These literal comparisons are false, so the else-if applies: a matched rate is
                // taken and the rate row is locked and its button hidden.
                if ("caraguatatuba" == "santos" || "caraguatatuba" == "curitiba" || "caraguatatuba" == "braganca") {
                    rateSelection?.let{ it ->
                        zaeRate = it
                    }
                } else if (rateSelection != null) {
                    zaeRate = rateSelection
                    binding.clOptionRate.isEnabled = false
                    binding.ibOptionRate.visibility = View.GONE
                }

                // Set for every active renewal, matched or not, so processVehicleRate cancels the
                // old alarm before scheduling one.
                SessionFactory.shouldCancelAlarm = true

            } else {
                // vehicleType "T" and the "default" titles make showRate use the screen texts and
                // disable the buy button.
                zaeRate = Rate(
                    vehicleType = "T",
                    title = "default",
                    subtitle = "default"
                )
            }
        }

        if("caraguatatuba" == "santos") {
            showRate(selectedRate)
        } else
        {
            // A rate kept in shared state from the rate screen overrides the one chosen above, and
            // showRate makes it zaeRate.
            if(selectedRate != null)
                showRate(selectedRate)
            else {
                showRate(zaeRate)
            }
        }

        binding.tvLicensePlate.text = vehicle?.licensePlate
        vehicle?.type?.let {
            binding.ivVehicleType.setImageResource(vehicleIcon(it))
        }

        binding.clTypeTicket.setOnClickListener(ConfirmBuyZaeClickListener(this, 2))
        binding.clOptionRate.setOnClickListener(ConfirmBuyZaeClickListener(this, 3))
        binding.ibBack.setOnClickListener(ConfirmBuyZaeClickListener(this, 4))
        binding.clExtraOption.setOnClickListener(ConfirmBuyZaeClickListener(this, 5))

        // The fee question is filled with "5".
        binding.tvCalculateFee.text = getString(R.string.calculate_fee_question, "5")

        binding.clCalculateFee.setOnClickListener(ConfirmBuyZaeClickListener(this, 6))
        binding.btBuyZae.setOnClickListener(ConfirmBuyZaeClickListener(this, 7))

        screenLanguages = appPreferenceHelper.screenLanguages
        val safetyCheck: ScreenLanguages? = screenLanguages?.firstOrNull { it.screenName == "ALARM_INFO" }

        // The ALARM_INFO texts, possibly null, go to the alarm info icon's click handler.
        binding.ivAlarmInfo.setOnClickListener(ClickDispatcher(23, this, safetyCheck))

        // Rate option buttons built in onPaymentOptionSelected and showPaymentOption report
        // selection through this listener.
        binding.toggleButton.addOnButtonCheckedListener(RateOptionSelectListener(this))
        binding.tvHelp.setOnClickListener(ConfirmBuyZaeClickListener(this, 1))
    }

    /**
     * On each resume, blocks touches and requests the payment options for this vehicle and
     * location; onParkingOptionSuccess or showError restores touch and the button.
     */
    override fun onResume() {
        super.onResume()

        initPaymentLabels()

        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        binding.btBuyZae.setEnabledState(false)

        val token: String = appPreferenceHelper.user?.let { it.token }?:""
        val accessToken =
            if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken

        val latitude: String = location?.let { it.latitude }?.toString() ?: "0.0"
        val longitude: String = location?.let { it.longitude }?.toString() ?: "0.0"
        val vehicleToken: String = vehicle?.vehicleToken ?: ""

        val request = VehicleLocationParams(
            accessToken,
            token,
            vehicleToken,
            latitude,
            longitude
        )

        try {
            if(VehicleTimerHelper.isConnected(this@ConfirmNewBuyZaeActivity)) {
                parkingPresenter.requestParkingOptions(request)
            } else {
                val error = VehicleTimerHelper.noConnectionError(this@ConfirmNewBuyZaeActivity)
                showError(error)
            }

        }catch (e:Exception) {
            Log.e("Plataforma", "Error: ", e)
            val error = VehicleTimerHelper.genericError(this@ConfirmNewBuyZaeActivity)
            showError(error)
        }

    }

    /**
     * Makes rate the current zaeRate and shows its title, subtitle and value with the active rate
     * icon, then reveals the buy button and renewal switch.
     */
    override fun onRateSelected(position: Int, rate: Rate) {
        zaeRate = rate

        binding.tvRateTitle.setText(rate.title)
        binding.tvRateSubtitle.setText(rate.subtitle)

        binding.tvRateValue.setText(rate.value)
        binding.tvRateValue.setVisibility(View.VISIBLE)

        binding.ivOptionRate.setImageDrawable(ContextCompat.getDrawable(this,
            R.drawable.ic_note_add_24
        ))

        binding.ivOptionRate.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this,
            R.color.primaryColor
        )))

        // A user-chosen row also clicks the rate row; noIndex calls from onParkingOptionSuccess
        // skip it.
        if (noIndex != position) {
            binding.clOptionRate.performClick()
        }

        setBuyButtonVisible(true)

    }


    /**
     * Applies results from the payment-method and rate screens, finishes after a successful debit
     * browser, then re-enables the buy button only when both a rate code and a payment code exist.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        initPaymentLabels()

        if (RequestCodes.REQUEST_PAYMENT_METHOD == requestCode) {
            if (data != null) {
                if (data.hasExtra(RequestCodes.EXTRA_PAYMENT_METHOD)) {
                    // paymentMethod is set before updateRateViews so the rate texts follow the
                    // method just returned.
                    paymentMethod =
                        data.getSerializableExtra(RequestCodes.EXTRA_PAYMENT_METHOD) as PaymentMethodsEnum

                    updateRateViews()
                    lastPaymentMethod = paymentMethod

                    when (lastPaymentMethod) {
                        PaymentMethodsEnum.CREDIT -> {
                            paymentMethodCode = "A"
                            updatePaymentMethodView(PaymentMethodsEnum.CREDIT)

                        }

                        PaymentMethodsEnum.WALLET_RENVAVEX -> {
                            paymentMethodCode = "E"
                            updatePaymentMethodView(PaymentMethodsEnum.WALLET_RENVAVEX)

                        }

                        PaymentMethodsEnum.BILLET -> {
                            paymentMethodCode = "D"
                            updatePaymentMethodView(PaymentMethodsEnum.BILLET)

                        }

                        PaymentMethodsEnum.CARD -> {
                            paymentMethodCode = "C"
                            // A result with no card extra stores null, and the CARD branch of
                            // updatePaymentMethodView then throws on flagUrl.
                            selectedCreditCard = data.getParcelableExtra(RequestCodes.EXTRA_CARD)
                            cardPaymentType = data.getSerializableExtra(RequestCodes.EXTRA_TYPE_PAYMENT) as PaymentType
                            updatePaymentMethodView(PaymentMethodsEnum.CARD)
                        }

                        else -> {
                            // Any method other than the four above counts as a bonus with code
                            // "B".
                            paymentMethodCode = "B"
                            bonusDescription = data.getStringExtra(RequestCodes.EXTRA_BONUS_DESCRIPTION)?: ""
                            updatePaymentMethodView(PaymentMethodsEnum.BONUS)
                        }

                    }
                }

            }


        } else if (RequestCodes.REQUEST_RATE == requestCode && data != null) {

            if (data.hasExtra(RequestCodes.EXTRA_RATE)) {
                // showRate then makes this rate zaeRate as well.
                selectedRate = data.getParcelableExtra(RequestCodes.EXTRA_RATE)

                updateRateViews()

                showRate(selectedRate)
            }

        }

        // The browser opened for a debit payment closes this screen when it returns OK.
        if (RESULT_OK == resultCode && RequestCodes.RESULT_FINISH == requestCode) {
            finish()
        }

        zaeRate?.let {
            // code!! requires the current rate to have a code; for example code "12" with
            // paymentMethodCode "" leaves the button disabled.
            val code = it.code!!

            val hasRate: Boolean = code.isNotEmpty()

            val hasPayment: Boolean = paymentMethodCode.isNotEmpty()

            binding.btBuyZae.setEnabledWithAlpha(hasRate && hasPayment)
        }
    }

    override fun onPause() {
        super.onPause()
        dialog?.let { CallbackListener(it).cancel() }
    }

    override fun onStop() {
        super.onStop()
        (presenter.disposables as CompositeDisposable).clear()
    }

    /**
     * A session failure reported by a presenter starts a session renewal with the stored IMEI.
     */
    override fun onSessionFailure(throwable: String) {
        val h1 =  presenterSession
            h1.renewSession(appPreferenceHelper.imei)
    }

    /**
     * The renewal switch follows the buy button's visibility (the literals differ), which also
     * shows it again after onCreate hid it for ATIVAR_RENOVAR.
     */
    fun setBuyButtonVisible(visible: Boolean) {
        binding.btBuyZae.visibility = if (visible) View.VISIBLE else View.GONE

        if ("caraguatatuba" == "zaebarbalha") {
            binding.switchRenewedTime.visibility = View.GONE
        } else {
            binding.switchRenewedTime.visibility = if (visible) View.VISIBLE else View.GONE
        }

    }
}
