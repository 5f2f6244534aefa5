/*
 * Runs the map-based screen for buying a parking rate: the user picks a sector on a map, then a
 * rate, then a payment option, and confirms the purchase. onMapReady draws each sector as a
 * clickable polyline, and a polyline click calls loadRates. The rate presenter answers through
 * onRates, which fills the rate list, and onRateSelected then fills the payment options and
 * preselects any option marked as selected. confirmPurchase checks that a payment code and a rate
 * id are present, then sends a debit, boleto or parking activation request, and the matching
 * callback moves on or shows onError. Selection state lives partly in companion fields that
 * outlive the activity, so resetState must run whenever a purchase flow ends.
 */
package br.com.renvavex.plataformamobc.ui.activities.buyrate

import app.adapter.BikeAdapter
import app.buyrate.listeners.AlarmDialogClickListener
import alarm.SessionFactory
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.RemoteException
import android.support.v4.media.session.b_2
import android.text.Html
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import auth.SessionView
import app.integration.CacheFactory
import base.BaseActivity
import api2.AuthTokens
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import app.bike.ItemPolyline
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Sector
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
import camera.CameraUtils
import dialogs.DialogDismissListener
import com.google.android.gms.maps.GoogleMap as I1_2
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.GoogleMap.OnPolylineClickListener
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.squareup.picasso.Picasso
import cvv.CvvListener
import app.ui.binding.ActivityConfirmNewBuyZaeMapBinding
import debit.DebitView
import app.di.DependencyModule
import dialog.CallbackListener
import dialogs.ErrorDialog
import factories.SheetFactory
import factory.PresenterFactory
import geo.PolylineDecoder
import injection.Providers
import lazyvalues.VehicleProvider
import app.irregularity.list.PaymentOptionListener
import listeners.RateListener
import config.AppConfig
import app.parking.request.ParkingSessionParams
import parking.AlarmView
import app.buyrate.listeners.ApiPresenter
import app.buyrate.listeners.ConfirmBuyClickListener2 as ConfirmBuyClickListener
import parking.ParkingOptionsView
import parking.ParkingView
import app.buyrate.listeners.PaymentOptionDialogListener
import presenters.DetectorSession
import app.prefs.PreferenceStore
import app.payment2.MobilePresenter
import rate.OpenRateView
import app.buyrate.listeners.RateView
import requests.CardPaymentRequest
import reminder.AlarmCallback
import session.PresenterSession
import requests.RateRequest
import io.reactivex.disposables.CompositeDisposable
import app.config.HistoryViewModel
import app.config.RequestCodes
import app.config.LicensePlateEntry
import utils.NetworkUtils
import app.config.UiHelper
import app.click.ClickDispatcher

/**
 * Serves as the view for every presenter it builds in onCreate, and as the listener for both
 * adapters, the map and the CVV input, so most of its overrides are presenter or adapter
 * callbacks.
 */
class ConfirmNewBuyZaeMapActivity : BaseActivity(), ParkingView, DebitView, RateView, ParkingOptionsView,
    SessionView, OpenRateView, PaymentOptionListener, RateListener, AlarmView, OnMapReadyCallback, CvvListener,
    OnPolylineClickListener {

    /**
     * Static state shared by every instance of this screen and by its listener classes; it keeps
     * its values after the activity finishes until resetState restores the defaults.
     */
    companion object {
        /**
         * Set from the payment method result; showPaymentMethod reads its number and image URL for
         * the CARD label.
         */
        var selectedCard: CreditCard? = CreditCard()
        /**
         * The rate returned by the rate screen result; the boleto request takes its id from here
         * rather than from selectedRateState.
         */
        var selectedRate: Rate? = null
        var cachedList: ArrayList<Any> = arrayListOf()
        var cardType = PaymentType.CREDIT
        var cardSuffix = ""
        var cardLabel = ""
        /**
         * Alarm minutes as text, read and written through strAlarmValue; resetState puts back "0".
         */
        var zeroValue = "0"
        /**
         * Description shown for the bonus payment branch, taken from the result's bonus extra.
         */
        var pendingRate = ""
        /**
         * Maps a payment type key ("credit" or "debit") to its localized label; loadPaymentLabels
         * refills it before the labels are used.
         */
        var paymentLabels = linkedMapOf<String, String>()
        /**
         * One-letter code that confirmPurchase dispatches on: "C" card, "D" boleto, any other
         * non-empty code starts parking; empty means no payment has been chosen yet.
         */
        var paymentCode = ""

        // The same state under the names the screen's listeners use: the alarm minutes chosen
        // (zeroValue), the alarm dialog's items (cachedList), the card type and the payment code.
        var strAlarmValue: String
            get() = zeroValue
            set(value) {
                zeroValue = value
            }

        /**
         * The cast is not checked item by item, so anything other than CharSequence in cachedList
         * fails only when it is read.
         */
        @Suppress("UNCHECKED_CAST")
        val lists: ArrayList<CharSequence>
            get() = cachedList as ArrayList<CharSequence>

        var paymentType: PaymentType
            get() = cardType
            set(value) {
                cardType = value
            }

        var paymentMethodCode: String
            get() = paymentCode
            set(value) {
                paymentCode = value
            }

        val paymentTypeLabels: LinkedHashMap<String, String>
            get() = paymentLabels

        /**
         * Restores every companion field to its starting value; it runs on back press, after a
         * parking activation (success or failure) and before the debit page opens, so the next
         * visit does not inherit a half-made selection.
         */
        @JvmStatic
        fun resetState() {
            pendingRate = ""
            selectedRate = null
            paymentCode = ""
            cardType = PaymentType.CREDIT
            selectedCard = CreditCard()
            cachedList = arrayListOf()
            zeroValue = "0"
            cardSuffix = ""
            cardLabel = ""
            paymentLabels = linkedMapOf()
        }
    }

    /**
     * Reads the current vehicle lazily on first access; vehicle() returns its value.
     */
    private val vehicleLazy = lazy(VehicleProvider(this, 5))
    /**
     * Position value passed when a selection is made by code rather than by a tap on a list row;
     * onPaymentOptionSelected treats this value as "apply directly, no dialog".
     */
    private val defaultIndex = -2
    /**
     * Request code that onActivityResult matches against the place search result to move the
     * camera.
     */
    private val placesRequestCode = 1000
    private lateinit var mMap: I1_2
    /**
     * Fixed at 0, so the debit request always carries "0" as its first field.
     */
    private val zaeId: Int? = 0
    private val zaeDescription = ""
    private var paymentToken = ""
    private val parkingType = ParkingType.ATIVAR
    /**
     * Last payment method returned by the payment method screen; updateRatePrice chooses its price
     * display from it.
     */
    private var paymentMethod = PaymentMethodsEnum.DEFAULT
    private lateinit var presenter: MobilePresenter
    private lateinit var debitPresenter: DetectorSession
    private lateinit var boletoPresenter: DetectorSession
    private lateinit var ratePresenter: PresenterSession
    private lateinit var parkingPresenter: ApiPresenter
    private lateinit var appPreferenceHelper: PreferenceStore
    private lateinit var presenterSession: PresenterSession
    private lateinit var parkingOptionAdapter: BikeAdapter
    private lateinit var rateOptionAdapter: BikeAdapter
    private var selectedOption: PaymentOption? = null
    /**
     * The rate chosen in the list or returned by the rate screen; its id decides whether a
     * purchase can go ahead.
     */
    var selectedRateState: Rate? = null
    /**
     * Parameters of the last parking activation request, rebuilt on each startParking call.
     */
    var parkingParams: ParkingSessionParams? = null
    /**
     * Taken from the launching intent; the debit request sends its coordinates, or "0.0" when it
     * is missing.
     */
    var lastLocation: LatLng? = null
    var errorDialog: ErrorDialog? = null
    var screenLanguages: ArrayList<ScreenLanguages>? = null
    /**
     * The last debit request built by confirmPurchase, kept so it can be passed to the debit
     * presenter.
     */
    var debitRequest: CardPaymentRequest? = null
    private var initialLoad = true
    private var rotateClockwise: Animation? = null
    private var rotateAntiClockwise: Animation? = null
    private val animationDuration = 200L
    lateinit var binding: ActivityConfirmNewBuyZaeMapBinding
    /**
     * Card type chosen in the payment type dialog or applied for a preselected option; cardType in
     * the companion is what the purchase reads.
     */
    var paymentType = PaymentType.CREDIT

    /** The payment code, the chosen option and the arrow/buy-button helpers under the listeners' names. */
    var paymentCode: String
        get() = ConfirmNewBuyZaeMapActivity.paymentCode
        set(value) {
            ConfirmNewBuyZaeMapActivity.paymentCode = value
        }

    val paymentOption: PaymentOption?
        get() = selectedOption

    /**
     * Wrappers with the names the screen's listeners call; they forward to toggleArrow,
     * applyPaymentOption and the buy button helper.
     */
    fun rotateArrow(button: AppCompatImageButton, expand: Boolean) = toggleArrow(button, expand)

    fun showPaymentOption(position: Int, paymentOption: PaymentOption) = applyPaymentOption(position, paymentOption)

    /**
     * Forwards the buy button and the flag to b_2.e unchanged.
     */
    fun setBuyButtonVisible(visible: Boolean) = b_2.e(binding.btBuyZae, visible)

    /** The place search's request code under the search button listener's name. */
    val autocompleteRequestCode: Int
        get() = placesRequestCode

    /** The chosen card type under the name the payment type dialog writes it by. */
    var selectedPaymentType: PaymentType
        get() = paymentType
        set(value) {
            paymentType = value
        }
    /**
     * Trimmed CVV from onCvvEntered; startParking sends it as the last field of the parking
     * parameters.
     */
    private var cvvCode = ""
    /**
     * Every sector polyline drawn on the map, used to recolor all of them when one is clicked.
     */
    private var polylines = ArrayList<Polyline>()
    private var sector: Sector? = null
    /**
     * Colors are kept as strings from the sector settings and parsed with Color.parseColor when
     * applied.
     */
    private var unselectedColor = ""
    private var selectedColor = ""
    private var selectedPolyline: Polyline? = null

    /**
     * Marks the clicked sector: all other polylines take the unselected color, the sector name
     * appears in both labels, the camera zooms to the polyline's first point, and that sector's
     * rates are requested.
     */
    override fun onPolylineClick(polyline: Polyline) {
        // map is used only for its side effect of recoloring; the resulting list is discarded.
        polylines.map { p ->
            p.setColor(
                Color.parseColor(
                    if (p == polyline) selectedColor else unselectedColor
                )
            )
        }
        selectedPolyline = polyline
        binding.btConfirmSector.isEnabled = true
        // Every polyline drawn in onMapReady is tagged with an ItemPolyline, which carries the
        // description and sector token read here.
        val polylineItem = polyline.tag as ItemPolyline
        val city = polylineItem.description
        binding.tvSelectedSector.text = city
        binding.tvSectorName.text = city
        val location = polyline.points[0] as LatLng
        // The zoom comes from the sector settings loaded in onMapReady; a missing zoom throws
        // here.
        mMap.moveCamera(CameraUtils.zoomTo(location, sector?.zoom!!))
        loadRates(polylineItem.sectorToken.toString())
    }

    /**
     * Applies the alarm setting to a plate once parking is active: when SessionFactory.enabled is
     * set, a pending alarm is canceled first and a new one is scheduled with the entry's minutes;
     * otherwise any alarm for the plate is canceled and the entry is saved as inactive.
     */
    fun scheduleAlarm(blacklistUser: LicensePlateEntry, vehicleSync: Vehicle?) {
        if (SessionFactory.enabled) {
            if (SessionFactory.pending) {
                // Canceling before scheduling keeps the plate from ending up with two alarms.
                SessionFactory.cancel(this, blacklistUser.plate)
                SessionFactory.pending = false
            }
            blacklistUser.active = true

            val subscriptionParams = AlarmCallback(this, 4)

            // A null vehicle throws here; onParkingActivated catches it and still closes the
            // screen.
            SessionFactory.schedule(this, vehicleSync!!, blacklistUser.minutes, subscriptionParams)
        } else {
            SessionFactory.cancel(this, blacklistUser.plate)

            blacklistUser.active = false
            SessionFactory.pending = false

            SessionFactory.save(blacklistUser)
        }
    }

    /**
     * Rotates the arrow button and plays the matching animation on the payment list panel; expand
     * chooses the direction.
     */
    fun toggleArrow(button: AppCompatImageButton, expand: Boolean) {
        if (expand) {
            rotate_Clockwise(button)
            binding.clPaymentList.startAnimation(rotateClockwise)
        } else {
            rotate_AntiClockwise(button)
            binding.clPaymentList.startAnimation(rotateAntiClockwise)
        }
    }

    fun preferenceHelper(): PreferenceStore {
        return appPreferenceHelper
    }

    /**
     * Fills the payment panel's image, title and description for the chosen method; the wallet
     * info icon is hidden first and only the wallet branch shows it again.
     */
    fun showPaymentMethod(source: PaymentMethodsEnum) {
        binding.ivWalletInfo.visibility = View.GONE
        when (source) {
            PaymentMethodsEnum.DEFAULT -> {
                // The title and text configured for "PAYMENT_OPTION" win over the built-in
                // strings; either one falls back on its own when missing.
                val languages = screenLanguages?.find { it.name == "PAYMENT_OPTION" }
                binding.tvPaymentTitle.text = languages?.title ?: getString(2131952323)
                binding.tvPaymentDescription.text = languages?.description ?: getString(2131951763)
            }

            PaymentMethodsEnum.CREDIT -> {
                binding.ivOptionPay.setImageDrawable(ContextCompat.getDrawable(this, 2131231088))
                binding.tvPaymentTitle.text = getString(2131952594)
                binding.tvPaymentDescription.text = null
                binding.tvPaymentDescription.textSize = 18.0F
                binding.ivOptionPay.visibility = View.VISIBLE
            }

            PaymentMethodsEnum.CARD -> {
                // Builds the label from the card number and its type label, e.g. number "****
                // 1234" with cardType key "credit" gives "**** 1234 - " plus the credit label from
                // paymentLabels.
                cardSuffix = " - " + paymentLabels[cardType.key]
                cardLabel = selectedCard?.number + cardSuffix
                binding.tvPaymentTitle.text = getString(2131951750)
                binding.tvPaymentDescription.text = cardLabel
                var visibility = View.GONE
                // The card image is shown only when its URL is non-empty; otherwise the image view
                // stays hidden.
                if (selectedCard?.imageUrl!!.length > 0) {
                    selectedCard?.imageUrl?.let {
                        Picasso.get().load(it).into(binding.ivOptionPay)
                    }
                    visibility = View.VISIBLE
                }
                binding.ivOptionPay.visibility = visibility
            }

            PaymentMethodsEnum.BILLET -> {
                binding.ivOptionPay.setImageDrawable(ContextCompat.getDrawable(this, 2131231016))
                binding.tvPaymentTitle.text = getString(2131951713)
                binding.tvPaymentDescription.text = ""
                binding.ivOptionPay.visibility = View.VISIBLE
            }

            PaymentMethodsEnum.WALLET_RENVAVEX -> {
                binding.ivOptionPay.setImageDrawable(ContextCompat.getDrawable(this, 2131231193))
                binding.tvPaymentTitle.text = getString(2131952592)
                binding.ivWalletInfo.visibility = View.VISIBLE
                binding.ivWalletInfo.setOnClickListener(ConfirmBuyClickListener(this, 2))
                binding.tvPaymentDescription.text = null
                binding.tvPaymentDescription.textSize = 18.0F
                binding.ivOptionPay.visibility = View.VISIBLE
            }

            else -> {
                val drawable = ContextCompat.getDrawable(this, 2131231097)
                drawable?.setTint(ContextCompat.getColor(this, 2131099725))
                binding.ivOptionPay.setImageDrawable(drawable)
                binding.tvPaymentTitle.text = getString(2131952593)
                binding.tvPaymentDescription.text = pendingRate
                binding.ivOptionPay.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows the selected rate's price for the current payment method: card shows the discount
     * panel and strikes the old price only when hasDiscount is true, credit replaces the price
     * with creditValue and hides the discount panel, and other methods keep the plain value.
     */
    fun updateRatePrice() {
        binding.tvRateValue.text = selectedRate?.value
        when (paymentMethod) {
            PaymentMethodsEnum.CARD -> {
                binding.tvRateDiscount.text = selectedRate?.discountValue
                binding.tvRateOldPrice.text = selectedRate?.originalValue
                // A null hasDiscount leaves the strike-through flag as it was.
                selectedRate?.hasDiscount?.let {
                    if (it) {
                        binding.tvRateOldPrice.paintFlags = binding.tvRateOldPrice.paintFlags or
                                android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        binding.tvRateOldPrice.paintFlags = binding.tvRateOldPrice.paintFlags and
                                android.graphics.Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    }
                }
                binding.clRateDiscount.visibility = View.VISIBLE
            }

            PaymentMethodsEnum.CREDIT -> {
                binding.tvRateValue.text = selectedRate?.creditValue
                binding.clRateDiscount.visibility = View.GONE
            }

            else -> {
            }
        }
    }

    /**
     * Loads the localized labels under the keys that showPaymentMethod and onPaymentOptionSelected
     * look up through PaymentType keys.
     */
    fun loadPaymentLabels() {
        paymentLabels["credit"] = getString(R.string.payment_option_credit)
        paymentLabels["debit"] = getString(R.string.payment_option_debit)
    }

    override fun onResume() {
        super.onResume()
        // Reloads the labels on each resume so they follow the current locale.
        loadPaymentLabels()
    }

    /**
     * Puts the rate panel back to its unselected look, using the "PARKING_OPTION" screen texts
     * when they are configured.
     */
    fun resetRateSelection() {
        val title = screenLanguages?.find { it.name == "PARKING_OPTION" }?.title
            ?: getString(R.string.choose_type_ticket)
        val subTitle = screenLanguages?.find { it.name == "PARKING_OPTION" }?.description
            ?: getString(R.string.choose_the_rate_with_car)
        binding.tvRateTitle.text = title
        binding.tvRateSubtitle.text = subTitle
        binding.tvRateValue.text = ""
        val ratePlaceHolder =
            ContextCompat.getDrawable(this, R.drawable.ic_baseline_send_24_grey)
        binding.ivRateArrow.setImageDrawable(ratePlaceHolder)
    }

    /**
     * Shows or hides the buy button together with one alarm control; with city set to a name
     * outside the listed ones, the switch branch is the one that runs.
     */
    fun showBuyButton(visible: Boolean) {
        binding.btBuyZae.visibility = if (visible) View.VISIBLE else View.GONE
        // These cities show the alarm row instead of the alarm switch
        val city = "caraguatatuba"
        if (city != "zaepiracicaba" && city != "zaebarretos" && city != "zaepalmares" &&
            city != "zaecamacari" && city != "zaebarueri"
        ) {
            binding.swAlarm.visibility = if (visible) View.VISIBLE else View.GONE
        } else {
            binding.clAlarm.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Prepares the map once it is ready: applies the sector style, draws every sector, preselects
     * the vehicle's current sector when it has one, centers the camera and turns on the location
     * layer only when a location permission is granted.
     */
    override fun onMapReady(mGoogleMap: I1_2) {
        mMap = mGoogleMap
        val mapStyle = preferenceHelper().info()?.data?.sector?.mapStyle
        // Passing null for the style clears any custom style and keeps the default map look.
        mGoogleMap.setMapStyle(if (mapStyle != null) MapStyleOptions(mapStyle) else null)
        sector = preferenceHelper().info()?.data?.sector
        val uiSettings = mMap.uiSettings
        // Turns on the map's zoom controls
        uiSettings.isZoomControlsEnabled = true
        // These sector settings are unwrapped with !!, so a missing sector or missing color, width
        // or zoom throws before any polyline is drawn.
        unselectedColor = sector?.unselectedColor!!
        selectedColor = sector?.selectedColor!!
        val sectorList = sector?.sectors!!
        for (sectors in sectorList) {
            // Each sector arrives as an encoded polyline string that is decoded into points, drawn
            // and then tagged so onPolylineClick and startParking can read its token.
            val points = PolylineDecoder.decode(sectors.polyline)
            val options = PolylineOptions()
            options.clickable(true)
            options.width(sector?.lineWidth!!)
            options.color(Color.parseColor(sector?.polylineColor))
            options.geodesic(true)
            options.addAll(points)
            val polyline = mMap.addPolyline(options)
            polyline.tag = ItemPolyline(sectors.description, sectors.sectorToken, null)
            polylines.add(polyline)
        }
        // When the vehicle is already parked in a sector, that sector is drawn again in the
        // selected color, held as selectedPolyline, the rate panels are opened and its rates are
        // requested without waiting for a tap.
        if (vehicle()?.usage != null) {
            if (vehicle()?.usage?.sector?.hasSector == true) {
                val currentSector = vehicle()?.usage?.sector
                toggleArrow(binding.tvArrowDownMap, true)
                binding.clSelectSector.visibility = View.GONE
                binding.clOptionRate.visibility = View.VISIBLE
                binding.clRates.visibility = View.VISIBLE
                binding.tvSectorName.text = currentSector?.description
                val points = PolylineDecoder.decode(vehicle()?.usage?.sector?.polyline)
                val options = PolylineOptions()
                options.clickable(true)
                options.width(sector?.lineWidth!!)
                options.color(Color.parseColor(sector?.selectedColor))
                options.geodesic(true)
                options.addAll(points)
                val polyline = mMap.addPolyline(options)
                polyline.tag = ItemPolyline(currentSector?.description, currentSector?.sectorToken, null)
                polylines.add(polyline)
                selectedPolyline = polyline
                loadRates(currentSector?.sectorToken.toString())
            }
        }
        // A missing location or a latitude of exactly 0.0 stands for "no location yet" and falls
        // back to the city center; longitude is tested on latitude as well so both fall back together.
        val latitude = if ((PlataformaMobcApplication.currentLocation?.latitude ?: 0.0) == 0.0) {
            preferenceHelper().cityCenter().latitude
        } else {
            PlataformaMobcApplication.currentLocation?.latitude
        }
        val longitude = if ((PlataformaMobcApplication.currentLocation?.latitude ?: 0.0) == 0.0) {
            preferenceHelper().cityCenter().longitude
        } else {
            PlataformaMobcApplication.currentLocation?.longitude
        }
        // A null currentLocation falls back to the city center above, so both values are set.
        val location = LatLng(latitude!!, longitude!!)
        mMap.moveCamera(CameraUtils.zoomTo(location, sector?.zoom!!))
        mMap.setOnPolylineClickListener(this)
        // checkSelfPermission returns 0 for a granted permission, so the early return happens only
        // when both fine and coarse location are denied.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0 &&
            ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0
        ) {
            return
        }
        mMap.isMyLocationEnabled = true
    }

    /**
     * Applies a payment option that needs no type choice: the description and image are shown, the
     * list is closed and the buy controls are shown.
     */
    fun applyPaymentOption(position: Int, paymentOption: PaymentOption) {
        selectedOption = paymentOption
        binding.tvPaymentDescription.text = paymentOption.description
        paymentOption.imageUrl?.let {
            Picasso.get().load(it).into(binding.ivOptionPay)
        }
        binding.clPaymentList.visibility = View.GONE
        showBuyButton(true)
    }

    /**
     * The lazy value is typed loosely, so it is cast here; each call reads the same lazy instance.
     */
    fun vehicle(): Vehicle? {
        return vehicleLazy.value as Vehicle?
    }

    /**
     * Builds the presenters, wires the views and listeners, then asks for the map asynchronously;
     * onMapReady continues the setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityConfirmNewBuyZaeMapBinding.inflate(layoutInflater, null, false)
        val view = binding.root
        setContentView(view)
        // The component gets its session provider before build, and every presenter and the
        // preference store come from the built component.
        val builder = DependencyModule()
        builder.sessionProvider = AppConfig(this, false)
        val appComponent = builder.build()
        presenter = Providers.presenter(appComponent.presenterProvider)
        debitPresenter = b_2.C(appComponent.debitProvider)
        boletoPresenter = CameraUtils.boletoPresenter(appComponent.boletoProvider)
        ratePresenter = PresenterFactory.ratePresenter(appComponent.rateProvider)
        val defaultParkingPresenter = ApiPresenter(0)
        defaultParkingPresenter.disposables = CompositeDisposable()
        parkingPresenter = defaultParkingPresenter
        appPreferenceHelper = appComponent.preferenceHelper()
        presenterSession = session.SessionFactory.create(appComponent.sessionPresenterProvider)
        // These getters replace the presenter, rate, parking and debit presenters assigned above;
        // the boleto presenter keeps the one from its provider.
        presenter = appComponent.presenter()
        ratePresenter = appComponent.ratePresenter()
        parkingPresenter = appComponent.parkingPresenter()
        debitPresenter = appComponent.debitPresenter()

        // Each presenter gets this activity as its view and context before any request can be
        // made.
        presenterSession.attachView(this)
        presenterSession.context = this
        presenter.view = this
        presenter.context = this
        debitPresenter.attachView(this)
        debitPresenter.context = this
        boletoPresenter.view = this
        boletoPresenter.context = this
        ratePresenter.attachView(this)
        ratePresenter.context = this
        parkingPresenter.view = this
        parkingPresenter.context = this

        rotateClockwise = AnimationUtils.loadAnimation(this, R.anim.rotate_clockwise)
        rotateAntiClockwise = AnimationUtils.loadAnimation(this, R.anim.rotate_anti_clockwise)

        // The place search button appears only when a Google API key is configured, because Places
        // needs that key.
        if (preferenceHelper().info()?.data?.configuration?.googleApiKey?.isNotEmpty() == true) {
            binding.ibSearch.visibility = View.VISIBLE
        } else {
            binding.ibSearch.visibility = View.GONE
        }

        // Each ConfirmBuyClickListener gets the number that selects which of its actions the
        // clicked view runs.
        binding.ibSearch.setOnClickListener(ConfirmBuyClickListener(this, 3))

        (binding.includeLoading.container as ConstraintLayout).visibility = View.GONE
        binding.ibBack.setOnClickListener(ConfirmBuyClickListener(this, 5))
        toggleArrow(binding.tvArrowDownMap, false)
        binding.tvVehicleLabel.text = getString(R.string.car_selected)
        val vehicle = vehicle()
        binding.tvPlate.text = vehicle?.plate
        vehicle()?.type?.let {
            val carResId: Int = b_2.i(it)
            binding.ivVehicleType.setImageResource(carResId)
        }
        // Both lists share the adapter class but report through different listeners: payment
        // options through PaymentOptionListener, rates through RateListener.
        parkingOptionAdapter =
            BikeAdapter(arrayListOf<Any?>(), this as Context, this as PaymentOptionListener)
        binding.rvParkingOptions.adapter = parkingOptionAdapter
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        binding.rvParkingOptions.addItemDecoration(dividerItemDecoration)
        binding.rvParkingOptions.setItemAnimator(DefaultItemAnimator())
        binding.rvParkingOptions.setHasFixedSize(true)
        binding.rvParkingOptions.layoutManager = LinearLayoutManager(applicationContext)

        rateOptionAdapter = BikeAdapter(arrayListOf<Any?>(), this as Context, this as RateListener)
        binding.rvRates.adapter = rateOptionAdapter
        val rateDividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        binding.rvRates.addItemDecoration(rateDividerItemDecoration)
        binding.rvRates.setItemAnimator(DefaultItemAnimator())
        binding.rvRates.setHasFixedSize(true)
        binding.rvRates.layoutManager = LinearLayoutManager(applicationContext)
        binding.clRateHeader.setOnClickListener(ConfirmBuyClickListener(this, 6))
        binding.btConfirmSector.setOnClickListener(ConfirmBuyClickListener(this, 7))
        binding.clOptionRate.setOnClickListener(ConfirmBuyClickListener(this, 8))
        binding.clPayments.setOnClickListener(ConfirmBuyClickListener(this, 9))

        binding.clSector.setOnClickListener(ConfirmBuyClickListener(this, 10))
        // The remaining time text is filled with the fixed value "5".
        binding.tvRemainingTime.text = getString(R.string.tempo_restante_pra_add, "5")
        binding.clAlarm.setOnClickListener(ConfirmBuyClickListener(this, 0))

        binding.btBuyZae.setOnClickListener(ConfirmBuyClickListener(this, 1))
        screenLanguages = preferenceHelper().screenLanguages()

        val alarmInfo =
            screenLanguages?.find { it.name == "ALARM_INFO" }

        binding.ivAlarmInfo.setOnClickListener(ClickDispatcher(24, this, alarmInfo))
        binding.tvSelectPayment.setOnClickListener(ConfirmBuyClickListener(this, 4))
        // The location extra is read into a local value that nothing else uses.
        if (intent.hasExtra(RequestCodes.EXTRA_LOCATION)) {
            val location =
                intent.getParcelableExtra<LatLng>(RequestCodes.EXTRA_LOCATION)
        }
        if (intent.hasExtra(RequestCodes.EXTRA_LAST_LOCATION)) {
            lastLocation =
                intent.getParcelableExtra(RequestCodes.EXTRA_LAST_LOCATION)
        }
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
        val apiKey = preferenceHelper().info()?.data?.configuration?.googleApiKey
        // Places is initialized once per process and only with a non-empty key.
        if (!Places.isInitialized() && !apiKey.isNullOrEmpty()) {
            Places.initialize(applicationContext, apiKey)
            Places.createClient(this)
        }

        val autocompleteFragment = supportFragmentManager
            .findFragmentById(R.id.autocomplete_fragment) as AutocompleteSupportFragment

        // Only the place ID and name are requested from the autocomplete widget.
        autocompleteFragment.setPlaceFields(
            listOf(
                Place.Field.ID,
                Place.Field.NAME
            )
        )

        autocompleteFragment.setOnPlaceSelectedListener(CacheFactory(15))
    }

    /**
     * Turns the view from 180 to 0 degrees over animationDuration (200 ms); rotate_AntiClockwise
     * runs the reverse, 0 to 180.
     */
    fun rotate_Clockwise(v: View?) {
        ObjectAnimator.ofFloat(v, "rotation", 180F, 0F).apply {
            duration = animationDuration
        }.start()
    }

    fun rotate_AntiClockwise(v: View?) {
        ObjectAnimator.ofFloat(v, "rotation", 0F, 180F).apply {
            duration = animationDuration
        }.start()
    }

    override fun onPause() {
        super.onPause()
        // Hands the open error dialog to CallbackListener's cancel while the screen is in the
        // background.
        errorDialog?.let { CallbackListener(it).cancel() }
    }

    override fun onBackPressed() {
        // Shared selection state is cleared before leaving so the next opening of this screen
        // starts empty.
        resetState()
        super.onBackPressed()
    }

    override fun onStatusChanged(status: Boolean) {
    }

    /**
     * Handles a chosen payment option: an option with several types either applies the preferred
     * type at once (when called by code with defaultIndex) or asks the user in a single-choice
     * dialog; an option with one type is applied directly with code "A".
     */
    override fun onPaymentOptionSelected(position: Int, paymentOption: PaymentOption) {
        selectedOption = paymentOption
        if (paymentOption.multipleTypes == true) {
            val labels = ArrayList<String>()
            val types = ArrayList<PaymentType>()
            // Type names are compared without case; e.g. ["Debit", "credit"] gives types [DEBIT,
            // CREDIT] with their labels in that order.
            paymentOption.paymentTypes?.forEach { type ->
                if (type.lowercase() == "credit".lowercase()) {
                    labels.add(getString(R.string.payment_option_credit))
                    types.add(PaymentType.CREDIT)
                }
                if (type.lowercase() == "debit".lowercase()) {
                    labels.add(getString(R.string.payment_option_debit))
                    types.add(PaymentType.DEBIT)
                }
            }
            // An option with no type list is treated as credit only.
            if (paymentOption.paymentTypes == null) {
                labels.add(getString(R.string.payment_option_credit))
                types.add(PaymentType.CREDIT)
            }
            if (types.isNotEmpty()) {
                paymentType = types[0]
            }
            if (defaultIndex == position) {
                // The preferred type is used when it is listed; otherwise the first listed type.
                val preferredType =
                    if (paymentOption.preferDebit == true) PaymentType.DEBIT else PaymentType.CREDIT
                // E.g. preferDebit false with types [DEBIT, CREDIT] gives CREDIT; preferDebit true
                // with types [CREDIT] gives CREDIT, the first listed type.
                val chosenType =
                    if (types.contains(preferredType)) preferredType else types.firstOrNull() ?: paymentType
                paymentType = chosenType
                cardType = chosenType
                paymentCode = "C"
                paymentToken = paymentOption.token ?: ""
                binding.tvPaymentTitle.text =
                    paymentOption.name + " - " + paymentLabels[paymentType.key]
                selectedOption = paymentOption
                binding.tvPaymentDescription.text = paymentOption.description
                paymentOption.imageUrl?.let {
                    Picasso.get().load(it).into(binding.ivOptionPay)
                }
                // Rebuilds the rate option toggle group with one button per option; each button id
                // is its index, so the id gives the option's position.
                paymentOption.ratesOptions?.let { options ->
                    binding.tgRateOptions.removeAllViews()
                    binding.tgRateOptions.isSelectionRequired = true
                    options.forEachIndexed { index, option ->
                        val button = layoutInflater.inflate(
                            2131558806,
                            binding.tgRateOptions,
                            false
                        ) as MaterialButton
                        button.id = index
                        button.text = option.name
                        binding.tgRateOptions.addView(button)
                    }
                }
            } else {
                // The dialog starts with nothing checked (-1); the item listener records the
                // picked type and the confirm listener applies the option.
                val dialogBuilder = com.google.android.material.dialog.MaterialAlertDialogBuilder(this, 2132017154)
                dialogBuilder.setTitle(getString(2131952323))
                dialogBuilder.setNegativeButton(getString(R.string.cancel), null)
                dialogBuilder.setPositiveButton(
                    getString(R.string.confirm),
                    PaymentOptionDialogListener(position, this, paymentOption, 1)
                )
                dialogBuilder.setSingleChoiceItems(labels.toTypedArray(), -1, AlarmDialogClickListener(this, types, 2))
                dialogBuilder.show()
            }
        } else {
            binding.tvPaymentTitle.text = paymentOption.name
            applyPaymentOption(position, paymentOption)
            paymentCode = "A"
            toggleArrow(binding.tvArrowDown, true)
            toggleArrow(binding.ivSelectOption, true)
            // Only a selection made by code (defaultIndex) shows the buy button at once.
            if (position == defaultIndex) {
                initialLoad = false
                showBuyButton(true)
            }
        }
    }

    override fun showError(error: ErrorMessage) = onError(error)

    /**
     * Ends any request state: the screen is made touchable again, the button text is restored and
     * the error dialog is shown only when the window has focus.
     */
    override fun onError(error: ErrorMessage) {
        b_2.e(binding.btBuyZae, true)
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        errorDialog = UiHelper.errorDialog(this, error)
        if (hasWindowFocus())
            errorDialog?.show()

        binding.btBuyZae.text = getString(R.string.confirm_buy)
    }

    /**
     * The button text is blanked while the small progress bar is showing and restored afterwards.
     */
    override fun showLoading(status: Boolean) {
        if (status) {
            binding.pbLoading.visibility = View.VISIBLE
            binding.btBuyZae.text = ""
        } else {
            binding.pbLoading.visibility = View.GONE
            binding.btBuyZae.text = getString(R.string.confirm_buy)
        }
    }

    override fun showProgress(status: Boolean) {
        if (status) {
            (binding.includeLoading.container as ConstraintLayout).visibility = View.VISIBLE
        } else {
            (binding.includeLoading.container as ConstraintLayout).visibility = View.GONE
        }
    }

    override fun onRateError(error: ErrorMessage) {
    }

    /**
     * Stores the returned user and vehicles, applies the alarm to the parked plate and closes the
     * screen; the screen closes and the shared state is reset even when the alarm step throws.
     */
    override fun onParkingActivated(response: ActivateParkingResponse) {

        response.data?.user?.let { preferenceHelper().saveUser(it) }
        response.data?.vehicles?.let { preferenceHelper().saveVehicles(it) }

        try {
            var currentVehicle: Vehicle? = null
            // Finds the stored vehicle with the same plate as the current one; when several match,
            // the last one wins.
            for (i in 0 until preferenceHelper().vehicles().size) {
                if (preferenceHelper().vehicles()[i].plate == vehicle()?.plate) {
                    currentVehicle = preferenceHelper().vehicles()[i]
                }
            }
            var currentBlacklist =
                preferenceHelper().alarms()[vehicle()?.plate]

            // A plate with no stored alarm gets a new entry built from the plate and the fixed
            // values 0, 30 and false.
            if (currentBlacklist == null) {
                currentBlacklist = vehicle()?.plate?.let {
                    LicensePlateEntry(
                        it,
                        0,
                        30,
                        false
                    )
                }
            }

            val sessionFactory = preferenceHelper()
            // SessionFactory needs the preference store before scheduleAlarm uses it.
            SessionFactory.preferenceHelper = sessionFactory

            currentBlacklist?.let {
                scheduleAlarm(
                    it,
                    currentVehicle
                )
            }

            finish()
            resetState()
        } catch (exception: Exception) {
            finish()
            resetState()
        }
    }

    /**
     * Makes the screen touchable again, saves the returned rates and then fills the rate list from
     * the store, so the list shows what was saved rather than the raw response.
     */
    override fun onRates(response: RateResponse) {
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        b_2.e(binding.btBuyZae, true)

        response.data?.let { responses ->
            responses.rates?.let {
                preferenceHelper().saveRates(it)
            }
        }
        preferenceHelper().rates()
        val rates = preferenceHelper().rates()?.list
        rates?.let {
            rateOptionAdapter.items.clear()
            rateOptionAdapter.items.addAll(it)
            rateOptionAdapter.notifyDataSetChanged()
        }
    }

    /** The rate presenter answers under this name. */
    override fun onRatesLoaded(response: RateResponse) = onRates(response)

    override fun onOpenRate(response: OpenRateResponse) {
    }

    /**
     * Asks the session presenter to refresh the session using the request stored in preferences.
     */
    override fun onSessionExpired(throwable: String) {
        presenterSession.refreshSession(preferenceHelper().sessionRequest())
    }

    /** The confirmation sheet's slide goes on to the park message and the purchase. */
    override fun action(rate: Rate) = onConfirmClicked()

    /**
     * When the vehicle has a park message to show, it is shown in a two-button dialog that cannot
     * be dismissed by tapping outside, and its confirm listener takes over; otherwise the purchase
     * goes ahead at once.
     */
    override fun onConfirmClicked() {
        if (vehicle()?.parkMessage?.show == true) {
            val title =
                vehicle()?.parkMessage?.title
            val message =
                vehicle()?.parkMessage?.message
            val confirm = getString(R.string.confirm)
            val cancel = getString(R.string.cancel)
            val confirmDialogClickListener = AlarmDialogClickListener(this, 16)
            val dismissDialogClickListener =
                DialogDismissListener(
                    11
                )
            val errorDialog = ErrorDialog(this)
            errorDialog.setupWindow()
            errorDialog.applyTheme()
            errorDialog.title = title
            // The message is HTML and is rendered with Html.fromHtml.
            errorDialog.message = Html.fromHtml(message)
            errorDialog.positiveText = confirm
            errorDialog.negativeText = cancel
            errorDialog.setupViews()
            errorDialog.twoButtons()
            errorDialog.positiveListener = confirmDialogClickListener
            errorDialog.negativeListener = dismissDialogClickListener
            errorDialog.cancelable = false
            errorDialog.cancelableOnTouchOutside = false
            this.errorDialog = errorDialog
            errorDialog.show()
        } else {
            confirmPurchase()
        }
    }

    /**
     * Checks what is missing before buying: with no payment code and no rate id both panels are
     * highlighted, with only one of them missing that panel flashes from white to the primary
     * color and back over 1500 ms, and with both present the request for the payment code is sent.
     */
    fun confirmPurchase() {
        // isOnline is true when the selected rate has no id, including when no rate is selected.
        val isOnline = selectedRateState?.id.isNullOrEmpty()

        if (paymentCode.isEmpty() && isOnline) {
            UiHelper.highlight(this, binding.clPayments)
            UiHelper.highlight(this, binding.clOptionRate)
        } else if (paymentCode.isEmpty()) {
            ObjectAnimator.ofInt(
                binding.clPayments,
                "backgroundColor",
                Color.WHITE,
                ContextCompat.getColor(this, R.color.colorPrimary),
                Color.WHITE
            ).apply {
                duration = 1500
                setEvaluator(ArgbEvaluator())
                repeatMode = ValueAnimator.REVERSE
            }.start()
        } else if (isOnline) {
            ObjectAnimator.ofInt(
                binding.clOptionRate,
                "backgroundColor",
                Color.WHITE,
                ContextCompat.getColor(this, R.color.colorPrimary),
                Color.WHITE
            ).apply {
                duration = 1500
                setEvaluator(ArgbEvaluator())
                repeatMode = ValueAnimator.REVERSE
            }.start()
        } else {
            // Touch is blocked until a callback clears the flag: onError, onRates,
            // onParkingOptions, onDebitResponse and onBoletoGenerated each do, and
            // onParkingActivated closes the screen.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )

            when (paymentCode) {
                "C" -> {
                    // Only a card used as debit goes through the debit payment; a card used as
                    // credit activates parking directly.
                    if (cardType == PaymentType.DEBIT) {
                        b_2.e(binding.btBuyZae, false)

                        val userData = preferenceHelper().user()
                        val email = userData?.email ?: ""

                        // The debit request's zone comes from the selected sector's tag, so a
                        // sector must have been chosen by now.
                        val zoneId =
                            selectedPolyline?.tag
                                    as ItemPolyline

                        // An empty access token falls back to the default token; the boleto,
                        // parking and rate requests use the same rule.
                        val userId =
                            if (preferenceHelper().accessToken() == "") {
                                preferenceHelper().defaultToken()
                            } else {
                                preferenceHelper().accessToken()
                            }

                        val rateId =
                            selectedRateState.let { if (it != null) it.id!! else "" }

                        val lat =
                            lastLocation?.latitude
                                ?.toString() ?: "0.0"

                        val lng =
                            lastLocation?.longitude
                                ?.toString() ?: "0.0"

                        val charCode = vehicle()?.vehicleId ?: ""

                        // A missing usage id becomes an empty string here, while startParking
                        // sends its text form.
                        val chargeId =
                            vehicle()?.usage?.id
                                ?.ifEmpty { "" }
                                ?: ""

                        debitRequest =
                            CardPaymentRequest(
                                zaeId.toString(),
                                paymentToken,
                                userId,
                                email,
                                rateId,
                                lat,
                                lng,
                                charCode,
                                chargeId,
                                parkingType.code,
                                paymentCode,
                                zaeDescription,
                                zone = zoneId.sectorToken.toString()
                            )

                        // Hides the keyboard before the payment request if any view has focus.
                        val view = currentFocus
                        view?.let { v ->
                            val imm =
                                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(v.windowToken, 0)
                        }

                        val connectivityManager =
                            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val networkInfo: NetworkInfo? =
                            connectivityManager.activeNetworkInfo

                        // With no connected network, the request is not sent and onError shows the
                        // internet error instead.
                        if (networkInfo != null &&
                            networkInfo.isConnected
                        ) {
                            debitPresenter.payDebit(debitRequest!!)
                        } else {
                            val message = ErrorMessage()
                            message.content.title = getString(R.string.error)
                            message.content.description = getString(R.string.internet_error)
                            onError(message)
                        }
                    } else {
                        startParking()
                    }
                }
                "D" -> {
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                    b_2.e(binding.btBuyZae, false)
                    val userData = preferenceHelper().user()
                    val email = userData?.email ?: ""
                    val userId = if (preferenceHelper().accessToken() == "")
                        preferenceHelper().defaultToken() else preferenceHelper().accessToken()
                    val boletoRequest =
                        AuthTokens(
                            userId,
                            email,
                            selectedRate?.id.toString()
                        )

                    // The boleto request takes its rate id from the companion's selectedRate; a
                    // null rate gives the text "null".
                    try {
                        if (NetworkUtils.isOnline(this)) {
                            boletoPresenter.generateBoleto(boletoRequest)
                        } else {
                            onError(
                                NetworkUtils.noInternetError(
                                    this
                                )
                            )
                        }
                    } catch (e: Exception) {
                        Log.e("Plataforma", "Error: ", e)
                        onError(
                            NetworkUtils.genericError(
                                this
                            )
                        )
                    }
                }
                else -> {
                    startParking()
                }
            }
            // The switch state is copied to SessionFactory.enabled, which scheduleAlarm reads when
            // parking has been activated.
            val dontShowDialog =
                findViewById<SwitchMaterial>(R.id.dontShowDialog)
            SessionFactory.enabled = dontShowDialog.isChecked
        }
    }

    /**
     * Builds the parking activation parameters from the selected sector, rate, payment option and
     * CVV and sends them when online; errors go to onError.
     */
    fun startParking() {
        val userData = preferenceHelper().user()
        val email = userData?.email ?: ""
        b_2.e(binding.btBuyZae, false)
        val zoneId =
            selectedPolyline?.tag
                    as ItemPolyline
        val charCode = vehicle()?.vehicleId ?: ""
        // Coordinates come from the first point of the selected sector's polyline, not from the
        // device location.
        val lat = (selectedPolyline?.points?.get(0) as LatLng?)
            ?.latitude.toString()

        val lng = (selectedPolyline?.points?.get(0) as LatLng?)
            ?.longitude.toString()

        val rateId =
            selectedRateState?.let { it.id.toString() } ?: ""
        val userId = if (preferenceHelper().accessToken() == "")
            preferenceHelper().defaultToken() else preferenceHelper().accessToken()
        // A missing usage id is sent as the text "null", as is a missing payment option token for
        // tabId.
        val chargeId =
            vehicle()?.usage?.id
                .toString()
        val tabId = selectedOption?.token.toString()
        val zone = zoneId.sectorToken.toString()
        val input = cvvCode
        parkingParams = ParkingSessionParams(
            userId,
            email,
            rateId,
            charCode,
            lat,
            lng,
            parkingType.code,
            chargeId,
            tabId,
            zone,
            input
        )
        try {

            if (NetworkUtils.isOnline(this)) {
                parkingParams?.let {
                    parkingPresenter.activateParking(it)
                }
            } else {
                onError(
                    NetworkUtils.noInternetError(
                        this
                    )
                )
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            onError(
                NetworkUtils.genericError(
                    this
                )
            )
        }
    }

    /**
     * Requests the rates for one sector token, blocking touch and calling b_2.e on the buy button
     * until onRates or onError arrives.
     */
    fun loadRates(polylineCode: String) {

        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        b_2.e(binding.btBuyZae, false)
        val userData = preferenceHelper().user()
        val email = userData?.email ?: ""
        val userId =
            if (preferenceHelper().accessToken() == "")
                preferenceHelper().defaultToken() else preferenceHelper().accessToken()
        val charCode = vehicle()?.vehicleId ?: ""
        val rateRequest =
            RateRequest(userId, email, polylineCode, charCode)
        try {
            if (NetworkUtils.isOnline(this)) {
                ratePresenter.fetchRates(rateRequest)
            } else {
                onError(
                    NetworkUtils.noInternetError(
                        this
                    )
                )
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            onError(
                NetworkUtils.genericError(
                    this
                )
            )
        }
    }

    /**
     * Resets the shared state and opens the returned URL in the browser screen; a RESULT_OK from
     * it closes this screen in onActivityResult.
     */
    override fun onDebitResponse(response: DebitoResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        b_2.e(binding.btBuyZae, true)
        resetState()
        val redirectUrl = response.data!!.url
        val bundle = Bundle()
        bundle.putString("url", redirectUrl)
        bundle.putString("title", getString(R.string.confirm_buy))
        navigateForResult(
            RequestCodes.REQUEST_DEBIT,
            bundle,
            BrowserActivity::class.java
        )
    }

    /**
     * Applies a chosen rate, then loads its payment options and applies any preselected option; a
     * preselected rate inside that option calls this method again, so the chain stops only at a
     * rate with no preselected option.
     */
    override fun onRateSelected(position: Int, zaeRate: Rate) {
        selectedRateState = zaeRate
        initialLoad = true
        binding.tvRateTitle.text = zaeRate.title
        binding.tvRateSubtitle.text = zaeRate.description
        binding.tvRateValue.text = zaeRate.value
        binding.tvRateValue.visibility = View.VISIBLE
        binding.ivRateArrow.setImageDrawable(ContextCompat.getDrawable(this, 2131231104))
        binding.ivRateArrow.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, 2131099825))
        zaeRate.paymentOptions?.let { list ->
            preferenceHelper().savePaymentOptions(list)
            val selected =
                list.find {
                    it.isSelected == true
                }
            selectedOption = selected
            selected?.let {
                onPaymentOptionSelected(defaultIndex, it)
                it.ratesOptions?.forEach { options ->
                    options.rates?.find {
                        it.isSelected == true
                    }?.let { rate ->
                        onRateSelected(defaultIndex, rate)
                    }
                }
            }
        }
        // The payment list always shows what is stored, which is the previous rate's options when
        // this rate has none.
        preferenceHelper().paymentOptions()?.let {
            parkingOptionAdapter.update(it)
        }
        toggleArrow(binding.tvArrowDown, true)
        binding.clRates.visibility = View.GONE
        binding.clPayments.visibility = View.VISIBLE
        // Simulates a tap on the payment panel so its click listener runs right after a rate is
        // chosen.
        binding.clPayments.performClick()
    }

    /**
     * An empty CVV only shows a toast; a non-empty one is trimmed, kept for startParking and the
     * confirmation sheet is opened.
     */
    override fun onCvvEntered(cvv: String) {
        if (cvv.length == 0) {
            Toast.makeText(this, "Voc\u00ea precisa passar o seu CVV", Toast.LENGTH_SHORT).show()
        } else {
            cvvCode = cvv.trim()
            val confirmSheet = SheetFactory.confirmSheet(selectedRateState, vehicle(), selectedOption)
            confirmSheet.show(supportFragmentManager, confirmSheet.tag)
        }
    }

    /**
     * Handles the results of the payment method, debit, rate and place search screens, then
     * decides whether the buy button can be enabled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loadPaymentLabels()
        if (RequestCodes.REQUEST_PAYMENT_METHOD == requestCode) {
            if (data != null) {
                if (data.hasExtra(RequestCodes.EXTRA_PAYMENT_METHOD)) {
                    paymentMethod =
                        data.getSerializableExtra(RequestCodes.EXTRA_PAYMENT_METHOD) as PaymentMethodsEnum
                    updateRatePrice()
                    // Maps the returned method to its payment code: card "C", credit "A", billet
                    // "D", wallet "E", anything else "B" with the bonus text.
                    when (paymentMethod) {
                        PaymentMethodsEnum.CARD -> {
                            paymentCode = "C"
                            selectedCard = data.getParcelableExtra(RequestCodes.EXTRA_CREDIT_CARD)
                            cardType = data.getSerializableExtra(RequestCodes.EXTRA_PAYMENT_TYPE) as PaymentType
                            showPaymentMethod(PaymentMethodsEnum.CARD)
                        }
                        PaymentMethodsEnum.CREDIT -> {
                            paymentCode = "A"
                            showPaymentMethod(PaymentMethodsEnum.CREDIT)
                        }
                        PaymentMethodsEnum.BILLET -> {
                            paymentCode = "D"
                            showPaymentMethod(PaymentMethodsEnum.BILLET)
                        }
                        PaymentMethodsEnum.WALLET_RENVAVEX -> {
                            paymentCode = "E"
                            showPaymentMethod(PaymentMethodsEnum.WALLET_RENVAVEX)
                        }
                        else -> {
                            paymentCode = "B"
                            pendingRate = data.getStringExtra(RequestCodes.EXTRA_BONUS)
                                ?: ""
                            showPaymentMethod(PaymentMethodsEnum.BONUS)
                        }
                    }
                }

            }
        } else if (Activity.RESULT_OK == resultCode && RequestCodes.REQUEST_DEBIT == requestCode) {
            finish()
        } else if (RequestCodes.REQUEST_RATE == requestCode && data != null) {
            if (data.hasExtra(RequestCodes.EXTRA_RATE)) {
                selectedRate = data.getParcelableExtra(RequestCodes.EXTRA_RATE)
                updateRatePrice()
                val rate = selectedRate
                selectedRateState = rate
                if (rate != null) {
                    val languages = screenLanguages?.find {
                        it.name == "PARKING_OPTION"
                    }
                    val defaultTitle = languages?.title
                        ?: getString(R.string.choose_type_ticket)
                    val defaultSubTitle = languages?.description
                        ?: getString(R.string.choose_the_rate_with_car)
                    // A rate title or description of "default" is replaced by the configured
                    // screen text or the built-in string.
                    val title =
                        (if (rate.title != "default") rate.title else defaultTitle).toString()
                    val subTitle =
                        (if (rate.description != "default") rate.description else defaultSubTitle).toString()
                    binding.tvRateTitle.text = title
                    binding.tvRateSubtitle.text = subTitle
                    // The rate type "T" or an empty payment code leaves this flag false; the check
                    // after these branches can change the result again.
                    b_2.f(
                        binding.btBuyZae,
                        selectedRateState?.type != "T" && paymentCode != ""
                    )
                } else {
                    // A rate extra that is null shows a one-button error dialog that cannot be
                    // dismissed by touching outside.
                    val baseString = getString(R.string.error)
                    val errorString = getString(R.string.error_dialog_negative_button)
                    val errorDialogIcon = ContextCompat.getDrawable(this, R.drawable.ic_error)
                    val errorDialog = ErrorDialog(this)
                    errorDialog.setupWindow()
                    errorDialog.applyTheme()
                    errorDialog.icon = errorDialogIcon
                    errorDialog.title = baseString
                    errorDialog.message = errorString
                    errorDialog.oneButton()
                    errorDialog.setupViews()
                    errorDialog.cancelable = false
                    errorDialog.cancelableOnTouchOutside = false

                    this.errorDialog = errorDialog
                    if (hasWindowFocus())
                        this.errorDialog?.show()
                }
            }
        }
        // Runs after every result: the buy button is enabled only when the rate has an id and a
        // payment code is set; a null id counts as no id.
        val currentRate = selectedRateState
        if (currentRate != null) {
            val canEnable =
                !currentRate.id.isNullOrEmpty() && paymentCode.length > 0
            b_2.f(binding.btBuyZae, canEnable)
        }

        // A place picked in the search moves the camera to its coordinates at the sector zoom; a
        // place with no coordinates is ignored.
        if (requestCode == placesRequestCode && resultCode == Activity.RESULT_OK) {
            val place = Autocomplete.getPlaceFromIntent(data!!)
            val latLng = place.latLng
            if (null != latLng) {
                val camera = CameraUtils.zoomTo(
                    latLng,
                    sector?.zoom!!,
                )
                mMap.moveCamera(camera)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        (presenter.disposables as CompositeDisposable).clear()
    }

    /**
     * Same handling as the payment part of onRateSelected: saves the options, applies any
     * preselected option and rate, and refreshes the list from the store.
     */
    override fun onParkingOptions(response: ParkingOptionResponse) {
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        b_2.e(binding.btBuyZae, true)

        response.data?.let { responses ->
            responses.paymentOptions?.let { list ->
                preferenceHelper().savePaymentOptions(list)
                val selected =
                    list.find {
                        it.isSelected == true
                    }
                selectedOption = selected
                selected?.let {
                    onPaymentOptionSelected(defaultIndex, it)
                    it.ratesOptions?.forEach { options ->
                        options.rates?.find {
                            it.isSelected == true
                        }?.let { rate ->
                            onRateSelected(defaultIndex, rate)
                        }
                    }
                }
            }
        }
        preferenceHelper().paymentOptions()?.let {
            parkingOptionAdapter.update(it)
        }
    }

    /**
     * Saves the returned billets and the whole response, clears the cached pay text in
     * HistoryViewModel and opens the barcode screen.
     */
    override fun onBoletoGenerated(response: BoletoResponse) {
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        b_2.e(binding.btBuyZae, true)

        response.data?.let { responses ->
            responses.billets?.let {
                preferenceHelper().saveBillets(it)
            }
        }

        ViewModelProvider(this)[HistoryViewModel::class.java].cachedPayText.update("")

        preferenceHelper().saveBoleto(response)
        navigateTo(BarcodeActivity::class.java)
    }

    /** The panel state and helpers under the names the screen's click listener (ConfirmBuyClickListener2) uses. */
    var isToggled = false
    /**
     * The slide animations are loaded on first use and then reused.
     */
    val showAnimation: Animation by lazy { AnimationUtils.loadAnimation(this, R.anim.slide_in) }
    val hideAnimation: Animation by lazy { AnimationUtils.loadAnimation(this, R.anim.slide_out) }
    /**
     * The rate and vehicle the payment dialog reads; both can be null.
     */
    val paymentDialogInput: Rate?
        get() = selectedRateState

    fun getPaymentDialogParams(): Vehicle? = vehicle()

    /** The stored user's source (its getUser()): the screen's preference store. */
    fun getUserSource(): PreferenceStore = preferenceHelper()

    fun toggleOptions(visible: Boolean) = showBuyButton(visible)

    fun refreshLayout() = resetRateSelection()
}
