/*
 * Shows the user's current bike ticket and runs the purchase, reservation, cancellation and
 * station-check flows that start from it. onCreate wires the layout into hand-built bindings, gets
 * a TicketPresenter and a CytaDorPresenter from the dependency component, and registers this
 * activity as their view, so their callbacks (onTicketsLoaded, onStationsLoaded, showLoading) feed
 * data back here. The first loaded ticket is kept in ticket, and updateTicketView picks one of
 * four cards from its status state; the remaining tickets go one by one to TicketAddedHandler.
 * Button clicks set reservationStatus, and startPurchase and onStationsLoaded read it later, so it
 * has to be set before either of them runs. While the screen is resumed, an interval subscription
 * ticks TicketAddedHandler every 300 seconds, and onStop disposes it.
 */
package br.com.renvavex.plataformamobc.ui.activities.ticket

import ticket.action.DialogRunnableListener
import ticket.action.ObserverAdapter
import ticket.action.BitmapLoadCallback
import ticket.action.TicketUpdateTask
import ticket.action.TicketToolbarClickListener
import ticket.action.TicketAddedHandler
import ticket.action.TicketDialogListener
import app.adapter.BikeAdapter
import adapter.BikeAdapterListener
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog.Builder
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import availablebindings.BuyBikeContainerBinding
import base.BaseActivity
import cytador.CytaDorPresenter
import bindings.ActivitySubTabTicketBinding
import bindings.ProgressViewBinding
import blockedbindings.TripBikeBinding
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import callbacks.DialogClickListener
import io.reactivex.internal.functions.ObjectHelper
import app.util.CommonUtils
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.switchmaterial.SwitchMaterial
import dialogs.DialogDismissListener
import config.BuildFlags
import app.feature.ImageUtils
import dialogs.DialogBuilder
import app.keys.NoticeType
import app.keys.BikeStatus
import errors.ErrorHandler
import fragments.RemoveCardFragment
import helpers.SharedHelpers
import com.squareup.picasso.Picasso
import injection.DeviceComponent
import java.util.Timer
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import listeners.PurchaseDialogListener
import modules.MobcAppModule
import io.reactivex.Observable
import app.prefs.PreferenceStore
import androidx.core.content.ContextCompat
import io.reactivex.schedulers.Schedulers
import sharedbindings.ChronometerBinding
import sharedbindings.SocialActionBinding
import sharedbindings.StepStationBinding
import stations.StationView
import network.WsParams
import io.reactivex.rxkotlin.subscribeBy
import tickets.TicketPresenter
import tripbindings.AvailableBikeBinding
import util.ChronometerHelper
import util.Constants
import util.LocationHelper
import androidx.viewbinding.ViewBindings
import views.TicketView

/**
 * Acts as the view for both presenters and as the click listener for every button it registers
 * itself on in onCreate. Each click case is chosen by comparing the view ID against the same IDs
 * that onCreate uses to look the buttons up.
 */
class SubTabTicketActivity : BaseActivity(), BikeAdapterListener, TicketView, View.OnClickListener, StationView {

    /**
     * Set in onCreate before any click or lifecycle callback can use it. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ticketPresenter: TicketPresenter
    lateinit var cytaDorPresenter: CytaDorPresenter
    lateinit var bikeAdapter: BikeAdapter
    /**
     * Holds the ticket being displayed, which is the first one passed to showTicketList or the one
     * assigned through selectedTicket. Most click paths and updateTicketView read it through safe
     * calls followed by !!, so they expect it to be non-null by the time a button is pressed.
     */
    var ticket: Ticket? = null
    /**
     * Filled from the first stored station when the station button is clicked. It keeps its
     * previous value, possibly null, when no stations are stored.
     */
    private var stationLatLng: LatLng? = null

    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * Holds the screen-language entry named "AUTOMATIC_RENOVATION". Its title fills the renewal
     * text in the AVAILABLE card.
     */
    var screenLanguages: ScreenLanguages? = null

    lateinit var binding: ActivitySubTabTicketBinding

    /**
     * Passed to BikeAdapter when the adapter is created.
     */
    var bikes = ArrayList<Any>()

    /**
     * Shared purchase mode. Clicks set it to AVAILABLE, RESERVED or RESERVED_CANCEL, startPurchase
     * picks its dialog text from it, and onStationsLoaded forwards it to ChooseBikeActivity.
     */
    var reservationStatus: BikeStatus = BikeStatus.AVAILABLE

    init {
        Timer()
    }

    var pendingMessage: String = ""

    /**
     * This status code makes the station-reserve button appear on the TRIP card.
     */
    private val tripStatusCode = 3

    companion object {
        const val initialCode = 0
    }

    /**
     * Keeps each BitmapLoadCallback reachable while Picasso loads its image. Picasso does not hold
     * its target strongly, so without this list the callback could be collected before it fires.
     */
    val pendingCallbacks = arrayListOf<Any>()

    /**
     * The polling subscription created in onResume. onStop disposes it.
     */
    private var disposable: io.reactivex.disposables.Disposable? = null

    // Looks up a required child view and fails like a generated view binding when it is missing
    private fun requireChild(parent: View, id: Int): View =
        ViewBindings.findChildViewById(parent, id)
            ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

    /**
     * Builds the view binding by hand from a single inflated layout. Every child is fetched
     * through requireChild, so a layout that lacks any listed ID fails here at startup, and the
     * error names the missing resource.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent because its root becomes the content view through
        // setContentView below.
        val view = layoutInflater.inflate(2131558506, null, false)
        val buttonContainer = requireChild(view, 2131361938) as MaterialButton
        val bikeStatus = requireChild(view, 2131362179) as ConstraintLayout

        val buyBikeView = requireChild(view, 2131362228)
        val buttonReserve = requireChild(buyBikeView, 2131361976) as MaterialButton
        val buttonBuy = requireChild(buyBikeView, 2131361978) as MaterialButton
        val freeBike = requireChild(buyBikeView, 2131362156) as ConstraintLayout
        // These lookups discard their result. They only check that the views exist and have the
        // expected type, and a wrong type throws ClassCastException.
        requireChild(buyBikeView, 2131362238) as MaterialCardView
        // The root of the included buy card is the card itself, so it is cast and used as
        // cardFree.
        val cardFree = buyBikeView as ConstraintLayout
        val switchChooseFreeBike = requireChild(buyBikeView, 2131363004) as SwitchMaterial
        val documents = requireChild(buyBikeView, 2131363352) as TextView
        val responsibleName = requireChild(buyBikeView, 2131363377) as TextView
        val remainingPeriod = requireChild(buyBikeView, 2131363559) as TextView
        requireChild(buyBikeView, 2131363564) as ImageView
        val plansName = requireChild(buyBikeView, 2131363574) as TextView
        requireChild(buyBikeView, 2131363605) as TextView
        requireChild(buyBikeView, 2131363648)
        requireChild(buyBikeView, 2131363659)
        val buyBikeContainer = BuyBikeContainerBinding(
            buttonReserve,
            buttonBuy,
            freeBike,
            cardFree,
            switchChooseFreeBike,
            documents,
            responsibleName,
            remainingPeriod,
            plansName
        )

        val tripBikeView = requireChild(view, 2131362229)
        requireChild(tripBikeView, 2131362239) as MaterialCardView
        requireChild(tripBikeView, 2131362511) as ImageView
        requireChild(tripBikeView, 2131362513) as ImageView
        // As with the buy card, the root of the included view is reused as the layout of the
        // trip-bike binding.
        val tripBikeLayout = tripBikeView as ConstraintLayout
        requireChild(tripBikeView, 2131363147) as TextView
        requireChild(tripBikeView, 2131363151) as TextView
        requireChild(tripBikeView, 2131363308) as TextView
        val bikeId = requireChild(tripBikeView, 2131363353) as TextView
        val stationValidity = requireChild(tripBikeView, 2131363372) as TextView
        requireChild(tripBikeView, 2131363378) as TextView
        val cardNumber = requireChild(tripBikeView, 2131363491) as TextView
        val nameCard = requireChild(tripBikeView, 2131363493) as TextView
        val plansTitle = requireChild(tripBikeView, 2131363575) as TextView
        requireChild(tripBikeView, 2131363648)
        requireChild(tripBikeView, 2131363659)
        val tripBike = TripBikeBinding(tripBikeLayout, bikeId, stationValidity, cardNumber, nameCard, plansTitle)

        val stepStationView = requireChild(view, 2131362230)
        val stationReserve = requireChild(stepStationView, 2131361954) as MaterialButton
        val buttonBuyContainer = requireChild(stepStationView, 2131361979) as MaterialButton
        // The chronometer is itself an included layout, so its own binding is created from the
        // nested view.
        val stepChronometer = ChronometerBinding.bind(requireChild(stepStationView, 2131362054))
        requireChild(stepStationView, 2131362238) as MaterialCardView
        requireChild(stepStationView, 2131362511) as ImageView
        requireChild(stepStationView, 2131362513) as ImageView
        val stepStationLayout = stepStationView as ConstraintLayout
        requireChild(stepStationView, 2131363147) as TextView
        requireChild(stepStationView, 2131363151) as TextView
        val stepDocuments = requireChild(stepStationView, 2131363354) as TextView
        val stepStationValidity = requireChild(stepStationView, 2131363371) as TextView
        requireChild(stepStationView, 2131363377) as TextView
        val stepCardNumber = requireChild(stepStationView, 2131363490) as TextView
        val stepNameCard = requireChild(stepStationView, 2131363494) as TextView
        requireChild(stepStationView, 2131363564) as TextView
        val stepPlansTitle = requireChild(stepStationView, 2131363593) as TextView
        requireChild(stepStationView, 2131363605) as TextView
        requireChild(stepStationView, 2131363648)
        requireChild(stepStationView, 2131363659)
        val stepStation = StepStationBinding(
            stepStationLayout,
            stationReserve,
            buttonBuyContainer,
            stepChronometer,
            stepStationLayout,
            stepDocuments,
            stepStationValidity,
            stepCardNumber,
            stepNameCard,
            stepPlansTitle
        )

        val availableBikeView = requireChild(view, 2131362231)
        val tripButtonBuy = requireChild(availableBikeView, 2131361974) as MaterialButton
        val buttonStationReserve = requireChild(availableBikeView, 2131361983) as MaterialButton
        val tripChronometer = ChronometerBinding.bind(requireChild(availableBikeView, 2131362054))
        requireChild(availableBikeView, 2131362238) as MaterialCardView
        val availableBikeLayout = availableBikeView as ConstraintLayout
        val tripDocuments = requireChild(availableBikeView, 2131363355) as TextView
        requireChild(availableBikeView, 2131363377) as TextView
        val tripCode = requireChild(availableBikeView, 2131363495) as TextView
        requireChild(availableBikeView, 2131363564) as TextView
        val tripPlansTitle = requireChild(availableBikeView, 2131363600) as TextView
        requireChild(availableBikeView, 2131363601) as TextView
        requireChild(availableBikeView, 2131363605) as TextView
        requireChild(availableBikeView, 2131363648)
        requireChild(availableBikeView, 2131363659)
        val availableBike = AvailableBikeBinding(
            tripButtonBuy,
            buttonStationReserve,
            tripChronometer,
            availableBikeLayout,
            tripDocuments,
            tripCode,
            tripPlansTitle
        )

        requireChild(view, 2131362238) as MaterialCardView
        requireChild(view, 2131362524) as ImageView
        val viewSocialAction = SocialActionBinding.bind(requireChild(view, 2131362702))
        val progressView = ProgressViewBinding.bind(requireChild(view, 2131362942))
        val recyclerViewTicket = requireChild(view, 2131362996) as RecyclerView
        val scrollView = requireChild(view, 2131363065) as NestedScrollView
        requireChild(view, 2131363661)
        requireChild(view, 2131363662)

        // Gathers the sub-bindings under the root layout. All later code reaches views only
        // through this binding.
        binding = ActivitySubTabTicketBinding(
            view as ConstraintLayout,
            buttonContainer,
            bikeStatus,
            buyBikeContainer,
            tripBike,
            stepStation,
            availableBike,
            viewSocialAction,
            progressView,
            recyclerViewTicket,
            scrollView
        )

        setContentView(binding.root)

        // Each activity instance builds its own component with a module bound to this activity.
        val componentBuilder = DeviceComponent()
        componentBuilder.module = MobcAppModule(this, false)
        val deviceComponent = componentBuilder.build()
        ticketPresenter = SharedHelpers.provideTicketPresenter(deviceComponent.ticketPresenterProvider)
        cytaDorPresenter = BuildFlags.provideCytaDorPresenter(deviceComponent.cytaDorPresenterProvider)
        appPreferenceHelper = deviceComponent.getPreferenceHelper()

        // These assignments replace the presenters fetched just above. The component getters are
        // the instances that receive the view and context below.
        ticketPresenter = deviceComponent.getTicketPresenter()
        cytaDorPresenter = deviceComponent.getCytaDorPresenter()

        // The view and context have to be assigned before the presenters can call back into
        // onTicketsLoaded, onStationsLoaded or showLoading.
        ticketPresenter.view = this
        ticketPresenter.context = this
        cytaDorPresenter.view = this
        cytaDorPresenter.context = this

        MainActivity()

        // The reserve button starts visible only when none of the reservation, purchase and
        // card-removal flags hide it. The top-button check further down can still hide it. For
        // example, with all three of those flags off but the top button hidden, the button is
        // first set VISIBLE and then set GONE, and it never gets a click listener.
        binding.buyBikeContainer.buttonReserve.visibility =
            if (!BuildFlags.isReservationHidden() && !BuildFlags.isPurchaseHidden() && !BuildFlags.isCardRemovalHidden()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.buyBikeContainer.buttonBuy.visibility =
            if (BuildFlags.isPurchaseHidden()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        // The card-removal button on the trip card needs both reservation and card removal
        // enabled.
        binding.availableBike.buttonBuy.visibility =
            if (!BuildFlags.isReservationHidden() && !BuildFlags.isCardRemovalHidden()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.buttonContainer.visibility = if (BuildFlags.isTopButtonHidden()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // TicketToolbarClickListener receives this activity plus a kind number. Kinds 0 to 3 are
        // assigned to the top button, the station-reserve button, the social button and the
        // renewal switch.
        binding.buttonContainer.setOnClickListener(TicketToolbarClickListener(this, 0))
        binding.availableBike.buttonStationReserve.setOnClickListener(TicketToolbarClickListener(this, 1))

        binding.recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        binding.recyclerView.setItemAnimator(DefaultItemAnimator())
        binding.recyclerView.setHasFixedSize(true)
        // The orientation argument 1 is the vertical layout orientation, and items are not laid
        // out in reverse.
        binding.recyclerView.setLayoutManager(LinearLayoutManager(this, 1, false))
        bikeAdapter = BikeAdapter(bikes, this, appPreferenceHelper, this)
        binding.recyclerView.adapter = bikeAdapter

        if (BuildFlags.isTopButtonHidden()) {
            binding.buyBikeContainer.buttonReserve.visibility = View.GONE
        } else {
            binding.buyBikeContainer.buttonReserve.setOnClickListener(this)
        }

        binding.buyBikeContainer.buttonBuy.setOnClickListener(this)
        binding.stepStation.buttonBuyContainer.setOnClickListener(this)
        binding.stepStation.stationReserve.setOnClickListener(this)
        binding.availableBike.buttonBuy.setOnClickListener(this)
        binding.viewSocialAction.btnViewSocial.setOnClickListener(TicketToolbarClickListener(this, 2))

        screenLanguages = appPreferenceHelper.screenLanguages?.firstOrNull { it.name == "AUTOMATIC_RENOVATION" }

        // When no ticket has been set yet, the switch is hidden and unchecked. updateTicketView
        // sets both again once a ticket is shown. Note that this line checks the switch only for
        // "ON", whereas updateTicketView checks it for anything other than "OFF".
        binding.buyBikeContainer.switchChooseFreeBike.visibility =
            if (ticket?.automatic() != null && ticket?.automatic() != "NOT_APPLICABLE") View.VISIBLE else View.GONE
        binding.buyBikeContainer.switchChooseFreeBike.isChecked =
            ticket?.automatic() == "ON"
        binding.buyBikeContainer.switchChooseFreeBike.setOnClickListener(TicketToolbarClickListener(this, 3))

        // Both lookups use firstOrNull, so a missing entry or a null list leaves the label text
        // null instead of failing.
        val button = appPreferenceHelper.screenLanguages?.firstOrNull { it?.name == "BUTTON_TRIP" }
        binding.viewSocialAction.buttonStation.text = button?.title
        ImageUtils.tintImage(binding.viewSocialAction.ivTopBackground, ContextCompat.getColor(this, 2131099730))
    }

    override fun onError(error: ErrorMessage) {
    }

    /**
     * Dispatches clicks on the buttons that registered this activity as their listener. Clicks
     * with any other ID, or a null view, do nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            // Plain buy. A ticket with a warning first shows that warning in a dialog whose
            // buttons go to TicketDialogListener kinds 1 and 2. Without a warning, the mode is set
            // to AVAILABLE and the purchase starts directly. With no ticket, the !! throws a
            // NullPointerException.
            2131361978 -> {
                if (ticket?.hasWarning()!!) {
                    val builder = Builder(this)
                    builder.setTitle("")
                    builder.setMessage(ticket!!.warningMessage())
                    builder.setNegativeButton(
                        getText(2131952265),
                        TicketDialogListener(this, 1)
                    )
                    builder.setPositiveButton(
                        getString(2131952622),
                        TicketDialogListener(this, 2)
                    )
                    builder.show()
                } else {
                    reservationStatus = BikeStatus.AVAILABLE
                    startPurchase()
                }

            }
            // Reserve. The RESERVED mode makes startPurchase show its reservation wording.
            2131361976 -> {
                reservationStatus = BikeStatus.RESERVED
                startPurchase()
            }
            // Opens the card-removal sheet for the current ticket, passing the ticket as a
            // parcelable argument. Nothing happens when no ticket is set.
            2131361974 -> {
                val currentTicket = ticket
                if (currentTicket != null) {
                    val fm = supportFragmentManager
                    val unregisterCardFragment = RemoveCardFragment()
                    val args = Bundle()
                    args.putParcelable(Constants.TICKET, currentTicket)
                    unregisterCardFragment.arguments = args
                    unregisterCardFragment.targetFragment
                    unregisterCardFragment.show(fm, "remove_card")
                }
            }
            // Cancel reservation. The mode is set before the confirmation dialog opens. Only the
            // positive button runs TicketUpdateTask kind 1, and the dialog is skipped when there
            // is no ticket.
            2131361954 -> {
                reservationStatus = BikeStatus.RESERVED_CANCEL
                if (ticket != null) {
                    val title = getString(2131951852)
                    showConfirmDialog("", title, null, TicketUpdateTask(this, 1))
                }
            }
            // Station check. The method takes the first stored station as the target, rebuilds the
            // instruction text from the stored tickets response, and loads an image. The dialog
            // itself is shown by BitmapLoadCallback once Picasso delivers the image.
            2131361979 -> {
                val stationData = appPreferenceHelper.stations.data()
                if (stationData != null && stationData.stations().size > 0) {
                    val station: CytaDor = stationData.stations()[0]
                    val latitude = station.latitude()!!
                    val longitude = station.longitude()!!
                    stationLatLng = LatLng(latitude, longitude)
                }

                // The station placeholder used in the message depends on the build's system name
                val url = if ("caraguatatuba" != "bikes" && "caraguatatuba" != "bicicletar" && "caraguatatuba" != "bikesantos") {
                    "<<stationId>>"
                } else {
                    "<<stationNumber>>"
                }

                val title = getString(2131952418)
                val message = Ref.ObjectRef<String>()
                // The tickets response is read back from preferences as JSON, with "{}" used when
                // nothing has been saved. A null data object or a null distance flag makes the !!
                // on the next check throw.
                val storedTickets = appPreferenceHelper.prefs.getString("PREF_KEY_TICKETS", "{}")
                val ticketsResponse: TicketsResponse =
                    appPreferenceHelper.gson.fromJson(storedTickets, TicketsResponse::class.java)
                val ticketsData = ticketsResponse.data()

                val info: String?
                if (ticketsData?.distanceCheckEnabled()!!) {
                    // With distance checking on, the current app location is compared with
                    // stationLatLng, and that distance is checked directly against the kilometre
                    // limit. For example, with a limit of 2.0 and a distance of 3.5, the far image
                    // and far message are used; with no configured limit, the distance would have
                    // to exceed 100.
                    val kmAllowed: Double? = ticketsData!!.maxDistanceKm()

                    val distance = LocationHelper.distance(PlataformaMobcApplication.location, stationLatLng)
                    // Farther than the allowed distance (100 km when none is configured)
                    if (distance > (kmAllowed ?: 100.0)) {
                        info = ticketsData.farImageUrl()
                        message.element = ticketsData.farMessage() ?: ""
                        // Each placeholder is replaced with the matching ticket status field. A
                        // null field is rendered as the text "null". For example, "Go to
                        // <<stationName>>" with the station name Centro becomes "Go to Centro".
                        message.element = message.element.replace(url, ticket?.status()?.stationNumber().toString())
                        message.element = message.element.replace("<<stationName>>", ticket?.status()?.stationName().toString())
                        message.element = message.element.replace("<<positionNumber>>", ticket?.status()?.positionNumber().toString())
                    } else {
                        info = ticketsData.imageUrl()
                        message.element = ticketsData.message() ?: ""
                        message.element = message.element.replace(url, ticket?.status()?.stationNumber().toString())
                        message.element = message.element.replace("<<stationName>>", ticket?.status()?.stationName().toString())
                        message.element = message.element.replace("<<positionNumber>>", ticket?.status()?.positionNumber().toString())
                    }
                } else {
                    info = ticketsData!!.imageUrl()
                    message.element = ticketsData.message() ?: ""
                    message.element = message.element.replace(url, ticket?.status()?.stationNumber().toString())
                    message.element = message.element.replace("<<stationName>>", ticket?.status()?.stationName().toString())
                    message.element = message.element.replace("<<positionNumber>>", ticket?.status()?.positionNumber().toString())
                }

                // The station flow always continues in AVAILABLE mode, whatever mode an earlier
                // click set.
                reservationStatus = BikeStatus.AVAILABLE

                // A ticket warning goes before the instruction, separated by a period and a blank
                // line. For example, the warning "Low balance" and the message "Go to Centro" give
                // "Low balance.\n\nGo to Centro".
                if (ticket?.hasWarning()!!) {
                    message.element = "${ticket?.warningMessage()}.\n\n${message.element}"
                }

                // The callback receives the Ref holder itself rather than a copy of the string.
                // Any change made to message.element before the image arrives is therefore what
                // the dialog shows.
                val callback = BitmapLoadCallback(
                    this,
                    title,
                    message
                )

                pendingCallbacks.add(callback)

                // With no image URL, the callback is still added to the list but is never handed
                // to Picasso.
                if (info != null) {
                    Picasso.get()
                        .load(info)
                        .into(callback)
                }
            }
        }
    }

    /**
     * Returns VISIBLE only when the ticket's automatic value is present and is not
     * "NOT_APPLICABLE". A null ticket counts as absent. The same result drives both the renewal
     * switch and the renewal text.
     */
    fun switchVisibility(): Int {
        return if (ticket?.automatic() != null && ticket?.automatic() != "NOT_APPLICABLE") View.VISIBLE else View.GONE
    }

    /**
     * Starts polling each time the screen resumes. The interval fires immediately (the max call
     * gives an initial delay of 0) and then every 300 seconds. Ticks are produced on the
     * computation scheduler and delivered on the main thread through observeOnMain.
     */
    override fun onResume() {
        super.onResume()
        val unit = TimeUnit.SECONDS
        val scheduler = Schedulers.computation()
        ObjectHelper.requireNonNull(unit, "unit is null")
        ObjectHelper.requireNonNull(scheduler, "scheduler is null")
        val ticks = WsParams.observeOnMain(
            Observable.interval(Math.max(0L, 0L), Math.max(0L, 300L), unit, scheduler)
                .subscribeOn(Schedulers.io()),
            "observeOn(...)"
        )
        val onTick = TicketAddedHandler(this, 1)
        // Each tick value is passed through ObserverAdapter kind 0 to TicketAddedHandler kind 1.
        val consumer = ObserverAdapter(0, onTick)
        val observer = ticks.subscribe { tick -> consumer.onResult(tick) }
        disposable = observer
    }

    /**
     * Disposes the polling subscription so that no ticks arrive while the activity is stopped. The
     * next onResume then creates a new one.
     */
    override fun onStop() {
        super.onStop()
        if (disposable != null && !disposable!!.isDisposed) {
            println("stopped")
            disposable?.dispose()
        }
    }

    /**
     * Starts a purchase in whatever mode reservationStatus holds. When the system-name check
     * passes, a two-button confirmation dialog is shown, and its text says "reserve" only for the
     * RESERVED value. Otherwise the QR code screen opens with the ticket ID as text, which is
     * "null" when there is no ticket, and its result is handled in onActivityResult.
     */
    fun startPurchase() {
        if ("caraguatatuba" != "bikesjc" && "caraguatatuba" != "pelotas") {
            val args = arrayOf("")
            val builder = DialogBuilder(this)
            builder.title = getString(2131952484)

            builder.message = if (reservationStatus.value == "RESERVED") {
                getString(2131951875)
            } else {
                getString(2131951876)
            }

            builder.buttonCount = 2
            // The dialog's buttons go to PurchaseDialogListener kind 4, together with a
            // one-element argument array holding an empty string.
            builder.buttonListener = PurchaseDialogListener(4, args, this)
            builder.exceptionButtonBlue = ""
            builder.messageTitle = ""
            builder.hasFocus = true
            builder.textColorPositiveButton = ContextCompat.getColor(this, 2131099730)
            builder.isCancelable = true
            builder.textColorNegativeButton = ContextCompat.getColor(this, 2131099730)
            builder.positiveButtonDrawable = CommonUtils.createDefaultColorStateList(this, ContextCompat.getColor(this, 2131099730))
            builder.closeIconVisible = true
            builder.negativeButtonDrawable = CommonUtils.createDefaultColorStateList(this, ContextCompat.getColor(this, 2131099730))
            builder.isDismissDialog = true
            builder.negativeButtonText = getString(2131951746)
            // The close icon is only set when the drawable resolves. Otherwise the builder keeps
            // its default icon.
            val closeImage = ContextCompat.getDrawable(this, 2131231278)

            if (closeImage != null) {
                builder.icon = closeImage
            }

            builder.show()
        } else {
            val intent = Intent(this, QrCodeActivity::class.java)
            intent.putExtra(Constants.TICKET_ID, ticket?.id().toString())
            startActivityForResult(intent, Constants.QR_CODE_REQUEST)
        }
    }

    /**
     * Despite the parameter names, message becomes the dialog title and cancelButton becomes the
     * body. The negative button only dismisses the dialog, while the positive one runs callback
     * through DialogRunnableListener.
     */
    fun showConfirmDialog(
        message: String?,
        cancelButton: String?,
        drawable: BitmapDrawable?,
        callback: (() -> Unit)?
    ) {
        val builder = Builder(this)
        builder.setTitle(message)
        builder.setMessage(cancelButton)
        builder.setIcon(drawable)
        builder.setNegativeButton(
            getText(2131952265),
            DialogDismissListener(3)
        )
        builder.setPositiveButton(
            getString(2131952622),
            DialogRunnableListener(callback, 0)
        )

        // When the window does not have focus, the dialog is silently dropped rather than queued.
        if (hasWindowFocus()) {
            builder.show()
        }
    }

    /**
     * Shows or hides the progress overlay for the presenters while a request is running.
     */
    override fun showLoading(isInProgress: Boolean) {
        if (isInProgress) {
            binding.progressView.containerStep.visibility = View.VISIBLE
        } else {
            binding.progressView.containerStep.visibility = View.GONE
        }
    }

    override fun onRequestError(error: ErrorMessage) {
    }

    /**
     * Saves the whole response, then its plans as the ticket list, then its user. Missing plans or
     * a missing user keep the stored values. The list shown is read back from the store, so it
     * reflects whatever the store returns and not the response directly. A null result skips the
     * refresh.
     */
    override fun onTicketsLoaded(response: TicketsResponse) {
        appPreferenceHelper.setTicketsResponse(response)

        response.data()?.plans()?.let {
            appPreferenceHelper.setTickets(it)
        }

        response.data()?.user()?.let {
            appPreferenceHelper.setUser(it)
        }
        (appPreferenceHelper.tickets as ArrayList<Ticket>?)?.let {
            showTicketList(it)
        }
    }

    /**
     * Resets the list, makes the first ticket the current one, and draws its card. When the list
     * is empty, the empty-status view is shown and ticket becomes null.
     */
    fun showTicketList(tickets: ArrayList<Ticket>) {
        binding.scrollView.visibility = View.VISIBLE
        bikeAdapter.items.clear()
        bikeAdapter.notifyDataSetChanged()

        ticket = tickets.firstOrNull()

        if (ticket != null) {
            binding.bikeStatus.visibility = View.GONE
            updateTicketView()
        } else {
            binding.bikeStatus.visibility = View.VISIBLE
        }

        // subscribeBy takes its arguments as onError, onComplete and onNext. The tickets after the
        // first are emitted synchronously from the list, so each one reaches TicketAddedHandler
        // kind 0 and then TicketUpdateTask kind 0 runs. For example, with three tickets, the last
        // two are passed to the handler.
        Observable.fromIterable(tickets).skip(1).subscribeBy(
            ErrorHandler(2),
            TicketUpdateTask(this, 0), TicketAddedHandler(this, 0)
        )
    }

    /**
     * Chooses the card from the current ticket's status state. BLOCKED, AVAILABLE, TRIP and
     * RESERVED each show their own card. Any other state, or a null ticket or status, leaves the
     * views as they were.
     */
    fun updateTicketView() {
        if (ticket?.status()?.state() == "BLOCKED") {

            binding.tripBike.root.visibility = View.VISIBLE
            binding.availableBike.root.visibility = View.GONE
            binding.buyBikeContainer.cardFree.visibility = View.GONE
            binding.stepStation.idButton.visibility = View.GONE
            binding.tripBike.plansTitle.text = ticket?.name()
            binding.tripBike.bikeId.text = ticket?.description()
            // Number fields are turned into text with toString, so a missing value shows as
            // "null".
            binding.tripBike.cardNumber.text = ticket?.status()?.positionNumber().toString()
            binding.tripBike.nameCard.text = ticket?.status()?.bikeNumber().toString()
            binding.tripBike.stationValidity.text = "${ticket?.status()?.stationNumber()} - ${ticket?.status()?.stationName()}"
            if (reservationStatus == BikeStatus.AVAILABLE) {
                getString(2131952418)
            } else {
                getString(2131952414)
            }

        } else if (ticket?.status()?.state() == "AVAILABLE") {

            binding.buyBikeContainer.cardFree.visibility = View.VISIBLE
            binding.availableBike.root.visibility = View.GONE
            binding.stepStation.idButton.visibility = View.GONE
            binding.buyBikeContainer.plansName.text = ticket?.name()
            binding.buyBikeContainer.documents.text = ticket?.description()
            binding.buyBikeContainer.responsibleName.text = ticket?.validity()
            binding.buyBikeContainer.remainingPeriod.text = screenLanguages?.title

            // Highlighted tickets get a different background colour on the plan card.
            if (ticket?.highlighted() == true) {
                binding.buyBikeContainer.freeBike.setBackgroundColor(ContextCompat.getColor(this, 2131099823))
            } else {
                binding.buyBikeContainer.freeBike.setBackgroundColor(ContextCompat.getColor(this, 2131099730))
            }

            // Here the switch is checked for every automatic value other than "OFF", including a
            // null value. In that case switchVisibility hides the switch anyway.
            binding.buyBikeContainer.switchChooseFreeBike.isChecked = ticket?.automatic() != "OFF"
            binding.buyBikeContainer.switchChooseFreeBike.visibility = switchVisibility()
            binding.buyBikeContainer.remainingPeriod.visibility = switchVisibility()

        } else if (ticket?.status()?.state() == "TRIP") {

            binding.availableBike.root.visibility = View.VISIBLE
            binding.buyBikeContainer.cardFree.visibility = View.GONE
            binding.stepStation.idButton.visibility = View.GONE
            binding.availableBike.plansTitle.text = ticket?.name()
            binding.availableBike.documents.text = ticket?.description()
            // The station-reserve button appears only when the status code equals tripStatusCode.
            // For example, code 3 shows it and any other code hides it.
            binding.availableBike.buttonStationReserve.visibility = if (ticket?.status()?.statusCode() == tripStatusCode) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.availableBike.tripCode.text = ticket?.status()?.bikeNumber().toString()

            // The chronometer is keyed by the ticket ID and driven by the status start time and
            // countdown. A null start time or countdown makes the !! throw.
            ChronometerHelper.start(
                ticket?.id().toString(),
                ticket?.status()?.startTime()!!,
                binding.availableBike.chronometer,
                ticket?.status()?.countdown()!!,
                2131100943,
                16
            )

        } else if (ticket?.status()?.state() == "RESERVED") {

            // The reservation card shows the station number and name together, for example "12 -
            // Centro", and runs the chronometer just as the TRIP card does.
            getString(2131952414)
            binding.stepStation.idButton.visibility = View.VISIBLE
            binding.availableBike.root.visibility = View.GONE
            binding.buyBikeContainer.cardFree.visibility = View.GONE
            binding.stepStation.plansTitle.text = ticket?.name()
            binding.stepStation.documents.text = ticket?.description()
            binding.stepStation.cardNumber.text = ticket?.status()?.positionNumber().toString()
            binding.stepStation.nameCard.text = ticket?.status()?.bikeNumber().toString()
            binding.stepStation.stationValidity.text = "${ticket?.status()?.stationNumber()} - ${ticket?.status()?.stationName()}"
            ChronometerHelper.start(
                ticket?.id().toString(),
                ticket?.status()!!.startTime()!!,
                binding.stepStation.chronometer,
                ticket?.status()!!.countdown()!!,
                2131100943,
                16
            )

        }
    }

    /**
     * Saves the loaded stations and opens bike selection, passing along the current ticket and the
     * purchase mode set by the last click.
     */
    override fun onStationsLoaded(response: StationResponse) {
        appPreferenceHelper.setStation(response)
        val intent = Intent(this, ChooseBikeActivity::class.java)
        intent.putExtra("EXTRA_TICKET_TOKEN", ticket)
        // The status enum is cast to Parcelable, so BikeStatus has to implement it, or this cast
        // fails at runtime.
        intent.putExtra("RESERVAR_RETIRAR_STATION_BIKE", reservationStatus as Parcelable)
        startActivity(intent)
    }

    override fun onNearbyStationsLoaded(response: StationResponse) {
    }

    /**
     * The super call is suppressed and never made here, so this method handles every result on its
     * own.
     */
    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A successful result for request 111 opens one of the two confirm-purchase screens,
        // chosen by the system-name check. In both cases the screen is opened with an empty
        // bundle.
        if (RESULT_OK == resultCode && requestCode == 111) {
            if ("caraguatatuba" != "santos" && "caraguatatuba" != "bikevitoria") {
                openActivity(
                    Bundle(), ConfirmNewBuyBikesActivity::class.java
                )
            } else {
                openActivity(
                    Bundle(), ConfirmBuyActivity::class.java
                )
            }
        }
        // The QR code result is handled whenever data is returned, whatever the result code. An
        // empty or absent message shows nothing. Any other message is rendered as HTML in a
        // dialog, which is shown only while the window has focus.
        if (requestCode == Constants.QR_CODE_REQUEST && data != null) {
            val message = data.getStringExtra(Constants.QR_CODE_MESSAGE) ?: ""
            if (message != "") {
                val iconLowFunds = ContextCompat.getDrawable(this, 2131231000)
                val title = getString(2131951678)
                val acceptance = getString(2131952296)

                // The dialog's button is routed to DialogClickListener kind 16.
                val callback = DialogClickListener(this, 16)

                val builder = DialogBuilder(this)
                builder.setTitle()
                builder.setMessage()
                builder.icon = iconLowFunds
                builder.title = title
                builder.message = Html.fromHtml(message)
                builder.positiveButtonText = acceptance
                builder.setNegativeButton()
                builder.setPositiveButton()
                builder.callback = callback
                builder.nestedScroll = false
                builder.hasScrollToEnd = false
                if (hasWindowFocus()) {
                    builder.show()
                }
            }
        }
    }

    // The ticket list row's click (ClickDispatcher kind 7) names the chosen ticket, the stored
    // preferences, the list shown and its refreshes so.

    var selectedTicket: Ticket?
        get() = ticket
        set(value) {
            // Writing here replaces the displayed ticket, but the card is not redrawn until
            // updateSelectedTicket or updateTicketView runs.
            ticket = value
        }

    /**
     * Gives outside callers the same preference store that this activity reads and writes.
     */
    val preferences: PreferenceStore
        get() = appPreferenceHelper

    /**
     * This list is a separate property. showTicketList does not fill it.
     */
    var tickets: ArrayList<Ticket> = ArrayList()

    /**
     * Redraws the card from the current ticket. Call it after setting selectedTicket.
     */
    fun updateSelectedTicket() = updateTicketView()

    /**
     * Delegates to showTicketList, which means the first ticket in the list becomes the current
     * one.
     */
    fun showTickets(tickets: ArrayList<Ticket>) = showTicketList(tickets)
}
