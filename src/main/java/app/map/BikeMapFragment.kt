package app.map

import actions.VehicleActionListener
import alerts.ConfirmAlert
import alerts.LoadingAlert
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.g_2
import androidx.viewpager.widget.ViewPager
import api.ApiClient
import api.ApiOptions
import api.ClientSettings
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
import calls.CallBuilder
import checks.ArgumentChecks
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.model.LatLng
import contracts.IntentSenderContract
import contracts.PermissionRequestContract
import app.ui.binding.MapFragmentBinding
import dialogs.DialogListener
import ext.selectPage
import app.feature.UiCompat
import filters.FilterListener
import geo.GeoHelper
import helpers.PermissionHelper
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Timer
import jobs.RefreshJob
import journeys.JourneyListener
import app.keys.ActionType
import app.keys.BikeStatus
import app.keys.TransportType
import app.keys.VehicleType2
import listeners.SuccessAdapter
import lists.StationListAdapter
import location.LocationUpdatesClient
import locationapi.PriorityChecks
import locationapi.SettingsRequest
import maps.CameraIdleListener
import maps.MapReadyCallback
import maps.MarkerClickListener
import markers.MarkerController
import markers.MarkerRenderer
import pager.PageChangeListener
import panel.PanelController
import panel.PanelListener
import parking.ParkingListener
import permissions.PermissionCallbacks
import app.prefs.PreferenceStore
import app.presenter.MultiPresenter
import remote.RemoteCallAdapter
import settings.SettingsRequestBuilder
import sheets.SheetController
import stations.StationListener
import tasks.ResultTask
import tasks.TaskThreads
import ticketing.TicketHelper
import tickets.TicketListener

class BikeMapFragment : BaseFragment(), MapReadyCallback, ConnectionListener, ConnectionFailureListener,
    PermissionCallbacks, VehicleActionListener, BaseView, PageChangeListener, MapScreen, TicketListener,
    CameraIdleListener, View.OnClickListener, StationListener, JourneyListener, FilterListener,
    ParkingListener, PanelListener, MarkerClickListener, DialogListener {

    var locationClient: LocationUpdatesClient? = null

    var currentLocation: Location? = null

    var userLatLng: LatLng? = null

    var locationCallback: MapLocationCallback? = null

    var cameraTarget: LatLng? = null

    var screenLanguages: ScreenLanguages? = null

    var stationListAdapter: StationListAdapter? = null

    var lastCameraPosition: LatLng? = null

    var pendingRemoteCall: RemoteCallAdapter? = null

    var mapReady = false

    var pendingAction = 0

    var stationsJob: RefreshJob? = null

    var ticketHelper: TicketHelper? = null

    var mainPresenter: MultiPresenter? = null

    var preferenceStore: PreferenceStore? = null

    var vehiclesJob: RefreshJob? = null

    var vehicleSheet: SheetController? = null

    var stationSheet: SheetController? = null

    var ticketsJob: RefreshJob? = null

    var mapPresenter: MultiPresenter? = null

    var selectedStation: CytaDor? = null

    var cameraMoved = false

    var previousStation: CytaDor? = null

    var markerController: MarkerController? = null

    var confirmAlert: ConfirmAlert? = null

    var refreshTimer: Timer? = null

    var loadingAlert: LoadingAlert? = null

    var nearbyItems: ArrayList<Any>? = null

    var mainActivity: MainActivity? = null

    var container: ViewGroup? = null

    var user: User? = null

    var markerRenderer: MarkerRenderer? = null

    var permissionHelper: PermissionHelper? = null

    var kmlLoaded = false

    var selectedVehicle: Vehicle? = null

    var currentVehicle: Vehicle? = null

    var highlightedStation: CytaDor? = null

    var ticket: Ticket? = null

    var binding: MapFragmentBinding? = null

    var googleMap: I1_2? = null

    var panelController: PanelController? = null

    var lastKnownLocation: Location? = null

    var geoHelper: GeoHelper? = null

    val screenDependency = lazy(FragmentInitializer(this, 0))

    val dataDependency = lazy(FragmentInitializer(this, 1))

    /**
     * The request starts with default values, and startLocationUpdates overwrites its priority and
     * fastest interval on every call.
     */
    var locationRequest: LocationRequest? = LocationRequest()

    var transportType = TransportType.BIKE

    var zoomLevel = 18.0f

    val fastestIntervalMs = 1000L

    var selectedIndex = -1

    var filterText = ""

    val bikeStations = ArrayList<Any>()

    val ticketList = ArrayList<Any>()

    val vehicle2s = ArrayList<Any>()

    val stationMarkers = ArrayList<Any>()

    val vehicleMarkers = ArrayList<Any>()

    val ticketMarkers = ArrayList<Any>()

    var visibleItems = ArrayList<Any>()

    val markersById = LinkedHashMap<Any, Any>()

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

    var agentEnabled = true

    var firstLoad = true

    val locationRequestCode = 101

    val listeners = ArrayList<Any>()

    /**
     * Launchers are registered at construction. Registering after the fragment is created would
     * throw, so these must stay field initialisers.
     */
    val permissionLauncher = registerForActivityResult(PermissionRequestContract(0), MapFragmentListener(this, 2))

    val settingsLauncher = registerForActivityResult(IntentSenderContract(0), MapFragmentListener(this, 3))

    override fun onPageScrolled(position: Int, positionOffset: Float) {
        selectedIndex = position
        val item: Any = getViewModel().items[position]
        if (item is Vehicle) {
            val usage: Usage? = item.usage
            if (usage != null) {
                // The panel shows only for an inactive usage that is not single-pass and whose
                // type is not "B". Every other case hides it.
                if (!usage.actived && !item.singlePass) {
                    if (item.type != "B") {
                        setPanelVisible(true)
                    } else {
                        setPanelVisible(false)
                    }
                } else {
                    setPanelVisible(false)
                    if (googleMap != null && usage.actived) {
                        // Longitude is force-unwrapped, so an active usage without a longitude
                        // throws here. Latitude is passed as it stands.
                        val target = LatLng(usage.latitude, usage.longitude!!)
                        cameraTarget = target
                        // The target is recorded even before the KML layer has loaded, so a later
                        // step can move there once it is ready. Animation happens only after
                        // loading.
                        if (kmlLoaded) {
                            val map = googleMap
                            if (map != null) {
                                CameraUtils.animateTo(map, target, zoomLevel)
                            }
                        }
                    }
                }
                // Only journey states 4 and 5 show the status view
                val status = usage.journeyStatus
                // The visibility follows only the journey status of the current page's usage. A
                // vehicle with no usage leaves the view as the previous page set it.
                binding!!.usageStatusView.visibility =
                    if (status != 0 && status != 3 && (status == 4 || status == 5)) View.VISIBLE else View.GONE
            }
            // A registered vehicle always ends with the panel hidden, overriding whatever the
            // usage branch chose.
            if (item.isCadastrado) {
                setPanelVisible(false)
            }
        } else if (item is CytaDor && googleMap != null) {
            // A station missing either coordinate is centred at 0.0 for that axis rather than
            // skipped. The camera then aims at that point.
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

    fun loadVehicleCards() {
        val vehicles = ArrayList<Any>()

        // Tenant selection picks the card source. The first group gets "B" vehicles, unused
        // tickets and cached extra cards. The second group gets the stations from the stored
        // station response. All other tenants get the full stored vehicle list.
        if (!UiCompat.isNorthTenant() && !UiCompat.isSouthTenant() && !UiCompat.isEastTenant() && !UiCompat.isWestTenant() && !UiCompat.isCentralTenant()) {
            if (!UiCompat.isCoastTenant() && !UiCompat.isHillTenant() && !UiCompat.isRiverTenant() && !UiCompat.isLakeTenant() && !UiCompat.isValleyTenant() && !UiCompat.isIslandTenant() && !UiCompat.isPortTenant() && !UiCompat.isBayTenant()) {
                vehicles.addAll(getAppPreferenceHelper().vehicles)
            } else {
                val data = getAppPreferenceHelper().stationResponse.data
                if (data != null) {
                    val stations = data.stations
                    if (stations != null) {
                        vehicles.addAll(stations)
                    }
                }
            }
        } else {
            vehicles.addAll(getAppPreferenceHelper().vehicles.filter { it.type == "B" })
            val tickets = getAppPreferenceHelper().tickets
            if (tickets != null) {
                // A ticket whose used flag is null counts as unused and is kept.
                vehicles.addAll(tickets.filter { it.used != true })
            }
            vehicles.addAll(CardCache.getExtraCards())
        }

        // The view model is both the item holder and the pager adapter, so items are updated
        // before it is attached.
        getViewModel().updateItems(vehicles)
        binding!!.vpVehicle.adapter = getViewModel()
        // The off-screen page limit is the size of the stored vehicle list, not of the combined
        // list just built. On the tenant branch that also adds tickets and extra cards, the extra
        // pages fall outside the limit. An empty vehicle list gives zero, which ViewPager raises
        // to its own minimum.
        binding!!.vpVehicle.offscreenPageLimit = getAppPreferenceHelper().vehicles.size
        // Registers this fragment for page changes. That is what makes onPageScrolled drive the
        // panel and camera.
        binding!!.vpVehicle.b(this)
    }

    fun showActionDialog(
        title: String?, message: String?,
        vehicle: Vehicle?, actionType: ActionType
    ) {
        val builder = g_2(requireActivity())
        builder.setTitle(title)
        builder.f(message)
        // If the fragment is detached, the builder is created but the dialog is never shown.
        if (isAdded) {
            val pager: ViewPager = binding!!.vpVehicle
            // The pager is moved back to the last index seen in onPageScrolled before the dialog
            // opens. The dialog then refers to the card the user picked.
            pager.selectPage(selectedIndex)
            if (vehicle != null) {
                val ordinal = actionType.ordinal
                // Only action ordinals 9 and 13 get a positive button, each with its own dialog
                // action. Any other ordinal gets only the negative button.
                if (ordinal != 9) {
                    if (ordinal == 13) {
                        builder.i(getString(2131952296), VehicleDialogAction(this, vehicle, 0))
                    }
                } else {
                    builder.i(getString(2131952622), VehicleDialogAction(this, vehicle, 1))
                }
                builder.g(getText(2131951746), MapDialogAction(this, 2))
            }
            builder.l()
        }
    }

    fun startLocationUpdates() {
        try {
            val client = locationClient
            if (client != null) {
                // The last known location is fetched separately from the periodic updates. Its
                // result arrives on the main thread through callback variant 0.
                val lastLocationTask = client.getLastLocation()
                val callback = MapFragmentCallback(this, 0)
                val listener = SuccessAdapter(3, callback)
                lastLocationTask.addSuccessListener(TaskThreads.MAIN, listener)
            }
            // High accuracy updates at the configured fastest interval
            val priorityRequest = locationRequest
            if (priorityRequest != null) {
                PriorityChecks.validate(100)
                // The priority is validated before assignment, so an invalid value fails here
                // instead of inside the request.
                priorityRequest.a_3 = 100
            }
            val request = locationRequest
            if (request != null) {
                request.n()
            }
            val intervalRequest = locationRequest
            if (intervalRequest != null) {
                val interval = fastestIntervalMs
                // A negative fastest interval throws. With the 1000 ms constant this check always
                // passes.
                ArgumentChecks.checkArgument(interval >= 0L, "illegal fastest interval: %d", interval)
                intervalRequest.c = interval
            }
            val settingsSource = locationRequest
            var task: ResultTask? = null
            val settingsBuilder: SettingsRequestBuilder?
            if (settingsSource != null) {
                settingsBuilder = SettingsRequestBuilder(1)
                settingsBuilder.requests.add(settingsSource)
                // alwaysShow asks the settings check to prompt the user even when location is only
                // partly enabled.
                settingsBuilder.alwaysShow = true
            } else {
                settingsBuilder = null
            }
            val context = context
            // The settings client is built only while the fragment has a context. Without a
            // context no settings check runs, and location updates are still requested below.
            val settingsClient: ApiClient? =
                if (context != null) LocationUpdatesClient(context, LocationUpdatesClient.API, ApiOptions.NONE, ClientSettings.DEFAULT) else null
            if (settingsBuilder != null) {
                val settingsRequest = SettingsRequest(settingsBuilder.requests, settingsBuilder.alwaysShow, false)
                if (settingsClient != null) {
                    val callBuilder = CallBuilder()
                    // autoResolve lets the call resolve recoverable failures itself. The failure
                    // listener still sees failures that remain.
                    callBuilder.autoResolve = true
                    callBuilder.remoteCall = RemoteCallAdapter(settingsRequest, 8)
                    callBuilder.methodKey = 2426
                    task = settingsClient.execute(0, callBuilder.build())
                }
            }
            // Success and failure listeners both run on the main thread, so their callbacks may
            // touch views.
            if (task != null) {
                val callback = MapFragmentCallback(this, 1)
                val listener = SuccessAdapter(4, callback)
                task.addSuccessListener(TaskThreads.MAIN, listener)
            }
            if (task != null) {
                val listener = MapFragmentListener(this, 1)
                task.addFailureListener(TaskThreads.MAIN, listener)
            }
            val updatesCallback = MapLocationCallback(this)
            // The callback is stored before requesting updates so it can later be passed back to
            // stop those same updates.
            locationCallback = updatesCallback
            val updatesClient = locationClient
            if (updatesClient != null) {
                val updatesRequest = locationRequest
                if (updatesRequest != null) {
                    updatesClient.requestLocationUpdates(updatesRequest, updatesCallback)
                }
            }
        } catch (e2: SecurityException) {
            e2.printStackTrace()
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }

    fun refreshMarkers() {
        // Ticket markers are drawn only when stored tickets exist. A null list leaves the current
        // markers unchanged.
        val tickets = getAppPreferenceHelper().tickets
        if (tickets != null) {
            getPresenter().showTicketMarkers(selectedVehicleType, tickets, getAppPreferenceHelper())
        }
    }

    /**
     * Location work starts only once the API connection is up, which keeps requests from running
     * against a disconnected client.
     */
    override fun onConnected(bundle: Bundle?) {
        locationTask()
    }
}
