/*
 * Runs the bike map screen. It shows vehicle, ticket or station cards in a pager, draws station,
 * vehicle and KML layers on a Google map, tracks the device location, and sends station, parking,
 * journey and route requests through several presenters. onCreateView binds the views, builds the
 * presenters and sets this fragment as each one's view. onViewCreated sets up the filter menu and
 * click listeners, while onResume reloads cards and markers and starts the refresh timer and
 * location updates; onPause and onStop undo the timer, the subscriptions and the location client.
 * Presenter answers come back through listener methods such as onTicketsResponse and
 * onParkingActivated, which write shared fields and rebuild cards or markers. Filter buttons flip
 * boolean flags that handleEvent reads to draw or remove each marker layer, and cameraTarget, set
 * when a card is reached, is the destination for navigation and routes.
 */
package app.map

import actions.VehicleActionListener
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog.Builder as g_2
import androidx.viewpager.widget.ViewPager
import api.ConnectionFailureListener
import api.ConnectionListener
import app.base.BaseFragment
import base.BaseView
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Usage
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import cache.CardCache
import com.google.android.gms.maps.GoogleMap as I1_2
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.model.LatLng
import app.ui.binding.MapFragmentBinding
import dialogs.DialogListener
import app.feature.UiCompat
import filters.FilterListener
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Timer
import journeys.JourneyListener
import app.keys.ActionType
import app.keys.BikeStatus
import app.keys.TransportType
import app.keys.VehicleType2
import listeners.SuccessAdapter
import maps.CameraIdleListener
import maps.MapReadyCallback
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import pager.PageChangeListener
import panel.PanelListener
import parking.ParkingListener
import permissions.PermissionCallbacks
import app.prefs.PreferenceStore
import app.presenter.MultiPresenter
import stations.StationListener
import tickets.TicketListener
import actions.ActionCallbacks
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import app.base.ButtonCallback
import app.cytador.CytaDorView
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import app.config.UiHelper
import app.tickets.ErrorCallbacks
import com.google.maps.android.data.kml.KmlLayer
import com.google.maps.android.ui.IconGenerator
import app.keys.NoticeType
import kml.KmlLoader
import dialogs.DialogDismissListener
import location.LocationCallbacks
import location.StationCallbacks
import app.sheets.BottomSheetController
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import app.maps.stubs.InfoWindowCallbacks
import app.maps.stubs.MapCallbacks
import app.maps.stubs.MarkerCallbacks
import markertype.MarkerType
import messages.MessageCallbacks
import app.data.callbacks.ParkingCallbacks
import app.payment2.MobilePresenter
import permissions.PermissionRequester
import session.PresenterSession
import app.buyrate.listeners.RoutePlanCallbacks
import app.ui.main.SearchCallbacks
import app.session4.ActivityCallback
import app.support.DetectorViewUtils
import vehicles.VehicleCallbacks
import java.io.ByteArrayInputStream
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Handler
import android.text.Html
import android.widget.Toast
import app.capture.DispatchRunnable
import app.config.DeviceUtils
import app.config.RequestCodes
import app.dialog.DialogCallback
import app.keys.MapEvent
import app.overlay.MapOverlay
import app.irregularity.list.VehiclePagerAdapter
import pub.devrel.easypermissions.AfterPermissionGranted
import app.request.RequestParams
import app.permissions.PermissionUtils
import br.com.renvavex.plataformamobc.ui.activities.bike.CytaDorActivity
import com.github.clans.fab.FloatingActionButton
import android.os.Build
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import click.LimitBackClickListener
import br.com.renvavex.plataformamobc.data.models.Popup
import com.github.clans.fab.FloatingActionMenu
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import android.os.Looper
import app.map.LocationUpdateCallback
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import de.hdodenhof.circleimageview.CircleImageView
import app.di.DependencyModule
import app.map.InfoDialogCallback
import io.reactivex.disposables.CompositeDisposable
import flavors.AppFlavors
import app.databinding.ToolbarBinding
import config.AppConfig
import app.ui.callback.PopupDialogFragment
import utils.ViewUtils
import app.config.HistoryViewModel
import app.capture.StepTimerTask
import dialogs.ErrorDialog
import com.google.android.gms.common.GoogleApiAvailability
import pub.devrel.easypermissions.EasyPermissions
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import android.content.ActivityNotFoundException
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.view.animation.OvershootInterpolator
import app.handlers.AnimatorListenerHandler
import br.com.renvavex.plataformamobc.data.models.Message
import app.config.VehicleTimerHelper
import app.feature.UiCompat.Companion.isBicicletar
import app.feature.UiCompat.Companion.isBikebh
import app.feature.UiCompat.Companion.isBikeniteroi
import app.feature.UiCompat.Companion.isBikes
import app.feature.UiCompat.Companion.isBikesantos
import app.feature.UiCompat.Companion.isBikevitoria
import app.feature.UiCompat.Companion.isCaraguatatuba
import app.feature.UiCompat.Companion.isCaruaru
import app.feature.UiCompat.Companion.isFortaleza
import app.feature.UiCompat.Companion.isMarica
import app.feature.UiCompat.Companion.isPetrolina
import app.feature.UiCompat.Companion.isSantos
import app.feature.UiCompat.Companion.isUfjf
import app.feature.UiCompat.Companion.isZaearacaju
import app.feature.UiCompat.Companion.isZaebarueri
import app.feature.UiCompat.Companion.isZaecamacari
import app.feature.UiCompat.Companion.isZaepalmares
import app.feature.UiCompat.Companion.isZaepiracicaba
import app.feature.UiCompat.Companion.isZaeserra
import app.network.DeviceInfo
import app.request.ExtendedRequestParams
import android.text.TextUtils
import directions.RouteRequest
import permissions.PermissionRationaleDialog
import routes.RouteView
import station.StationInteractor
import app.map.BikeDialogClickListener
import app.map.MapLazyInitializer

/**
 * Map screen for bike stations and parked vehicles. It is registered as the listener for many
 * presenter and map callbacks, so its state fields are written from those callbacks in whatever
 * order responses arrive.
 * Map screen that wires the filter menu, FAB labels and visibility, and the startup notice dialog,
 * and shows or clears each marker group in response to map events.
 */
@Suppress("ReplaceNotNullAssertionWithElvisReturn")
class BikeMapFragment : MapsFragment(),
    MapReadyCallback,
    ConnectionListener,
    ConnectionFailureListener,
    PermissionCallbacks,
    VehicleActionListener,
    BaseView,
    PageChangeListener,
    MapScreen,
    TicketListener,
    CameraIdleListener,
    View.OnClickListener,
    StationListener,
    JourneyListener,
    FilterListener,
    ParkingListener,
    PanelListener,
    OnMarkerClickListener,
    DialogListener,
    MapCallbacks,
    LocationCallbacks,
    StationCallbacks,
    PermissionRequester,
    ActivityCallback,
    ButtonCallback,
    VehicleCallbacks,
    LimitBackClickListener,
    RoutePlanCallbacks,
    InfoWindowCallbacks,
    ActionCallbacks,
    SearchCallbacks,
    ParkingCallbacks,
    CytaDorView,
    MessageCallbacks,
    MarkerCallbacks,
    ErrorCallbacks,
    OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    InfoDialogCallback {
    /**
     * The fused location client. onResume creates it when it is null and onStop sets it back to
     * null, so startLocationUpdates skips the last-location read and the update request whenever
     * it is null.
     */
    var locationClient: FusedLocationProviderClient? = null

    var currentLocation: Location? = null

    var userLatLng: LatLng? = null

    /**
     * The callback registered by startLocationUpdates. onStop passes this same instance to
     * removeLocationUpdates and then clears it; every startLocationUpdates call stores a new
     * instance here.
     */
    internal var locationCallback: LocationUpdateCallback? = null

    /**
     * Destination for openNavigation and requestRoute. onPageScrolled sets it to an active
     * vehicle's usage position or to a station card's position; until then it is null and
     * openNavigation shows the position warning instead.
     */
    var cameraTarget: LatLng? = null

    var screenLanguages: ScreenLanguages? = null

    var lastCameraPosition: LatLng? = null

    var mapReady = false

    var pendingAction = 0

    var mainPresenter: MultiPresenter? = null

    var preferenceStore: PreferenceStore? = null

    var mapPresenter: MultiPresenter? = null


    var cameraMoved = false

    var previousStation: CytaDor? = null

    /**
     * Created in onResume and cancelled in onPause and onDestroyView. A cancelled java.util.Timer
     * cannot schedule again, so onResume builds a new one each time instead of reusing this one.
     */
    var refreshTimer: Timer? = null

    var nearbyItems: ArrayList<Any>? = null

    var mainActivity: MainActivity? = null

    /**
     * The parent passed to onCreateView. addVehicleMarker inflates its label layout against it
     * without attaching, so the label gets this container's layout parameters.
     */
    var container: ViewGroup? = null

    /**
     * The last user seen by onParkingActivated or onResume. onParkingActivated writes its balance
     * into the balance text.
     */
    var user: User? = null

    /**
     * Set to true on the first loadKmlLayer call, even when no KML text was found. Until then
     * onPageScrolled stores cameraTarget but does not animate the camera.
     */
    var kmlLoaded = false


    var currentVehicle: Vehicle? = null

    var highlightedStation: CytaDor? = null




    var lastKnownLocation: Location? = null

    /**
     * Both dependencies are built by MapLazyInitializer on first read and are told apart by the
     * second argument. Kotlin's lazy with a single initializer is synchronized, so each one is
     * built once. getViewModel casts dataDependency's value to the pager adapter.
     */
    val screenDependency = lazy(MapLazyInitializer(this, 0))

    val dataDependency = lazy(MapLazyInitializer(this, 1))

    /**
     * Starts as a fresh request. onCreateView replaces it, onStop sets it to null, and onResume
     * makes a new one before startLocationUpdates sets its priority and interval.
     */
    var locationRequest: LocationRequest? = LocationRequest()

    var transportType = TransportType.BIKE


    /**
     * Fastest update interval in milliseconds, that is one second, which startLocationUpdates
     * copies onto locationRequest.
     */
    val fastestIntervalMs = 1000L


    var filterText = ""

    val bikeStations = ArrayList<Any>()


    val vehicle2s = ArrayList<Any>()


    val vehicleMarkers = ArrayList<Any>()

    val ticketMarkers = ArrayList<Any>()

    var visibleItems = ArrayList<Any>()

    /**
     * addVehicleMarker stores one marker per licence plate here, in insertion order. A second
     * vehicle with the same plate, or two vehicles with no plate (both keyed by the empty text),
     * replaces the earlier entry, while the earlier marker stays on the map.
     */
    val markersById = LinkedHashMap<Any, Any>()

    /**
     * Passed to the presenter's showTicketMarkers by refreshMarkers, so it selects the ticket
     * markers drawn.
     */
    var selectedVehicleType = VehicleType2.BIKE

    var stationStatusFilter = BikeStatus.AVAILABLE

    var showBikes = true

    var showElectricBikes = true

    var showStations = true

    var showCars = true

    var showMotos = true

    var showScooters = true

    var showTickets = true

    var showParking = true

    /**
     * Flipped by the agent FAB. handleEvent draws the available-bike layer while it is true and
     * removes that layer's markers while it is false.
     */
    override var agentEnabled = true

    /**
     * Flipped by the route FAB. When it becomes true a route is requested, and when it becomes
     * false the drawn route line is removed. It starts as true.
     */
    override var firstLoad = true

    val locationRequestCode = 101




    /**
     * Runs when the pager settles on a card. It records the index in selectedIndex and, depending
     * on the card's type, shows or hides the bottom panel and moves the camera. Example: a vehicle
     * whose usage is inactive, with no single pass and type "C", shows the panel; the same vehicle
     * with type "B", or any vehicle with an active usage, hides it.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float) {
        selectedIndex = position
        // The card comes from the adapter's own item list, so the position indexes the same list
        // that loadVehicleCards stored.
        val item: Any = getViewModel().items[position]
        if (item is Vehicle) {
            val usage: Usage? = item.usage
            if (usage != null) {
                // For an inactive usage without a single pass, the panel is offered for every
                // vehicle type except "B".
                if (!usage.actived && !item.singlePass) {
                    if (item.type != "B") {
                        setPanelVisible(true)
                    } else {
                        setPanelVisible(false)
                    }
                } else {
                    setPanelVisible(false)
                    // An active usage moves the destination to the usage's coordinates.
                    // longitude!! throws when the usage has no longitude.
                    if (googleMap != null && usage.actived) {
                        val target = LatLng(usage.latitude, usage.longitude!!)
                        cameraTarget = target
                        // The camera animates only after loadKmlLayer has run once. Before that
                        // the target is still stored for navigation and routes, but the view does
                        // not move.
                        if (kmlLoaded) {
                            val map = googleMap
                            if (map != null) {
                                CameraUtils.animateTo(map, target, zoomLevel)
                            }
                        }
                    }
                }
                // Only journey states 4 and 5 show the status view
                val status = usage.jorneyStatus
                // Example: status 4 or 5 shows the view; 0, 3 or any other value hides it.
                binding!!.usageStatusView.visibility =
                    if (status != 0 && status != 3 && (status == 4 || status == 5)) View.VISIBLE else View.GONE
            }
            // This runs after the usage branch, so a registered vehicle keeps the panel hidden
            // whatever that branch decided.
            if (item.cadastrado) {
                setPanelVisible(false)
            }
        } else if (item is CytaDor && googleMap != null) {
            // A station card moves the destination to the station, and a missing latitude or
            // longitude becomes 0.0. This needs a map instance; without one the destination is
            // left unchanged.
            val target = LatLng(item.latitude ?: 0.0, item.longitude ?: 0.0)
            cameraTarget = target
            if (kmlLoaded) {
                val map = googleMap
                if (map != null) {
                    CameraUtils.animateTo(map, target, zoomLevel)
                }
            }
        }
    }

    /**
     * Rebuilds the card list from stored preferences and hands it to the pager. onResume,
     * onParkingActivated and onBikesParkingLoaded call it, so the cards follow whatever those
     * callers just wrote into appPreferenceHelper.
     */
    override fun loadVehicleCards() {
        val vehicles = ArrayList<Any>()

        // Tenant checks pick the card source. The first group of five gets bike-type vehicles plus
        // unused tickets and cached extra cards, the second group of eight gets the stored station
        // list, and every other tenant gets all stored vehicles.
        if (!UiCompat.isNorthTenant() && !UiCompat.isSouthTenant() && !UiCompat.isEastTenant() && !UiCompat.isWestTenant() && !UiCompat.isCentralTenant()) {
            if (!UiCompat.isCoastTenant() && !UiCompat.isHillTenant() && !UiCompat.isRiverTenant() && !UiCompat.isLakeTenant() && !UiCompat.isValleyTenant() && !UiCompat.isIslandTenant() && !UiCompat.isPortTenant() && !UiCompat.isBayTenant()) {
                vehicles.addAll(appPreferenceHelper.vehicles)
            } else {
                // A missing station answer or station list leaves the list empty, so the pager
                // shows no cards.
                val data = appPreferenceHelper.stations.response
                if (data != null) {
                    val stations = data.stations
                    if (stations != null) {
                        vehicles.addAll(stations)
                    }
                }
            }
        } else {
            // Only vehicles of type "B" are kept. A ticket is dropped only when its used flag is
            // true; null and false are kept. Example: tickets with used = true, null and false
            // leave two tickets.
            vehicles.addAll(appPreferenceHelper.vehicles.filter { it.type == "B" })
            val tickets = appPreferenceHelper.tickets
            if (tickets != null) {
                vehicles.addAll(tickets.filter { (it as Ticket).used != true })
            }
            vehicles.addAll(CardCache.getExtraCards())
        }

        // The view model is both the item holder and the pager adapter, so items are updated
        // before it is attached; the card shown before a refresh stays shown.
        val shown = binding!!.viewPager.currentItem
        getViewModel().updateItems(vehicles)
        binding!!.viewPager.adapter = getViewModel()
        binding!!.viewPager.setCurrentItem(shown, false)
        // The limit is the stored vehicle count, not the size of the combined list: 3 stored
        // vehicles and 5 tickets give 3. ViewPager raises values below 1 to 1.
        binding!!.viewPager.offscreenPageLimit = appPreferenceHelper.vehicles.size
        binding!!.viewPager.addOnPageChangeListener(this)
    }

    /**
     * Builds an alert dialog for a vehicle action and shows it only while the fragment is added.
     * The pager is first put back on selectedIndex, so the card on screen matches the dialog.
     */
    override fun showActionDialog(
        title: String?, message: String?,
        vehicle: Vehicle?, actionType: ActionType
    ) {
        val builder = g_2(requireActivity())
        builder.setTitle(title)
        builder.setMessage(message)
        if (isAdded) {
            val pager: ViewPager = binding!!.viewPager
            pager.currentItem = selectedIndex
            if (vehicle != null) {
                // Only two action ordinals get a confirm button: ordinal 9 uses
                // ReleaseConfirmClickListener kind 1 and ordinal 13 uses kind 0. Every other
                // action shows only the text and the negative button, and without a vehicle the
                // dialog has no buttons at all.
                val ordinal = actionType.ordinal
                if (ordinal != 9) {
                    if (ordinal == 13) {
                        builder.setPositiveButton(getString(2131952296), ReleaseConfirmClickListener(this, vehicle, 0))
                    }
                } else {
                    builder.setPositiveButton(getString(2131952622), ReleaseConfirmClickListener(this, vehicle, 1))
                }
                builder.setNegativeButton(getText(2131951746), BikeDialogClickListener(this, 2))
            }
            builder.show()
        }
    }

    /**
     * Runs three independent steps on the current locationClient and locationRequest: reading the
     * last known location, checking the device location settings, and requesting continuous
     * updates. onResume, onActivityResult and locationTask call it. A null client or request skips
     * the steps that need it. Any exception, including the SecurityException from a missing
     * permission, is printed and swallowed, so no updates start and the user sees nothing.
     */
    override fun startLocationUpdates() {
        try {
            val client = locationClient
            if (client != null) {
                // The last known location goes to LocationFunction kind 0 through SuccessAdapter.
                // The task can succeed with a null location when the device has none.
                val lastLocationTask = client.getLastLocation()
                val callback = LocationFunction(0, this)
                val listener = SuccessAdapter(3, callback)
                lastLocationTask.addOnSuccessListener(listener)
            }
            // High accuracy updates at the configured fastest interval
            val priorityRequest = locationRequest
            if (priorityRequest != null) {
                // The request checks the priority itself, so an invalid value fails here.
                priorityRequest.priority = 100
            }
            val intervalRequest = locationRequest
            if (intervalRequest != null) {
                val interval = fastestIntervalMs
                // Example: fastestIntervalMs is 1000, so updates are never delivered more than
                // once per second, even when other apps request faster ones.
                intervalRequest.fastestInterval = interval
            }
            val settingsSource = locationRequest
            var task: Task<LocationSettingsResponse>? = null
            val settingsBuilder: LocationSettingsRequest.Builder?
            if (settingsSource != null) {
                settingsBuilder = LocationSettingsRequest.Builder()
                settingsBuilder.addLocationRequest(settingsSource)
                settingsBuilder.setAlwaysShow(true)
            } else {
                settingsBuilder = null
            }
            val context = context
            val settingsClient: SettingsClient? =
                if (context != null) LocationServices.getSettingsClient(context) else null
            if (settingsBuilder != null) {
                val settingsRequest = settingsBuilder.build()
                if (settingsClient != null) {
                    // Checks whether the device settings satisfy the request. Success goes to
                    // LocationFunction kind 1 and failure to ResultHandler kind 1, which receives
                    // the settings exception.
                    task = settingsClient.checkLocationSettings(settingsRequest)
                }
            }
            if (task != null) {
                val callback = LocationFunction(1, this)
                val listener = SuccessAdapter(4, callback)
                task.addOnSuccessListener(listener)
            }
            if (task != null) {
                val listener = ResultHandler(1, this)
                task.addOnFailureListener(listener)
            }
            // The callback is stored before updates are requested, so onStop can remove exactly
            // this instance. Updates arrive on the main looper, so the callback runs on the UI
            // thread.
            val updatesCallback = LocationUpdateCallback(this)
            locationCallback = updatesCallback
            val updatesClient = locationClient
            if (updatesClient != null) {
                val updatesRequest = locationRequest
                if (updatesRequest != null) {
                    updatesClient.requestLocationUpdates(updatesRequest, updatesCallback, Looper.getMainLooper())
                }
            }
        } catch (e2: SecurityException) {
            e2.printStackTrace()
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }

    /**
     * Asks the presenter to draw ticket markers for the selected vehicle type from the stored
     * tickets. With no stored tickets nothing is requested and the current markers stay.
     */
    override fun refreshMarkers() {
        val tickets = appPreferenceHelper.tickets
        if (tickets != null) {
            getPresenter().showTicketMarkers(selectedVehicleType, tickets, appPreferenceHelper)
        }
    }

    /**
     * Ends [vehicle]'s parking: its usage token with the session fields go to the park presenter
     * (the same request the parking popup's finish sends); the answer arrives in onParkingActivated.
     */
    override fun finishParking(vehicle: Vehicle?) {
        // A null vehicle sends nothing. The user token is sent unless it is empty, in which case
        // the access token goes instead; sendCytaDorRequest, finishJourney and sendStationRequest
        // make the same choice.
        if (vehicle == null) return
        val token = if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken
        activeParkPresenter.registerParking(
            api.params.TokenParams(
                mapOf(
                    "usageToken" to vehicle.usage?.usageToken.toString(),
                    "imei" to appPreferenceHelper.imei,
                    "userToken" to token,
                    "globalid" to userId.orEmpty()
                )
            )
        )
    }

    /** The stations just stored: the pager's cards are built again, from them where the flavor shows station cards. */
    override fun onBikesParkingLoaded(plots: ArrayList<Any>) = loadVehicleCards()

    /** The station presenter's answer (the map's station request, a station report) is the map's stations. */
    override fun showStations(response: br.com.renvavex.plataformamobc.data.models.response.StationResponse) = onStationsLoaded(response)

    /**
     * When the Google API client connects, location starts through locationTask, which first asks
     * for fine location permission if it is missing.
     */
    override fun onConnected(bundle: Bundle?) {
        locationTask()
    }
    /**
     * Holds the KML layer that loadKmlLayer loaded. handleEvent's KML branch and clearMarkers use
     * it to take that layer off the map; a new loader replaces it on each successful load.
     */
    var kmlLoader: KmlLoader? = null
    var mapStyleHelper: MultiPresenter? = null
    var stationStyleHelper: MultiPresenter? = null
    var presenterSession: PresenterSession? = null
    lateinit var main: MainActivity
    /**
     * Flipped by the parking-meter FAB. handleEvent's BIKE_STATIONS branch draws the bike-station
     * layer while it is true and removes stationMarkers while it is false.
     */
    override var bikeEnabled = true
    /**
     * Flipped by the station FAB. handleEvent's E_BIKES branch draws the electric-bike layer while
     * it is true and removes those markers while it is false.
     */
    override var electricPending: Boolean = true
    var vehiclesLoaded = false
    var stationsLoaded = false

    /**
     * Stores the ticket answer and decides what the user must confirm before a station request is
     * sent. The progress bar is hidden first, so it clears even when no dialog appears.
     */
    override fun onTicketsResponse(response: TicketsResponse) {
        binding!!.pbMap.visibility = View.GONE
        appPreferenceHelper.setTicketsResponse(response)

        // A free ticket is an AVAILABLE ticket without an additional fee, and a null fee flag
        // counts as no fee. The second search takes any AVAILABLE ticket, so it only differs when
        // every available ticket carries a fee. Example: for tickets [AVAILABLE with fee,
        // AVAILABLE with fee null], the second ticket is free and is used.
        val freeTicket = response.response?.tickets?.find {
            it.status?.type == BikeStatus.AVAILABLE.name && it.additionalFee != true
        }

        val activeOrAvailableTicket = response.response?.tickets?.find {
            it.status?.type == BikeStatus.AVAILABLE.name
        }

        if (freeTicket != null) {
            // Fluxo para bicicletas gratuitas
            ticket = freeTicket
            // When lastStation is null the id becomes the text "null". That is not "0", so
            // sendCytaDorRequest takes the by-station request.
            sendCytaDorRequest(lastStation?.stationId.toString())
        } else if (activeOrAvailableTicket != null) {
            // Fluxo para bicicletas com custo ou status RESERVED
            ticket = activeOrAvailableTicket

            // parkingStatus decides the paid path. RESERVED sends the station request at once,
            // AVAILABLE asks for confirmation first, and any other status stops after storing the
            // ticket.
            if (parkingStatus == BikeStatus.RESERVED) {
                sendCytaDorRequest(lastStation?.stationId.toString())
            } else if (parkingStatus == BikeStatus.AVAILABLE) {
                if (isAdded) {
                    val messageConfirmPass = g_2(requireActivity())
                    messageConfirmPass.setTitle("")
                    messageConfirmPass.setMessage(ticket!!.messageBeforeUse)
                    // The OK label sits on the negative button (listener kind 3) and the Cancel
                    // label on the positive button (kind 4). Swapping them changes which listener
                    // kind runs for each label.
                    messageConfirmPass.setNegativeButton(
                        getText(R.string.basic_ok),
                        BikeDialogClickListener(this, 3)
                    )
                    messageConfirmPass.setPositiveButton(
                        getString((R.string.cancel)),
                        BikeDialogClickListener(this, 4)
                    )
                    messageConfirmPass.show()
                }
            }
        } else {
            // Fluxo para situações onde nenhum bilhete foi encontrado
            // Textos configurados para o aviso NO_PASS_POPUP
            val screenConfig =
                appPreferenceHelper.screenLanguages?.find { it?.name == NoticeType.NO_PASS_POPUP.toString() }
            // When no NO_PASS_POPUP text is configured, both the title and the message are null
            // and the dialog shows only its buttons.
            if (isAdded) {
                val messageConfirmPass = g_2(requireActivity())
                messageConfirmPass.setTitle(screenConfig?.title)
                messageConfirmPass.setMessage(screenConfig?.description)
                messageConfirmPass.setPositiveButton(
                    getString((R.string.cancel)),
                    BikeDialogClickListener(this, 5)
                )
                messageConfirmPass.setNegativeButton(
                    getText(R.string.basic_ok),
                    DialogDismissListener(6)
                )
                messageConfirmPass.show()
            }
        }
    }

    /**
     * Picks one stored KML text by flavor and vehicle type, turns it into a byte stream and loads
     * it onto the map through a new KmlLoader. The when takes the first branch that matches, so a
     * flavor in the first group always uses the project KML, even for bikes.
     */
    override fun loadKmlLayer(vehicleType: VehicleType2?) {
        var kmlStream: ByteArrayInputStream? = null

        when {

            UiCompat.isFlavorAlpha() || UiCompat.isFlavorBeta() || UiCompat.isFlavorGamma() || UiCompat.isFlavorDelta() || UiCompat.isFlavorEpsilon() || UiCompat.isFlavorZeta() || UiCompat.isFlavorEta() || UiCompat.isFlavorTheta() -> {
                kmlStream = appPreferenceHelper.bikeProject?.kml?.content?.let {
                    ByteArrayInputStream(
                        it.toByteArray()
                    )
                }
            }

            // A vehicle type of BIKE, or any flavor of the second group, uses the stored bike KML.
            vehicleType == VehicleType2.BIKE || UiCompat.isFlavorIota() || UiCompat.isFlavorKappa() || UiCompat.isFlavorLambda() || UiCompat.isFlavorMu() || UiCompat.isFlavorNu() -> {
                kmlStream =
                    appPreferenceHelper.kmlBike?.content?.toByteArray()?.let { ByteArrayInputStream(it) }
            }

            else -> {
                // Everything else uses the plot's bike KML for one flavor and the parking KML for
                // the rest. A missing text leaves the stream null.
                kmlStream = if (UiCompat.isFlavorXi()) {
                    appPreferenceHelper.mapPlot?.plot?.bike?.kml?.let {
                        ByteArrayInputStream(
                            it.toByteArray()
                        )
                    }
                } else {
                    appPreferenceHelper.kmlParking?.content?.let {
                        ByteArrayInputStream(
                            it.toByteArray()
                        )
                    }
                }
            }
        }

        // The legend is decided only on the first call. Later calls still load KML but never
        // change the legend, and the flag is set even when no KML text was found.
        if (!kmlLoaded) {
            kmlLoaded = true
            if ((!UiCompat.isFlavorAlpha() || UiCompat.isFlavorBeta() || !UiCompat.isFlavorGamma() || !UiCompat.isFlavorDelta() || UiCompat.isFlavorEpsilon() || UiCompat.isFlavorZeta() || UiCompat.isFlavorEta() || UiCompat.isFlavorTheta()) && vehicleType != VehicleType2.BIKE
            ) {
                binding!!.mapLegend.visibility = View.VISIBLE
            }
        }

        try {
            // With no KML text, or no map yet, nothing is loaded and kmlLoader keeps its previous
            // value. Load errors are logged and swallowed.
            kmlStream?.let {
                googleMap?.let {
                    kmlLoader = KmlLoader(it, kmlStream, requireContext())
                    kmlLoader!!.load()
                }
            }
        } catch (e: Exception) {
            Log.e("KML", "Erro no kml", e)
        }
    }

    /**
     * Handles the park presenter's answer, including the one produced by finishParking's request.
     * The returned user and vehicles are saved first, so loadVehicleCards and refreshMarkers at
     * the end build from the new data.
     */
    override fun onParkingActivated(response: ActivateParkingResponse) {

        if (response.response != null) {
            appPreferenceHelper.setUser(response.response?.user)
            appPreferenceHelper.setVehicles(response.response?.vehicles)
            val error = response.response?.error
            // Only errors flagged to be shown open the OK dialog, and only while the fragment is
            // added.
            if (error != null && error.show) {
                val dialog = UiHelper.createOkErrorDialog(
                    requireActivity(),
                    error, this
                )
                if (isAdded) {
                    dialog.show()
                }
            }
        }

        if (response.response != null) {
            // The balance text changes only when the answer carries a user.
            if (response.response?.user != null) {
                user = response.response?.user
                binding!!.balanceText.text = user!!.balance
            }
        }

        // These three calls run even for an empty answer. In that case cards, the host's state and
        // ticket markers are rebuilt from what was stored before.
        loadVehicleCards()
        mainActivity?.refreshState()
        refreshMarkers()
    }

    override fun showLoading(show: Boolean) {
        // The change is posted to the UI thread as UiTaskRunnable kind 0, so callers on any thread
        // can use it. A fragment without an activity skips it.
        activity?.apply {
            runOnUiThread(UiTaskRunnable(0, this@BikeMapFragment, show))
        }
    }

    override fun onMapReadyChanged(isMapReady: Boolean) {}

    override fun onConnectionSuspended(cause: Int) {}
    override fun onConnectionFailed(connectionResult: ConnectionResult) {}

    override fun showError(error: ErrorMessage) {
        // A detached fragment drops the error without showing anything.
        if (isAdded) {
            val dialog = UiHelper.createErrorDialog(
                requireActivity(),
                error
            )
            dialog.show()
        }
    }

    /**
     * Draws a labelled marker at an active vehicle's usage position. The licence plate is inflated
     * into a TextView, and IconGenerator turns it into a bitmap tinted with the given colour
     * resource. The marker is anchored at (0.5, 1), bottom centre, so the label's tip sits on the
     * position. Vehicles without usage are skipped, and longitude!! throws when the usage has
     * none.
     */
    fun addVehicleMarker(vehicle: Vehicle, iconRes: Int) {
        if (vehicle.usage != null) {
            val carExhibitionName = vehicle.licensePlate ?: ""
            val latLng2 = LatLng(vehicle.usage!!.latitude, vehicle.usage!!.longitude!!)  // Posição do carro

            // Cria instância do label (infowindow customizado)
            val customInfoWindow = LayoutInflater.from(context).inflate(
                R.layout.map_cluster_item,
                container, false
            ) as TextView
            customInfoWindow.text = carExhibitionName

            // Configura o gerador de ícones
            val iconGenerator = IconGenerator(context).apply {
                setColor(ContextCompat.getColor(requireActivity(), iconRes))
                setContentView(customInfoWindow)
            }

            val icon = iconGenerator.makeIcon()
            val markerOptions = MarkerOptions()
                .position(latLng2)
                .icon(BitmapDescriptorFactory.fromBitmap(icon))
                .anchor(0.5f, 1f)
            val carLabelMarker = googleMap?.addMarker(markerOptions)
            if (carLabelMarker != null) {
                // The marker is recorded under its plate only when a map existed and returned a
                // marker.
                markersById[carExhibitionName] = carLabelMarker
            }
        }
    }

    /**
     * Replaces all station markers. The ones in listeners are removed from the map, then one
     * marker per stored station is added, first with the default bike bitmap and then with a
     * generated icon showing the count the type selects. The title is that count and the tag and
     * snippet are the station number, which onMarkerClick matches on. Example: FILTER_BY_BIKES for
     * station 12 with 3 bikes gives title "3" and snippet "12". An error ends the loop and is
     * logged.
     */
    override fun refreshStationMarkers(type: MarkerType) {
        try {
            // Remove marcadores antigos
            listeners.forEach {
                it.remove()
            }
            listeners.clear()

            val stations = appPreferenceHelper.stations.response?.stations

            // Adiciona os marcadores de estações
            stations?.forEach { station ->
                val latLng = LatLng(station.latitude ?: 0.0, station.longitude ?: 0.0)

                val marker = googleMap?.addMarker(
                    MarkerOptions().position(latLng)
                )
                if (marker != null) {
                    // The resource is decoded again for every station and copied as a mutable
                    // ARGB_8888 bitmap before it becomes the icon. A MarkerType outside the four
                    // groups keeps this icon and gets no title.
                    val bitmap = BitmapFactory.decodeResource(
                        requireContext().resources,
                        R.drawable.ic_marker_bike_0001
                    )
                        .copy(Bitmap.Config.ARGB_8888, true)

                    marker.setIcon(
                        BitmapDescriptorFactory.fromBitmap(bitmap)
                    )
                }
                when (type) {
                    MarkerType.SPACES, MarkerType.FILTER_BY_STATIONS -> {

                        // The station with the same number as selectedStation gets the highlighted
                        // icon, where the last argument is true. With no selection, every station
                        // gets the plain icon.
                        if (selectedStation != null && station.numero == selectedStation?.numero) {
                            marker?.setIcon(
                                DetectorViewUtils.createStationMarker(
                                    requireActivity(),
                                    station, station.numero.toString(), true
                                )
                                    ?.let {
                                        BitmapDescriptorFactory.fromBitmap(
                                            it
                                        )
                                    }
                            )
                        } else {
                            marker?.setIcon(
                                DetectorViewUtils.createStationMarker(
                                    requireActivity(),
                                    station, station.numero.toString(), false
                                )?.let {
                                    BitmapDescriptorFactory.fromBitmap(
                                        it
                                    )
                                }

                            )
                        }

                        marker?.setTitle(station.numero.toString())
                    }

                    MarkerType.BIKES, MarkerType.FILTER_BY_BIKES -> {
                        if (selectedStation != null && station.numero == selectedStation?.numero) {
                            marker?.setIcon(
                                DetectorViewUtils.createStationMarker(
                                    requireActivity(),
                                    station, station.bikeQuantity.toString(), true
                                )?.let {
                                    BitmapDescriptorFactory.fromBitmap(
                                        it
                                    )
                                }
                            )
                        } else {
                            marker?.setIcon(
                                DetectorViewUtils.createStationMarker(
                                    requireActivity(),
                                    station, station.bikeQuantity.toString(), false
                                )?.let {
                                    BitmapDescriptorFactory.fromBitmap(
                                        it
                                    )
                                }
                            )
                        }
                        marker?.setTitle(station.bikeQuantity.toString())
                    }

                    MarkerType.SLOTS, MarkerType.FILTER_BY_POSITIONS -> {
                        if (selectedStation != null && station.numero == selectedStation?.numero) {
                            marker?.setIcon(

                                DetectorViewUtils.createStationMarker(
                                    requireActivity(),
                                    station, station.availableSpot.toString(), true
                                )?.let {
                                    BitmapDescriptorFactory.fromBitmap(
                                        it
                                    )
                                }
                            )
                        } else {
                            marker?.setIcon(
                                DetectorViewUtils.createStationMarker(
                                    requireActivity(),
                                    station, station.availableSpot.toString(), false
                                )?.let {
                                    BitmapDescriptorFactory.fromBitmap(
                                        it
                                    )
                                }
                            )
                        }
                        marker?.setTitle(station.availableSpot.toString())
                    }

                    MarkerType.ELECTRIC_BIKES, MarkerType.FILTER_BY_ELETRIC -> {
                        if (selectedStation != null && station.numero == selectedStation?.numero) {
                            marker?.setIcon(

                                DetectorViewUtils.createStationMarker(
                                    requireActivity(),
                                    station, station.bikeEletricaQuantity.toString(), true
                                )?.let {
                                    BitmapDescriptorFactory.fromBitmap(
                                        it
                                    )
                                }
                            )
                        } else {
                            marker?.setIcon(
                                DetectorViewUtils.createStationMarker(
                                    requireActivity(),
                                    station, station.bikeEletricaQuantity.toString(), false
                                )?.let {
                                    BitmapDescriptorFactory.fromBitmap(
                                        it
                                    )
                                }
                            )
                        }
                        marker?.setTitle(station.bikeEletricaQuantity.toString())
                    }
                }

                marker?.setTag(station.numero.toString())
                marker?.setSnippet(station.numero.toString())
                // The map holds one click listener, so each iteration's call replaces the previous
                // one with this same fragment.
                googleMap?.setOnMarkerClickListener(this)
                marker?.let { listeners.add(it) }
            }
        } catch (e: Exception) {
            Log.e("ERROR", "Error ao montar o pinos ", e)
        }
    }

    /**
     * The station presenter set in onCreateView. sendCytaDorRequest and submitStationReport send
     * through it. Because it is lateinit, reading it before onCreateView throws.
     */
    lateinit var cytaDorPresenter: MultiPresenter

    /** The vehicle card pager's adapter (built once by the data dependency). */
    fun getViewModel() = dataDependency.value as VehiclePagerAdapter

    /**
     * The JVM setter name is setIsLoading. The bike FAB flips it, and handleEvent's BIKE_ROUTE
     * branch reads it to draw or remove the route markers.
     */
    @set:JvmName("setIsLoading")
    var isLoading = false

    /**
     * mapLoading and vacationsVisible record which count filter is active. mapLoading means
     * station numbers and vacationsVisible means free positions; both false means the bike count
     * or the electric count.
     */
    var mapLoading = false
    var vacationsVisible = false

    /**
     * requestRoute removes it before each new request, and the route FAB removes it when switched
     * off.
     */
    var routeLine: com.google.android.gms.maps.model.Polyline? = null
    lateinit var finishJourneyRequest: MapOverlay
    /**
     * Set by onPermissionDenied, and nothing in this class resets it to false.
     */
    var permissionDenied = false
    var itemList: ArrayList<Any>? = null
    /**
     * Request code for the station list activity. It is used both to start that activity in
     * onClick and to recognise its result in onActivityResult.
     */
    val stationListRequestCode: Int = RequestCodes.STATION_LIST_REQUEST

    /* ---------------- activity result ---------------- */

    @Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        // 16061 is the request code onPermissionsDenied gives the rationale dialog, so this branch
        // runs when a result comes back for that dialog.
        if (requestCode == 16061) {
            Toast.makeText(
                context,
                "Location:\n" + "Location: %s",
                Toast.LENGTH_SHORT
            ).show()
        }

        // Result code 1 with OK restarts location through locationTask. It also moves the camera
        // directly, without animation, to lastLocation2 when both the map and that location exist.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            locationTask()
            if (googleMap != null && lastLocation2 != null) {
                CameraUtils.moveCamera(
                    googleMap!!,
                    lastLocation2!!,
                    zoomLevel
                )
            }
        }

        // 125 is locationTask's permission request code. Either code with OK starts location
        // updates directly, without checking the permission again.
        if ((requestCode == 122 || requestCode == 125)
            && resultCode == Activity.RESULT_OK
        ) {

            startLocationUpdates()
        }

        if (requestCode == RequestCodes.VEHICLE_REQUEST) {

            // A returned vehicle becomes lastVehicle, ticket markers are redrawn and the pager
            // goes back to the first card. A pager failure is ignored.
            if (data != null) {

                lastVehicle = data.getParcelableExtra("vehicle")

                refreshMarkers()
                try {
                    binding!!.viewPager.currentItem = 0
                } catch (e: Exception) {
                }
            }
        }

        if (requestCode == stationListRequestCode) {
            // Station markers are redrawn from the stored station answer on every result from the
            // station list, even when the activity returned no data.
            onStationsLoaded(appPreferenceHelper.stations)

            if (data != null) {
                data.getIntExtra("position", 0)
                val cytaDor = data.getParcelableExtra<CytaDor>("station")

                // A picked station is handed, with the stored station list, to DispatchRunnable
                // kind 10 after one second. The handler is bound to the thread running
                // onActivityResult, which is the main thread.
                if (cytaDor != null) {
                    try {
                        appPreferenceHelper.stations.response?.stations?.let {
                            Handler().postDelayed(
                                DispatchRunnable(
                                    it, this,
                                    cytaDor, 10
                                ), 1000
                            )
                        }
                    } catch (ex: Exception) {
                    }
                }

            }
        }

        if (requestCode == RequestCodes.PARKING_REQUEST) {

            if (data != null) {

                // A missing message becomes empty and nothing is shown. Otherwise the HTML message
                // appears in a success dialog that neither back nor an outside touch can close.
                val message = data.getStringExtra(RequestCodes.EXTRA_PARKING_MESSAGE) ?: ""
                if (message != "") {
                    val context = requireContext()
                    val icon: Drawable? = ContextCompat.getDrawable(
                        requireContext(), R.drawable.alert_ic_post_status)
                    val title = getString(R.string.parking_success)
                    val buttonText = getString(R.string.ok_button_text)
                    val callback = DialogCallback(22)

                    val builder = ErrorDialog(context)
                    builder.applyTheme()
                    builder.applyDefaults()
                    builder.icon = icon
                    builder.title = title
                    builder.message = Html.fromHtml(message)
                    builder.positiveText = buttonText
                    builder.centerContent()
                    builder.withButtons()
                    builder.callback = callback
                    builder.cancelable = false
                    builder.canceledOnTouchOutside = false
                    if (isAdded) {
                        builder.show()
                    }
                }
            }
        }
    }

    /**
     * Handles the filter menu's FABs. Each layer toggle flips one flag, recolours its FAB with
     * setFabColor and calls handleEvent, which reads the same flag. The four count filters act as
     * one choice: the pressed FAB is coloured active and the other three inactive, mapIconRes
     * changes, and station markers are redrawn with the matching MarkerType before the menu
     * closes.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.fabAgente) {
            agentEnabled = !agentEnabled
            setFabColor(agentEnabled, binding!!.fabAgente)
            handleEvent(MapEvent.AGENTE)
        } else if (v.id == R.id.fabParquimetro) {
            bikeEnabled = !bikeEnabled
            setFabColor(bikeEnabled, binding!!.fabParquimetro)

            handleEvent(MapEvent.PARQUIMETRO)
        } else if (v.id == R.id.fabStation) {
            // Here handleEvent runs before the colour change, while the other toggles recolour
            // first.
            electricPending = !electricPending

            handleEvent(MapEvent.STATIONS)

            setFabColor(electricPending, binding!!.fabStation)

        } else if (v.id == R.id.fabBike) {
            isLoading = !isLoading
            handleEvent(MapEvent.BIKE)

            setFabColor(isLoading, binding!!.fabBike)

        } else if (v.id == R.id.fabPos) {
            hasError = !hasError
            setFabColor(hasError, binding!!.fabPos)

            handleEvent(MapEvent.POS)
        } else if (v.id == R.id.fabSensor) {
            isReleasing = !isReleasing
            setFabColor(isReleasing, binding!!.fabSensor)

            handleEvent(MapEvent.SENSOR)
        } else if (v.id == R.id.fabKml) {
            inputPending = !inputPending
            setFabColor(inputPending, binding!!.fabKml)

            handleEvent(MapEvent.KML)
        } else if (v.id == R.id.fabNumberBike) {
            setFabColor(true, binding!!.fabNumberBike)

            mapLoading = false
            setFabColor(false, binding!!.fabNumberStation)

            vacationsVisible = false
            setFabColor(false, binding!!.fabNumberVacation)

            setFabColor(false, binding!!.fabEletric)

            // Example: pressing this after the station-number filter turns mapLoading from true to
            // false and redraws every station labelled with its bike count.
            mapIconRes = R.drawable.ic_bici_singular
            refreshStationMarkers(MarkerType.FILTER_BY_BIKES)

            binding!!.famFilter.close(true)

        } else if (v.id == R.id.fabNumberStation) {
            setFabColor(false, binding!!.fabNumberBike)

            mapLoading = true
            setFabColor(true, binding!!.fabNumberStation)

            vacationsVisible = false
            setFabColor(false, binding!!.fabNumberVacation)

            setFabColor(false, binding!!.fabEletric)

            mapIconRes = R.drawable.ic_slot
            refreshStationMarkers(MarkerType.FILTER_BY_STATIONS)

            binding!!.famFilter.close(true)
        } else if (v.id == R.id.fabEletric) {
            setFabColor(false, binding!!.fabNumberBike)

            mapLoading = false
            setFabColor(false, binding!!.fabNumberStation)

            vacationsVisible = false

            setFabColor(false, binding!!.fabNumberVacation)

            // The electric filter has no flag of its own; only its FAB colour records that it is
            // active.
            setFabColor(true, binding!!.fabEletric)

            mapIconRes = R.drawable.ic_bike_eletric
            refreshStationMarkers(MarkerType.FILTER_BY_ELETRIC)

            binding!!.famFilter.close(true)

        } else if (v.id == R.id.fabNumberVacation) {
            setFabColor(false, binding!!.fabNumberBike)

            mapLoading = false
            setFabColor(false, binding!!.fabNumberStation)

            vacationsVisible = true
            setFabColor(true, binding!!.fabNumberVacation)

            mapIconRes = R.drawable.ic_estacao_vaga
            refreshStationMarkers(MarkerType.FILTER_BY_POSITIONS)

            binding!!.famFilter.close(true)

        } else if (v.id == R.id.fabTraject) {
            binding!!.famFilter.close(true)
            // Example: the first press turns firstLoad from true to false and removes the drawn
            // line. The next press sets it back to true and requests a new route.
            firstLoad = !firstLoad
            setFabColor(firstLoad, binding!!.fabTraject)

            if (firstLoad) {
                requestRoute()
            } else {
                // Removes the drawn route line from the map.
                val line = routeLine
                if (line != null) {
                    line.remove()
                }
            }
        } else if (v.id == R.id.fabWALK) {
            binding!!.famFilter.close(true)
            // Walking navigation goes to the same cameraTarget that the cards set.
            openNavigation(DeviceUtils.TRAVEL_MODE_WALKING)
        } else if (v.id == R.id.fabListCytaDor) {
            binding!!.famFilter.close(true)
            // The result comes back in onActivityResult under this code. There the markers are
            // redrawn and a picked station is dispatched.
            startActivityForResult(
                Intent(requireContext(), CytaDorActivity::class.java),
                stationListRequestCode
            )
        }
    }

    /**
     * Starts turn-by-turn navigation to cameraTarget in the Google Maps app. Example: target (1.5,
     * 2.5) with mode m gives google.navigation:q=1.5,2.5&mode=m. When no activity handles that
     * intent, a warning dialog appears; with no target, a position warning appears instead. Both
     * paths throw IllegalArgumentException when the fragment has no activity.
     */
    override fun openNavigation(mode: String) {
        if (cameraTarget != null) {
            val uri =
                "google.navigation:q=" + cameraTarget!!.latitude + "," + cameraTarget!!.longitude + "&mode=" + mode
            val gmmIntentUri = Uri.parse(uri)
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            // Because the intent is limited to the Maps package, resolveActivity finds nothing
            // when that app is missing, which leads to the error dialog.
            mapIntent.setPackage("com.google.android.apps.maps")
            if (mapIntent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(mapIntent)
            } else {
                val activity: Context = activity
                    ?: throw IllegalArgumentException("The context cannot be null.")
                val message = getString(R.string.maps_error)
                val builder = ErrorDialog(activity)
                builder.applyTheme()
                builder.applyDefaults()
                builder.title = activity.getText(R.string.warning)
                builder.message = message
                builder.withoutButtons()
                builder.centerContent()
                builder.cancelable = false
                builder.canceledOnTouchOutside = false
                builder.show()
            }
        } else {
            val activity: Context = activity
                ?: throw IllegalArgumentException("The context cannot be null.")
            val message = getString(R.string.position_error)
            val builder = ErrorDialog(activity)
            builder.applyTheme()
            builder.applyDefaults()
            builder.title = activity.getText(R.string.warning)
            builder.message = message
            builder.withoutButtons()
            builder.centerContent()
            builder.cancelable = false
            builder.canceledOnTouchOutside = false
            builder.show()
        }
    }

    /**
     * Copies the optional arguments into vehicleType, lastVehicle and ticket, and a missing key
     * leaves the field unchanged. onCreateView runs later and sets vehicleType from the flavor,
     * which replaces the argument's value.
     */
    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            arguments?.let { bundle ->
                bundle.getParcelable<TransportType>(RequestCodes.EXTRA_TRANSPORT_TYPE)?.let {
                    vehicleType = it
                }
            }
            arguments?.let { bundle ->
                bundle.getParcelable<Vehicle>(RequestCodes.EXTRA_VEHICLE)?.let {
                    lastVehicle = it
                }
            }

            arguments?.let { bundle ->
                bundle.getParcelable<Ticket>(RequestCodes.EXTRA_TICKET)?.let {
                    ticket = it
                }
            }

        }
    }

    /**
     * Starts location updates when fine location is granted; otherwise it asks for the permission
     * with request code 125. The annotation makes EasyPermissions call this method again once that
     * request is granted, so updates then start without another call.
     */
    @AfterPermissionGranted(125)
    @SuppressLint("InlinedApi")
    fun locationTask() {

        if (PermissionUtils.hasPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            startLocationUpdates()
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.gps_permission_literal), 125, Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    @Override
    override fun onPermissionDenied(requestCode: Int) {
        // Records a denial reported by the permission helper; it does not retry or inform the
        // user.
        permissionDenied = true
    }

    /**
     * True paints the FAB with the dark primary colour and false with the menu colour. The toggles
     * in onClick and onResume use it to mirror their flags.
     */
    override fun setFabColor(
        fabColor: Boolean,
        fab: FloatingActionButton
    ) {
        fab.setColorNormal(
            if (fabColor) ContextCompat.getColor(
                requireContext(),
                R.color.colorPrimaryDark
            ) else ContextCompat.getColor(
                requireContext(),
                R.color.menuColor
            )
        )
    }

    /**
     * Sends a station request through cytaDorPresenter, built from the stored IMEI, the token, the
     * user id and lastLocation2. The id "0" asks by location and any other id asks by station.
     * Example: sendStationRequest passes "0", and onTicketsResponse passes the last station's id.
     * Without a network nothing is sent and the user is not told.
     */
    fun sendCytaDorRequest(stationId: String) {
        val user: User? = appPreferenceHelper.user
        if (user != null) {
            val globalId = user.globalId
            if (globalId != null) {
                // userId keeps its earlier value when the stored user or its globalId is null.
                // finishJourney and submitStationReport reuse whatever value is here.
                userId = globalId
            }
        }
        val userToken =
            if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken
        val imei = appPreferenceHelper.imei
        // Without lastLocation2, both coordinates become the text "null".
        val lat = lastLocation2?.latitude.toString()
        val lng = lastLocation2?.longitude.toString()
        val params = RequestParams(
            imei,
            userToken,
            userId.orEmpty(),
            stationId,
            lat,
            lng
        )
        try {
            val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
            val isConnected: Boolean = activeNetwork?.isConnected == true

            if (isConnected) {

                if (stationId != "0") {
                    cytaDorPresenter.requestByStation(params)
                } else {
                    cytaDorPresenter.requestByLocation(params)
                }
            }

        } catch (error: Exception) {
            Log.e("Plataforma", "Error: ", error)
        }
    }

    /**
     * userId is only filled by sendCytaDorRequest, so it may still be null here. A missing usage turns
     * usageToken into the text "null".
     */
    fun finishJourney(vehicle: Vehicle, hasUserAcceptedFinalizeOuterArea: Boolean) {

        // The acceptance flag is sent as the text "true" or "false", next to the usage token and
        // the user token chosen as in finishParking.
        val params = mapOf(
            Pair("usageToken", vehicle.usage?.usageToken.toString()),
            Pair(
                "userToken",
                if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken
            ),
            Pair(
                "globalid", userId
            ),
            Pair(
                "hasUserAcceptedFinalizeOuterArea",
                hasUserAcceptedFinalizeOuterArea.toString()
            ),
        )
        // The request is stored in the lateinit field before the connection check, so it exists
        // even when nothing is sent. When offline, nothing is sent and nothing is shown.
        finishJourneyRequest = MapOverlay(params)
        try {
            val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
            val isConnected: Boolean = activeNetwork?.isConnected == true

            if (isConnected) {

                presenter.requestFeedbackSubmit(finishJourneyRequest)
            }
        } catch (error: Exception) {
            Log.e("Plataforma", "Error: ", error)
        }
    }
    /**
     * Created on first use, which is the getMapAsync call in onCreateView. That call hands the map
     * to this fragment's onMapReady.
     */
    private val mapFragment: SupportMapFragment by lazy {
        // Shown in the screen's map container, so that it is created and hands out its map.
        SupportMapFragment.newInstance().also { childFragmentManager.beginTransaction().replace(R.id.bikeMap, it).commit() }
    }
    /**
     * The PARK_MARKER_LABEL screen text found in onCreateView. setPanelVisible hides the panel
     * title when this text's title is empty.
     */
    private var languages: ScreenLanguages? = null
    /**
     * Built in onCreateView with this fragment as its connection and failure callbacks.
     * onConnected starts location through locationTask.
     */
    private var googleApiClient: GoogleApiClient? = null
    lateinit var presenterReleaseBike: PresenterSession
    /**
     * The park presenter. finishParking sends through it, onParkingActivated receives its answer,
     * and onPause and onStop clear its subscriptions.
     */
    lateinit var activeParkPresenter: MobilePresenter
    lateinit var sessionPresenter: PresenterSession

    /**
     * Inflates the layout and looks up every required child by id, leaving each lookup's id in
     * viewId. The first missing view makes the chain fall through to the NullPointerException that
     * names that id. When every view is present, it builds the binding, creates the presenters,
     * reads the flavor and stored settings, and returns the root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        state: Bundle?
    ): View {
        val view: View
        view = inflater.inflate(0x7f0d00af, container, false)
        var viewId: Int
        viewId = 0x7f0a00a9
        val idButtonBack: AppCompatImageButton?
        idButtonBack = ViewUtils.findChildViewById(view, viewId) as AppCompatImageButton?
        if (idButtonBack != null) {
            viewId = 0x7f0a00b3
            val textBase: TextView?
            textBase = ViewUtils.findChildViewById(view, viewId) as TextView?
            if (textBase != null) {
                viewId = 0x7f0a00bc
                val textStation: AppCompatImageButton?
                textStation = ViewUtils.findChildViewById(view, viewId) as AppCompatImageButton?
                if (textStation != null) {
                    viewId = 0x7f0a00c1
                    val buttonAdd: Button?
                    buttonAdd = ViewUtils.findChildViewById(view, viewId) as Button?
                    if (buttonAdd != null) {
                        viewId = 0x7f0a0113
                        val bottomSlide: ConstraintLayout?
                        bottomSlide = ViewUtils.findChildViewById(view, viewId) as ConstraintLayout?
                        if (bottomSlide != null) {
                            // The inflated root is the binding's root and must be a
                            // ConstraintLayout; any other root type throws ClassCastException
                            // here.
                            val cl1: ConstraintLayout = view as ConstraintLayout
                            viewId = 0x7f0a024c
                            val fab0: FloatingActionButton?
                            fab0 = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                            if (fab0 != null) {
                                viewId = 0x7f0a024d
                                val fabInfo: FloatingActionButton?
                                fabInfo = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                                if (fabInfo != null) {
                                    viewId = 0x7f0a024e
                                    val fab2: FloatingActionButton?
                                    fab2 = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                                    if (fab2 != null) {
                                        viewId = 0x7f0a024f
                                        val fab3: FloatingActionButton?
                                        fab3 = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                                        if (fab3 != null) {
                                            viewId = 0x7f0a0251
                                            val fab4: FloatingActionButton?
                                            fab4 = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                                            if (fab4 != null) {
                                                viewId = 0x7f0a0252
                                                val fab5: FloatingActionButton?
                                                fab5 = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                                                if (fab5 != null) {
                                                    viewId = 0x7f0a0253
                                                    val fab6: FloatingActionButton?
                                                    fab6 = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                                                    if (fab6 != null) {
                                                        viewId = 0x7f0a0254
                                                        val fab7: FloatingActionButton?
                                                        fab7 = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                                                        if (fab7 != null) {
                                                            viewId = 0x7f0a0255
                                                            val fab8: FloatingActionButton?
                                                            fab8 = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                                                            if (fab8 != null) {
                                                                viewId = 0x7f0a0256
                                                                val appBarId: FloatingActionButton?
                                                                appBarId = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                                                                if (appBarId != null) {
                                                                    viewId = 0x7f0a0257
                                                                    val label: FloatingActionButton?
                                                                    label = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                                                                    if (label != null) {
                                                                        viewId = 0x7f0a0258
                                                                        val buttonScan: FloatingActionButton?
                                                                        buttonScan = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                                                                        if (buttonScan != null) {
                                                                            viewId = 0x7f0a0259
                                                                            val buttonPay: FloatingActionButton?
                                                                            buttonPay = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                                                                            if (buttonPay != null) {
                                                                                viewId = 0x7f0a025a
                                                                                val buttonEntryData: FloatingActionButton?
                                                                                buttonEntryData = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                                                                                if (buttonEntryData != null) {
                                                                                    viewId = 0x7f0a025c
                                                                                    val mapFabMenu: FloatingActionMenu?
                                                                                    mapFabMenu = ViewUtils.findChildViewById(view, viewId) as FloatingActionMenu?
                                                                                    if (mapFabMenu != null) {
                                                                                        viewId = 0x7f0a028b
                                                                                        // These guidelines, the LinearLayout and one later
                                                                                        // view are only checked for presence and are not
                                                                                        // passed to the binding.
                                                                                        if ((ViewUtils.findChildViewById(view, viewId) as Guideline?) != null) {
                                                                                            viewId = 0x7f0a028e
                                                                                            if ((ViewUtils.findChildViewById(view, viewId) as Guideline?) != null) {
                                                                                                viewId = 0x7f0a028f
                                                                                                if ((ViewUtils.findChildViewById(view, viewId) as Guideline?) != null) {
                                                                                                    viewId = 0x7f0a0290
                                                                                                    if ((ViewUtils.findChildViewById(view, viewId) as Guideline?) != null) {
                                                                                                        viewId = 0x7f0a02b0
                                                                                                        val appBackground: ImageView?
                                                                                                        appBackground = ViewUtils.findChildViewById(view, viewId) as ImageView?
                                                                                                        if (appBackground != null) {
                                                                                                            viewId = 0x7f0a02b1
                                                                                                            val imgClose: AppCompatImageButton?
                                                                                                            imgClose = ViewUtils.findChildViewById(view, viewId) as AppCompatImageButton?
                                                                                                            if (imgClose != null) {
                                                                                                                viewId = 0x7f0a035e
                                                                                                                val imgLogo: CircleImageView?
                                                                                                                imgLogo = ViewUtils.findChildViewById(view, viewId) as CircleImageView?
                                                                                                                if (imgLogo != null) {
                                                                                                                    viewId = 0x7f0a03b6
                                                                                                                    if ((ViewUtils.findChildViewById(view, viewId) as LinearLayout?) != null) {
                                                                                                                        viewId = 0x7f0a03be
                                                                                                                        val toolbar32: View?
                                                                                                                        toolbar32 = ViewUtils.findChildViewById(view, viewId)
                                                                                                                        if (toolbar32 != null) {
                                                                                                                            ToolbarBinding.bind(toolbar32)
                                                                                                                            viewId = 0x7f0a0459
                                                                                                                            val toolbar: ProgressBar?
                                                                                                                            toolbar = ViewUtils.findChildViewById(view, viewId) as ProgressBar?
                                                                                                                            if (toolbar != null) {
                                                                                                                                viewId = 0x7f0a0617
                                                                                                                                val toolbar2: TextView?
                                                                                                                                toolbar2 = ViewUtils.findChildViewById(view, viewId) as TextView?
                                                                                                                                if (toolbar2 != null) {
                                                                                                                                    viewId = 0x7f0a068f
                                                                                                                                    val txtTitle: TextView?
                                                                                                                                    txtTitle = ViewUtils.findChildViewById(view, viewId) as TextView?
                                                                                                                                    if (txtTitle != null) {
                                                                                                                                        viewId = 0x7f0a0691
                                                                                                                                        val idTextTitle: TextView?
                                                                                                                                        idTextTitle = ViewUtils.findChildViewById(view, viewId) as TextView?
                                                                                                                                        if (idTextTitle != null) {
                                                                                                                                            viewId = 0x7f0a06f5
                                                                                                                                            val textTitle: TextView?
                                                                                                                                            textTitle = ViewUtils.findChildViewById(view, viewId) as TextView?
                                                                                                                                            if (textTitle != null) {
                                                                                                                                                viewId = 0x7f0a0746
                                                                                                                                                if (ViewUtils.findChildViewById<View>(view, viewId) != null) {
                                                                                                                                                    viewId = 0x7f0a0775
                                                                                                                                                    val viewPager: ViewPager?
                                                                                                                                                    viewPager = ViewUtils.findChildViewById(view, viewId) as ViewPager?
                                                                                                                                                    if (viewPager != null) {
                                                                                                                                                        val newBind: MapFragmentBinding
                                                                                                                                                        newBind = MapFragmentBinding(
                                                                                                                                                            cl1,
                                                                                                                                                            idButtonBack,
                                                                                                                                                            textBase,
                                                                                                                                                            textStation,
                                                                                                                                                            buttonAdd,
                                                                                                                                                            bottomSlide,
                                                                                                                                                            fab0,
                                                                                                                                                            fabInfo,
                                                                                                                                                            fab2,
                                                                                                                                                            fab3,
                                                                                                                                                            fab4,
                                                                                                                                                            fab5,
                                                                                                                                                            fab6,
                                                                                                                                                            fab7,
                                                                                                                                                            fab8,
                                                                                                                                                            appBarId,
                                                                                                                                                            label,
                                                                                                                                                            buttonScan,
                                                                                                                                                            buttonPay,
                                                                                                                                                            buttonEntryData,
                                                                                                                                                            mapFabMenu,
                                                                                                                                                            appBackground,
                                                                                                                                                            imgClose,
                                                                                                                                                            imgLogo,
                                                                                                                                                            toolbar,
                                                                                                                                                            toolbar2,
                                                                                                                                                            txtTitle,
                                                                                                                                                            idTextTitle,
                                                                                                                                                            textTitle,
                                                                                                                                                            viewPager
                                                                                                                                                        )
                                                                                                                                                        binding = newBind
                                                                                                                                                        this.container = container
                                                                                                                                                        val componentBuilder = DependencyModule()
                                                                                                                                                        val currentActivity = activity
                                                                                                                                                        // activity is read once here. If the fragment is not
                                                                                                                                                        // attached, it is null, and AppConfig receives
                                                                                                                                                        // null.
                                                                                                                                                        componentBuilder.sessionProvider = AppConfig(currentActivity, false)
                                                                                                                                                        val component: DependencyModule = componentBuilder.build()
                                                                                                                                                        // Each presenter gets its own CompositeDisposable,
                                                                                                                                                        // so onPause, onStop and onDestroyView can clear
                                                                                                                                                        // their subscriptions separately. sessionPresenter
                                                                                                                                                        // gets none here.
                                                                                                                                                        ticketPresenter = PresenterSession(2, false).apply { disposables = CompositeDisposable() }
                                                                                                                                                        presenter = MultiPresenter(12, false).apply { disposables = CompositeDisposable() }
                                                                                                                                                        sessionPresenter = PresenterSession(0, false)
                                                                                                                                                        val vehiclePresenter = MobilePresenter(10)
                                                                                                                                                        vehiclePresenter.disposables = CompositeDisposable()
                                                                                                                                                        activeVehiclePresenter = vehiclePresenter
                                                                                                                                                        activeParkPresenter = MobilePresenter(10).apply { disposables = CompositeDisposable() }
                                                                                                                                                        val releasePresenter = PresenterSession(23, false)
                                                                                                                                                        releasePresenter.disposables = CompositeDisposable()
                                                                                                                                                        presenterReleaseBike = releasePresenter
                                                                                                                                                        val stationPresenter = MultiPresenter(12, false)
                                                                                                                                                        stationPresenter.disposables = CompositeDisposable()
                                                                                                                                                        cytaDorPresenter = stationPresenter
                                                                                                                                                        val interactor = StationInteractor()
                                                                                                                                                        val injectedStationPresenter = MultiPresenter(12, false)
                                                                                                                                                        injectedStationPresenter.disposables = CompositeDisposable()
                                                                                                                                                        injectedStationPresenter.interactor = interactor
                                                                                                                                                        // The presenter that carries the StationInteractor
                                                                                                                                                        // replaces the one assigned three lines earlier, and
                                                                                                                                                        // it is the one left in cytaDorPresenter.
                                                                                                                                                        cytaDorPresenter = injectedStationPresenter
                                                                                                                                                        // POST_NOTIFICATIONS exists only from API level 33,
                                                                                                                                                        // so the request is made only on those versions.
                                                                                                                                                        if (Build.VERSION.SDK_INT >= 33) {
                                                                                                                                                            postNotificationTask()
                                                                                                                                                        }
                                                                                                                                                        // Bike-sharing builds start on bikes; every other build starts on cars
                                                                                                                                                        if (!AppFlavors.isFirstBikeBrand() && !AppFlavors.isSecondBikeBrand() && !AppFlavors.isThirdBikeBrand() && !AppFlavors.isFourthBikeBrand() && !AppFlavors.isFifthBikeBrand() && !AppFlavors.isSixthBikeBrand() && !AppFlavors.isSeventhBikeBrand() && !AppFlavors.isEighthBikeBrand() && !AppFlavors.isNinthBikeBrand()) {
                                                                                                                                                            vehicleType = TransportType.CAR
                                                                                                                                                        } else {
                                                                                                                                                            vehicleType = TransportType.BIKE
                                                                                                                                                        }
                                                                                                                                                        val popup: Popup? = appPreferenceHelper.popup
                                                                                                                                                        if (popup != null) {
                                                                                                                                                            val url = popup.url
                                                                                                                                                            // A popup with a non-empty URL is shown as a dialog
                                                                                                                                                            // fragment every time the view is created. A null or
                                                                                                                                                            // empty URL shows nothing.
                                                                                                                                                            if (url != null && url.length > 0) {
                                                                                                                                                                val dialog: DialogFragment = PopupDialogFragment()
                                                                                                                                                                dialog.show(requireFragmentManager().beginTransaction(), "dialog")
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                        // Example: with no configured zoom the level is 18.
                                                                                                                                                        // onPageScrolled and onActivityResult then use this
                                                                                                                                                        // zoom.
                                                                                                                                                        zoomLevel = appPreferenceHelper.configuration
                                                                                                                                                            .mapZoom
                                                                                                                                                            ?: 18f
                                                                                                                                                        mapFragment.getMapAsync(this)
                                                                                                                                                        locationRequest = LocationRequest()
                                                                                                                                                        context?.let {
                                                                                                                                                            googleApiClient = GoogleApiClient.Builder(it)
                                                                                                                                                                .addConnectionCallbacks(this)
                                                                                                                                                                .addOnConnectionFailedListener(this)
                                                                                                                                                                .addApi(LocationServices.API)
                                                                                                                                                                .build()
                                                                                                                                                        }
                                                                                                                                                        // Each presenter gets this fragment as its view and
                                                                                                                                                        // the current context, and their answers come back
                                                                                                                                                        // through this class's listener methods.
                                                                                                                                                        presenter.view = this
                                                                                                                                                        presenter.context = requireContext()
                                                                                                                                                        activeVehiclePresenter.vehicleView = this
                                                                                                                                                        activeVehiclePresenter.context = requireContext()
                                                                                                                                                        activeParkPresenter.parkView = this
                                                                                                                                                        activeParkPresenter.context = requireContext()
                                                                                                                                                        presenterReleaseBike.view = this
                                                                                                                                                        presenterReleaseBike.context = requireContext()
                                                                                                                                                        sessionPresenter.attachView(this)
                                                                                                                                                        sessionPresenter.context = requireContext()
                                                                                                                                                        cytaDorPresenter.view = this
                                                                                                                                                        cytaDorPresenter.context = requireContext()
                                                                                                                                                        ticketPresenter.view = this
                                                                                                                                                        ticketPresenter.context = requireContext()
                                                                                                                                                        // The host must be a MainActivity; any other host
                                                                                                                                                        // throws ClassCastException here.
                                                                                                                                                        mainActivity = activity as MainActivity
                                                                                                                                                        // Label for the parking markers, when one was configured
                                                                                                                                                        appPreferenceHelper.screenLanguages
                                                                                                                                                            ?.let {
                                                                                                                                                                var match: ScreenLanguages? = null
                                                                                                                                                                // Only the first screen text named PARK_MARKER_LABEL
                                                                                                                                                                // is used. If none exists, languages becomes null
                                                                                                                                                                // and the panel title keeps its layout text.
                                                                                                                                                                for (screenLanguage in it) {
                                                                                                                                                                    val noticeType = NoticeType.IRREGULARITY_NOTICE
                                                                                                                                                                    if (screenLanguage.name == "PARK_MARKER_LABEL") {
                                                                                                                                                                        match =
                                                                                                                                                                            screenLanguage
                                                                                                                                                                        break
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                                languages =
                                                                                                                                                                    match
                                                                                                                                                                languages?.let {
                                                                                                                                                                    this.binding!!.panelTitle.setText(
                                                                                                                                                                        it.title
                                                                                                                                                                    )
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        return this.binding!!.root
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // viewId still holds the id whose lookup failed, so the message names that resource.
        // Example: if the first four lookups succeed and the fifth fails, viewId holds the fifth
        // id.
        val missingId: String
        missingId = "Missing required view with ID: " + view.resources.getResourceName(viewId)
        throw NullPointerException(missingId)
    }

    /**
     * An error dialog reference that onPause dismisses when it is set.
     */
    var dialog: ErrorDialog? = null

    /**
     * The timer is stopped before the view goes, so its task no longer runs. binding is set to
     * null after super, and from then on every binding!! throws until the next onCreateView.
     */
    override fun onDestroyView() {
        if (refreshTimer != null) {
            refreshTimer!!.cancel()
            refreshTimer!!.purge()
        }

        (activeVehiclePresenter.disposables as CompositeDisposable?)?.clear()
        super.onDestroyView()
        binding = null
    }

    /**
     * Cancelling and purging the timer stops the periodic task, and onResume schedules a fresh
     * Timer because a cancelled one rejects new tasks. The dialog is dismissed and three
     * presenters' subscriptions are cleared, so answers still pending for them are dropped.
     */
    override fun onPause() {
        super.onPause()

        if (refreshTimer != null) {
            refreshTimer!!.cancel()
            refreshTimer!!.purge()
        }
        if (dialog != null) {
            dialog!!.dismiss()
        }
        presenter.disposables.clear()
        (activeParkPresenter.disposables as CompositeDisposable?)?.clear()
        (activeVehiclePresenter.disposables as CompositeDisposable?)?.clear()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to EasyPermissions. It calls onPermissionsGranted or
        // onPermissionsDenied and re-runs the matching @AfterPermissionGranted method:
        // locationTask for 125 and postNotificationTask for 126.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Rebuilds the screen each time it returns: the cards, the default count filter, station and
     * ticket markers, a Play services check, the cached session, a new refresh timer, history
     * observers, the user header and location updates. The location client and request are
     * recreated here because onStop sets both to null.
     */
    override fun onResume() {
        super.onResume()

        loadVehicleCards()

        // Resets the count filter to station numbers on each resume. The station FAB is coloured
        // active and the bike and position FABs inactive, and markers are redrawn with
        // FILTER_BY_STATIONS. The electric FAB's colour is not reset here.
        mapLoading = true
        vacationsVisible = false

        setFabColor(false, binding!!.fabNumberBike)
        setFabColor(mapLoading, binding!!.fabNumberStation)
        setFabColor(vacationsVisible, binding!!.fabNumberVacation)
        refreshStationMarkers(MarkerType.FILTER_BY_STATIONS)
        refreshMarkers()

        activity?.let {
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(it, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE)
            // Any result other than 0 (SUCCESS) shows the library's resolution dialog, with
            // request code 2404, when the error can be resolved. It also opens the Play services
            // store page.
            if (resultCode != 0) {
                if (googleApiAvailability.isUserResolvableError(resultCode)) {
                    googleApiAvailability.getErrorDialog(it, resultCode, 2404, null)?.show()
                }
                context?.let { c ->
                    try {
                        // The market link is tried first; without an app that handles it, the web
                        // page opens instead.
                        val uri = Uri.parse("market://details?id=com.google.android.gms")
                        c.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (e: ActivityNotFoundException) {
                        val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms")
                        c.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }
                }
            }
        }

        // != false treats a null cache like an empty one, so a missing cache also triggers
        // loadCache.
        if (PlataformaMobcApplication.cache?.isEmpty() != false) {
            sessionPresenter.loadCache(appPreferenceHelper.getCacheKey())
        }

        val updateStationsTask = StepTimerTask(this, 1)
        refreshTimer = Timer()
        if (UiCompat.isAlphaFlavor() ||
            UiCompat.isBetaFlavor() ||
            UiCompat.isGammaFlavor() ||
            UiCompat.isDeltaFlavor() ||
            UiCompat.isEpsilonFlavor() ||
            UiCompat.isZetaFlavor() ||
            UiCompat.isEtaFlavor() ||
            UiCompat.isThetaFlavor()
        ) {
            // Example: TIME_FREQ_FIXED is 30000 ms, so the first group of flavors runs the task
            // every 600000 ms (10 minutes) and the rest every 30 seconds. Both start one second
            // after resume.
            refreshTimer?.schedule(updateStationsTask, 1000, TIME_FREQ_FIXED * 20)
        } else {
            refreshTimer?.schedule(updateStationsTask, 1000, TIME_FREQ_FIXED)
        }

        val owner = requireActivity()
        val historyViewModel = ViewModelProvider(owner)[HistoryViewModel::class.java]
        // Both observers use this fragment as the lifecycle owner. The state observer skips null
        // values before passing a value to LiveDataObserver kind 1.
        historyViewModel.historyList.observe(this, LiveDataObserver(0, this))
        historyViewModel.historyState.observe(this) { if (it != null) LiveDataObserver(1, this).onChanged(it) }

        if (appPreferenceHelper.user != null) {
            val currentUser = appPreferenceHelper.user
            if (currentUser != null) {
                user = currentUser
                binding!!.userNameView.text = currentUser.name
                // The name view is shown only when showBalance is true, with null counting as
                // false. User type 2 disables it.
                binding!!.userNameView.visibility = if (currentUser.showBalance == true) View.VISIBLE else View.GONE
                when (currentUser.userType) {
                    2 -> binding!!.userNameView.isEnabled = false
                }
            }
        }

        // onStop set these to null, so each resume creates a fresh client and request before
        // startLocationUpdates configures them.
        if (locationClient == null) {
            val context = requireContext()
            locationClient = LocationServices.getFusedLocationProviderClient(context)
        }
        if (locationRequest == null) {
            locationRequest = LocationRequest()
        }

        startLocationUpdates()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Location updates are removed with the same callback instance that startLocationUpdates
     * registered. Then the client, request and callback are dropped until onResume builds new
     * ones.
     */
    override fun onStop() {
        (activeParkPresenter.disposables as CompositeDisposable?)?.clear()
        (activeVehiclePresenter.disposables as CompositeDisposable?)?.clear()
        if (locationClient != null) {
            val listener = locationCallback
            if (listener != null) {
                locationClient!!.removeLocationUpdates(listener)
            }
        }
        locationClient = null
        locationRequest = null
        locationCallback = null
        super.onStop()
    }

    companion object {
        /**
         * Base refresh period in milliseconds, 30 seconds, for the station task that onResume
         * schedules.
         */
        private const val TIME_FREQ_FIXED = 30000L
    }

    lateinit var presenterActivedVehicle: MobilePresenter
    lateinit var presenterActivedPark: MobilePresenter
    lateinit var bottomSheet: BottomSheetController


    /**
     * Sets up the controls on the freshly bound view: click listeners, the logo and filter icon
     * per flavor, FAB labels from stored screen texts, which FABs each flavor shows, and the menu
     * animation. Last, it shows the startup notice dialog from the stored current info. It runs
     * after onCreateView, so binding is set throughout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = requireActivity()
        // The host screen, which the active vehicles' answer tells that the vehicles changed.
        (ctx as? MainActivity)?.let { main = it }
        val currentNightMode = ctx.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // In night mode the menu button uses the dark night colour instead of its layout colour.
        if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            val colorResID = ContextCompat.getColor(
                requireContext(), R.color.primary_dark_night
            )
            binding!!.famFilter.menuButtonColorNormal = colorResID
        }
        // Each header control gets its own ClickListener kind: 2 for the scanner, 3 for the list,
        // 4 or 5 for the logo, 6 for the station button, 0 for the add button and 1 for the
        // location button.
        binding!!.scannerFab.setOnClickListener(
            ClickListener(
                this,
                2
            )
        )
        binding!!.listButton.setOnClickListener(
            ClickListener(
                this,
                3
            )
        )
        binding!!.imgLogo.visibility = if (UiCompat.isBikesjc || UiCompat.isPelotas ||
            UiCompat.isBicicletar ||
            UiCompat.isBikesantos ||
            UiCompat.isBikes ||
            UiCompat.isMarica
        ) View.VISIBLE else View.GONE
        binding!!.imgLogo.setOnClickListener(
            ClickListener(
                this,
                4
            )
        )
        binding!!.imgLogo.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_turquoise
            ), PorterDuff.Mode.LIGHTEN
        )
        if (UiCompat.isBicicletar ||
            UiCompat.isBikesjc ||
            UiCompat.isPelotas ||
            UiCompat.isBikes ||
            UiCompat.isBikes
        ) {
            // This second listener replaces the first one for these flavors, so the logo uses kind
            // 5 here and kind 4 elsewhere.
            binding!!.imgLogo.setOnClickListener(
                ClickListener(
                    this,
                    5
                )
            )
        }
        if (UiCompat.isBicicletar) {
            binding!!.imgLogo.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_turquoise
                ), PorterDuff.Mode.LIGHTEN
            )
        }
        binding!!.btnStation.setOnClickListener(
            ClickListener(
                this,
                6
            )
        )
        // A null filterIconEnabled counts as off, which removes all compound drawables from the
        // add button.
        if (appPreferenceHelper.configuration.filterIconEnabled == true) {
            binding!!.btnAdd.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_filter, 0,
                0, 0
            )
        } else {
            binding!!.btnAdd.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null, null,
                null
            )
        }
        binding!!.btnAdd.setOnClickListener(
            ClickListener(
                this,
                0
            )
        )
        binding!!.locationButton.setOnClickListener(
            ClickListener(
                this,
                1
            )
        )
        val stationMapLanguage =
            UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.BIKE_FILTER_STATION_MAP)
        val routeMapsLanguage =
            UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.BIKE_FILTER_ROUTE_MAPS)
        val routeLanguage = UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.BIKE_FILTER_ROUTE)
        val stationLanguage =
            UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.BIKE_FILTER_STATION)
        val stationNumberLanguage = UiHelper.findScreenLanguage(
            appPreferenceHelper, NoticeType.BIKE_FILTER_STATION_NUMBER
        )
        val availableBikeLanguage = UiHelper.findScreenLanguage(
            appPreferenceHelper, NoticeType.BIKE_FILTER_AVAILABLE_BIKE
        )
        val positionLanguage =
            UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.BIKE_FILTER_POSITION)
        val electricBikeLanguage = UiHelper.findScreenLanguage(
            appPreferenceHelper, NoticeType.BIKE_FILTER_ELETRICAL_BIKE
        )
        // A missing screen text leaves that FAB's label null.
        binding!!.fabListCytaDor.labelText = stationMapLanguage?.title
        binding!!.fabWALK.labelText = routeMapsLanguage?.title
        binding!!.fabTraject.labelText = routeLanguage?.title
        binding!!.fabStation.labelText = stationLanguage?.title
        binding!!.fabNumberVacation.labelText = positionLanguage?.title
        binding!!.fabNumberStation.labelText = stationNumberLanguage?.title
        binding!!.fabNumberBike.labelText = availableBikeLanguage?.title
        binding!!.fabEletric.labelText = electricBikeLanguage?.title
        // The listed flavors split in two. One gets the filter menu with every FAB hidden. The
        // rest show the count filters, route, walking and station toggles, with the station list
        // hidden for one flavor. All other flavors only show the menu and hide the scanner and
        // list buttons, keeping the layout's FAB visibility.
        if (UiCompat.isBikeniteroi || UiCompat.isBicicletar ||
            UiCompat.isBikebh ||
            UiCompat.isBikesantos ||
            UiCompat.isBikevitoria ||
            UiCompat.isBikes ||
            UiCompat.isMarica ||
            UiCompat.isUfjf ||
            UiCompat.isIntegraufrj
        ) {
            if (UiCompat.isIntegraufrj) {
                binding!!.famFilter.visibility = View.VISIBLE
                binding!!.scannerFab.visibility = View.GONE
                binding!!.listButton.visibility = View.GONE
                binding!!.fabParquimetro.visibility = View.GONE
                binding!!.fabKml.visibility = View.GONE
                binding!!.fabBike.visibility = View.GONE
                binding!!.fabAgente.visibility = View.GONE
                binding!!.fabPos.visibility = View.GONE
                binding!!.fabListCytaDor.visibility = View.GONE
                binding!!.fabNumberBike.visibility = View.GONE
                binding!!.fabNumberStation.visibility = View.GONE
                binding!!.fabNumberVacation.visibility = View.GONE
                binding!!.fabTraject.visibility = View.GONE
                binding!!.fabWALK.visibility = View.GONE
                binding!!.fabStation.visibility = View.GONE
            } else {
                binding!!.famFilter.visibility = View.VISIBLE
                binding!!.scannerFab.visibility = View.GONE
                binding!!.listButton.visibility = View.GONE
                binding!!.fabParquimetro.visibility = View.GONE
                binding!!.fabKml.visibility = View.GONE
                binding!!.fabBike.visibility = View.GONE
                binding!!.fabAgente.visibility = View.GONE
                binding!!.fabPos.visibility = View.GONE
                binding!!.fabListCytaDor.visibility =
                    if (UiCompat.isPelotas) View.GONE else View.VISIBLE
                binding!!.fabNumberBike.visibility = View.VISIBLE
                binding!!.fabNumberStation.visibility = View.VISIBLE
                binding!!.fabNumberVacation.visibility = View.VISIBLE
                binding!!.fabTraject.visibility = View.VISIBLE
                binding!!.fabWALK.visibility = View.VISIBLE
                binding!!.fabStation.visibility = View.VISIBLE
            }
        } else {
            binding!!.famFilter.visibility = View.VISIBLE
            binding!!.scannerFab.visibility = View.GONE
            binding!!.listButton.visibility = View.GONE
        }
        // The electric count filter follows the configuration alone, whatever the flavor branch
        // decided, and null counts as off.
        binding!!.fabEletric.visibility =
            if (appPreferenceHelper.configuration.electricBikeEnabled == true) View.VISIBLE else View.GONE
        // Hiding without animation and then showing with animation leaves the menu button visible
        // and animates it in each time the view is created.
        binding!!.famFilter.hideMenuButton(false)

        if (binding!!.famFilter.isMenuButtonHidden) {
            binding!!.famFilter.showMenuButton(true)
        }
        binding!!.famFilter.setClosedOnTouchOutside(true)
        binding!!.fabBike.setOnClickListener(this)
        binding!!.fabSensor.setOnClickListener(this)
        binding!!.fabParquimetro.setOnClickListener(this)
        binding!!.fabAgente.setOnClickListener(this)
        binding!!.fabKml.setOnClickListener(this)
        binding!!.fabPos.setOnClickListener(this)
        binding!!.fabListCytaDor.setOnClickListener(this)
        binding!!.fabEletric.setOnClickListener(this)
        binding!!.fabNumberStation.setOnClickListener(this)
        binding!!.fabNumberVacation.setOnClickListener(this)
        binding!!.fabNumberBike.setOnClickListener(this)
        binding!!.fabStation.setOnClickListener(this)
        binding!!.fabTraject.setOnClickListener(this)
        binding!!.fabWALK.setOnClickListener(this)
        createIconToggleAnimatorSet(binding!!.famFilter)
        // The default map icon, kept until a count filter sets another one.
        mapIconRes = R.drawable.dashboard_bottombar
        val response = appPreferenceHelper.currentInfo
        // The notice dialog appears only when the stored answer carries an action whose message
        // has its action flag set to true. hasCancelButton picks the yes/no variant, the action
        // goes to ActionClickListener, and any error is logged.
        if (response != null && response.response != null &&
            response.response!!.action != null &&
            response.response!!.action!!.message != null &&
            response.response!!.action!!.message!!.action == true
        ) {
            try {
                val error = ErrorMessage(
                    response.response!!.action!!.isError,
                    response.response!!.action!!.show,
                    response.response!!.action!!.message ?: Message()
                )
                val dialog = if (response.response!!.action!!.hasCancelButton) {
                    UiHelper.createYesNoErrorDialog(requireActivity(), error)
                } else {
                    UiHelper.createErrorDialog(requireActivity(), error)
                }
                if (isAdded) {
                    dialog.actionListener =
                        ActionClickListener(response.response!!.action!!, this)
                    dialog.show()
                }
            } catch (e: Exception) {
                Log.e("Plataforma", "Error: ", e)
            }
        }
    }

    // Shrinks the menu icon quickly, then grows it back with an overshoot when the menu toggles.
    fun createIconToggleAnimatorSet(fam_filter: FloatingActionMenu) {
        val set = AnimatorSet()
        val scaleOutX = ObjectAnimator.ofFloat(fam_filter.menuIconView, "scaleX", 1.0f, 0.2f)
        val scaleOutY = ObjectAnimator.ofFloat(fam_filter.menuIconView, "scaleY", 1.0f, 0.2f)
        val scaleInX = ObjectAnimator.ofFloat(fam_filter.menuIconView, "scaleX", 0.2f, 1.0f)
        val scaleInY = ObjectAnimator.ofFloat(fam_filter.menuIconView, "scaleY", 0.2f, 1.0f)
        scaleOutX.duration = 50L
        scaleOutY.duration = 50L
        scaleInX.duration = 150L
        scaleInY.duration = 150L
        // Listener kind 4 is attached only to the growth animator, so it receives that half's
        // start and end events.
        scaleInX.addListener(AnimatorListenerHandler(fam_filter, 4))
        set.play(scaleOutX).with(scaleOutY)
        // Example: the 50 ms shrink to 20 % plays first, then the 150 ms growth back to full size,
        // 200 ms in total. The overshoot interpolator set on the AnimatorSet applies to all four
        // animators.
        set.play(scaleInX).with(scaleInY).after(scaleOutX)
        set.interpolator = OvershootInterpolator(2.0f)
        fam_filter.iconToggleAnimatorSet = set
    }

    /**
     * Records the card index. For a station card, the previous selectedStation moves to
     * nearestStation before the new one is stored, and refreshStationMarkers highlights the new
     * one the next time it draws. Vehicle cards only update selectedIndex.
     */
    override fun onItemSelected(position: Int) {
        selectedIndex = position
        val item = getViewModel().items[position]
        if (item is CytaDor) {
            nearestStation = selectedStation
            selectedStation = item
            activity?.runOnUiThread {
                stationMarkers.clear()
            }
        }
    }

    /**
     * Asks for the notification permission with request code 126 when it is not held. The
     * annotation re-runs this method after a grant, when the check passes and nothing more
     * happens.
     */
    @AfterPermissionGranted(126)
    @SuppressLint("InlinedApi")
    fun postNotificationTask() {
        if (!EasyPermissions.hasPermissions(
                requireContext(),
                Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.POST_NOTIFICATIONS
            )
        ) {
            EasyPermissions.requestPermissions(
                this, getString(R.string.rationale_camera_and_location),
                126, Manifest.permission.POST_NOTIFICATIONS
            )
        }
    }

    /**
     * Shows a confirm and cancel dialog with a fixed HTML message and callback kind 26. It cannot
     * be dismissed by back or an outside touch and is shown only while the fragment is added.
     * requireContext throws when the fragment is detached, before any of this runs.
     */
    override fun showInfoDialog2() {
        val rentPayDefaultMessage = getString(R.string.pelotas_sorry)
        requireContext()?.let { context ->
            val icon = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.compartilhe_1
            )
            val confirmButtonTitle = getString(R.string.continue_code)
            val cancelButtonTitle = getString(R.string.cancel)
            val callback = DialogCallback(26)
            val dialog = ErrorDialog(context)
            dialog.errorStyle()
            dialog.withIcon()
            dialog.icon = icon
            dialog.confirmText = confirmButtonTitle
            dialog.message = Html.fromHtml(rentPayDefaultMessage)
            dialog.cancelText = cancelButtonTitle
            dialog.withConfirmButton()
            dialog.withCancelButton()
            dialog.callback = callback
            dialog.cancelable = false
            dialog.cancelOnTouchOutside = false
            if (isAdded) {
                dialog.show()
            }
        } ?: throw IllegalArgumentException("The context cannot be null.")
    }

    override fun onError(throwable: String) {
        // Any error refreshes the session with the stored IMEI; nothing happens while
        // presenterSession is null.
        presenterSession?.refreshSession(appPreferenceHelper.imei)
    }

    /**
     * Draws or removes one marker layer per event. When the layer's flag is true, its draw method
     * runs on the UI thread; otherwise its markers are removed through CameraUtils. The flags are:
     * BIKE_STATIONS bikeEnabled, BIKE_ROUTE isLoading, LOCATION inputPending, E_BIKES
     * electricPending, AVAILABLE_BIKES agentEnabled, TICKETS isReleasing, ACTIONS hasError. Other
     * events, and KML while on, go to MapsFragment.
     */
    override fun handleEvent(event: MapEvent) {
        when (event) {
            MapEvent.BIKE_STATIONS -> {
                if (bikeEnabled) {
                    // runOnUiThread runs the block at once when already on the UI thread and posts
                    // it otherwise. Without an activity, nothing runs.
                    activity?.runOnUiThread {
                        vehicleStations()
                    }
                } else {
                    CameraUtils.removeMarkers(stationMarkers)
                }
            }

            MapEvent.BIKE_ROUTE -> {
                if (isLoading) {
                    activity?.runOnUiThread {
                        updateUI()
                    }
                } else {
                    CameraUtils.removeMarkers(routeMarkers)
                }
            }

            MapEvent.LOCATION -> {
                if (inputPending) {
                    activity?.runOnUiThread {
                        updateUserLocation()
                    }
                } else {
                    // With its flag off, the location event takes the KML layer off the map
                    // through clearMarkers.
                    clearMarkers()
                }
            }

            MapEvent.E_BIKES -> {
                if (electricPending) {
                    activity?.runOnUiThread {
                        updateElectricBikes()
                    }
                } else {
                    CameraUtils.removeMarkers(electricBikeMarkers)
                }
            }

            MapEvent.AVAILABLE_BIKES -> {
                if (agentEnabled) {
                    activity?.runOnUiThread {
                        availableBikes()
                    }
                } else {
                    CameraUtils.removeMarkers(availableBikeMarkers)

                }
            }

            MapEvent.TICKETS -> {
                if (isReleasing) {
                    activity?.runOnUiThread {
                        ticketsParkings()
                    }
                } else {
                    CameraUtils.removeMarkers(ticketList)
                }
            }

            MapEvent.ACTIONS -> {
                if (hasError) {
                    activity?.runOnUiThread {
                        actions()
                    }
                } else {
                    CameraUtils.removeMarkers(pendingActions)
                }
            }

            // The KML layer switched off is taken off the map (MapsFragment draws it when on).
            MapEvent.KML -> if (inputPending) super.handleEvent(event) else (kmlLoader?.target as? KmlLayer)?.removeLayerFromMap()

            else -> super.handleEvent(event)
        }

    }


    /**
     * Built by sendStationRequest. Because it is lateinit, reading it before that call throws.
     */
    lateinit var request: DeviceInfo

    /**
     * Moves the pager to the index of the clicked marker in listeners, matching on title and
     * snippet, so the first marker with the same station number and count wins. Returning true
     * consumes the click, so the map neither centres the marker nor opens its info window.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        val index = listeners.indexOfFirst {
            it.title == marker.title && it.snippet == marker.snippet
        }
        // When nothing matches, indexOfFirst gives -1, which ViewPager treats as the first card.
        binding!!.viewPager.currentItem = index

        // Only these flavors refresh the UI after a marker is selected
        if ("caraguatatuba" == "bicicletar"
            || "caraguatatuba" == "bikesantos"
            || "caraguatatuba" == "bikes") {
            activity?.runOnUiThread(UiRunnable(0, this))
        }
        return true
    }

    /**
     * For the listed flavors, stations are requested by location through sendCytaDorRequest("0").
     * For the rest, activeVehiclePresenter is asked to activate a vehicle with a DeviceInfo built
     * from the IMEI, the token, the user id and initialPosition. Example: with no initialPosition
     * both coordinates are sent as "0.0". When offline, nothing is sent.
     */
    override fun sendStationRequest() {
        if (isBikeniteroi || isBicicletar || isBikebh || isBikesantos || isBikevitoria || isBikes || isMarica || isUfjf) {
            sendCytaDorRequest("0")
        } else {
            appPreferenceHelper.user?.let {
                it.globalId?.let { it1 ->
                    userId = it1
                }
            }

            val token =
                if (appPreferenceHelper.userToken == "") {
                    appPreferenceHelper.accessToken
                } else {
                    appPreferenceHelper.userToken
                }
            request = DeviceInfo(
                appPreferenceHelper.imei,
                token,
                userId.orEmpty(),
                initialPosition?.latitude?.toString() ?: "0.0",
                initialPosition?.longitude?.toString() ?: "0.0"
            )

            appPreferenceHelper.user?.let {
                it.globalId?.let { it1 ->
                    userId = it1
                }
            }

            try {
                val connectivityManager =
                    requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                if (networkInfo != null && networkInfo.isConnected) {
                    activeVehiclePresenter.activateVehicle(request)
                }
            } catch (ex: Exception) { Log.e("Plataforma", "Error: ", ex) }
        }
    }

    /**
     * Shows or hides the bottom panel. The title follows the panel unless the PARK_MARKER_LABEL
     * title is empty, and the flavor check at the end overrides both.
     */
    override fun setPanelVisible(panelVisible: Boolean) {
        if (panelVisible) {
            binding!!.panelContainer.visibility = View.VISIBLE
            binding!!.panelTitle.visibility = View.GONE
        } else {
            binding!!.panelContainer.visibility = View.GONE
            binding!!.panelTitle.visibility = View.GONE
        }

        // Example: true with a non-empty title shows panel and title, true with an empty title
        // shows only the panel, and false hides both. When languages is null the comparison is
        // false, so the title follows the panel.
        if (languages?.title == "") {
            binding!!.panelTitle.visibility = View.GONE
        } else {
            if (panelVisible) {
                binding!!.panelTitle.visibility = View.VISIBLE
            } else {
                binding!!.panelTitle.visibility = View.GONE
            }
        }

        // These flavors never show the panel or its title, whatever panelVisible says.
        if (isCaraguatatuba
            || isPetrolina
            || isZaepiracicaba
            || isZaeserra
            || isCaruaru
            || isSantos
            || isFortaleza
            || isZaecamacari
            || isZaebarueri
            || isZaepalmares
            || isZaearacaju) {
            binding!!.panelContainer.visibility = View.GONE
            binding!!.panelTitle.visibility = View.GONE
        }
    }

    /**
     * Reports whether a station is available through cytaDorPresenter. The stored user token is
     * sent as it is. The position comes from the application-wide location, as the text "null"
     * when there is none, and the availability flag goes last as "true" or "false".
     */
    fun submitStationReport(isAvailable: Boolean, station: CytaDor) {
        val token =
            appPreferenceHelper.userToken
        val imei =
            appPreferenceHelper.imei
        val userId =
            userId

        val b2 = isAvailable.toString()
        val b6 = station.stationId.toString()
        val b7 = PlataformaMobcApplication.location?.latitude.toString()
        val b8 = PlataformaMobcApplication.location?.longitude.toString()
        val param =
            ExtendedRequestParams(
                imei,
                token,
                userId.orEmpty(),
                b6,
                b7,
                b8,
                b2
            )

        try {
            val context = requireContext()
            // When offline, the generic error is shown instead of sending. Any exception is logged
            // and shows the default error, which calls requireContext again.
            if (VehicleTimerHelper.isNetworkConnected(context)) {
                cytaDorPresenter.requestVerificationStatus(param)
            } else {
                showErrorMessage(VehicleTimerHelper.createGenericError(context))
            }
        } catch (ex: Exception) {
            Log.e("Plataforma", "Error: ", ex)

            showErrorMessage(VehicleTimerHelper.createDefaultError(requireContext()))
        }
    }

    /** The route view MapsFragment.onMapReady builds (this piece's name for it). */
    val cacheStore: RouteView?
        get() = routeView

    /**
     * Removes the old route line, then asks the route view's direction presenter for a route from
     * lastLocation2 to cameraTarget. Nothing is requested without lastLocation2 or a route view. A
     * null cameraTarget sends both destination coordinates as the text "null", and errors are
     * logged.
     */
    override fun requestRoute() {
        // The drawn route line (this piece named it bottomSheet, the name another piece gives the
        // bottom sheet's controller).
        val overlay = routeLine
        if (overlay != null) {
            // Removes the previous route overlay from the map before the new route is requested.
            overlay.remove()
        }
        val origin = lastLocation2
        if (origin != null) {
            val destination = cameraTarget
            cacheStore?.run {
                val ctx      = context as Context
                val request  = RouteRequest(
                    origin.latitude.toString(), origin.longitude.toString(),
                    destination?.latitude.toString(),
                    destination?.longitude.toString(),
                )
                try {
                    if (VehicleTimerHelper.isNetworkConnected(ctx)) directionPresenter.requestRoute(request)
                    else VehicleTimerHelper.createGenericError(ctx)
                } catch (e: Exception) {
                    Log.e("Plataforma", "Error: ", e)
                    VehicleTimerHelper.createDefaultError(ctx)
                }
            }
        }
    }

    /**
     * EasyPermissions calls this with the denied list. The first permission for which
     * shouldShowRequestPermissionRationale is false, meaning permanently denied or never asked,
     * gets the rationale dialog with request code 16061, which onActivityResult recognises; later
     * ones are skipped. TextUtils.isEmpty(null) is true, so each text always comes from resources.
     */
    override fun onPermissionsDenied(perms: List<String>) {
        // Shows the settings dialog once, for the first permanently denied permission
        for (permission in perms) {
            if (shouldShowRequestPermissionRationale(permission)) {
                continue
            }
            // context!! throws when the fragment is detached.
            val context = context!!
            val title = if (TextUtils.isEmpty(null)) context.getString(2131952376) else null
            val rationale = if (TextUtils.isEmpty(null)) context.getString(2131952544) else null
            val positive = if (TextUtils.isEmpty(null)) context.getString(android.R.string.ok) else null
            val negative = if (TextUtils.isEmpty(null)) context.getString(android.R.string.cancel) else null
            PermissionRationaleDialog(
                this, title,
                rationale,
                positive,
                negative,
                16061
            ).show()
            break
        }
    }

    /**
     * Nothing happens when no KML was loaded or when the loader's target is not a KmlLayer.
     */
    fun clearMarkers() {
        val loader = kmlLoader
        if (loader != null) {
            // The loader holds the KML layer; taking it off the map removes its markers and
            // shapes (the inlined cluster-renderer clearing, by the layer's public call).
            (loader.target as? com.google.maps.android.data.kml.KmlLayer)?.removeLayerFromMap()
        }
    }

    // The marker layers handleEvent draws on the UI thread (UiRunnable's kind for each layer).
    fun vehicleStations() = UiRunnable(1, this).run()
    /**
     * Each of these runs its UiRunnable on the calling thread with no posting of its own;
     * handleEvent supplies the runOnUiThread wrapping.
     */
    fun actions() = UiRunnable(2, this).run()
    fun updateElectricBikes() = UiRunnable(3, this).run()
    fun ticketsParkings() = UiRunnable(4, this).run()
    fun availableBikes() = UiRunnable(5, this).run()
    fun updateUI() = UiRunnable(6, this).run()
    fun updateUserLocation() = UiRunnable(7, this).run()
    /** The sheet shown while a bike is being released (ReleaseConfirmClickListener). */
    var filterState: filter.FilterState? = null
}
