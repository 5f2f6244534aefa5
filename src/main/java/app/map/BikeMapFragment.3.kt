package app.map

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.Toast
import app.action.ActionCallbacks
import app.session4.ActivityCallback
import app.alert.AlertBuilder
import app.base.BaseFragment
import app.base.ButtonCallback
import app.cytador.CytaDorView
import app.capture.DispatchRunnable
import app.config.DeviceUtils
import app.config.RequestCodes
import app.dialog.DialogCallback
import app.tickets.ErrorCallbacks
import app.keys.MapEvent
import app.keys.TransportType
import app.location.LocationCallbacks
import app.location.StationCallbacks
import app.locationclient.LocationClient
import app.maps.stubs.InfoWindowCallbacks
import app.maps.stubs.MapCallbacks
import app.maps.stubs.MarkerCallbacks
import app.marker.MarkerType
import app.message.MessageCallbacks
import app.overlay.MapOverlay
import app.irregularity.list.VehiclePagerAdapter
import app.panel.PanelController
import app.data.callbacks.ParkingCallbacks
import app.permissions.OnPermissionGranted
import app.permissions.PermissionRequester
import app.prefs.PreferenceStore
import app.presenter.MultiPresenter
import app.request.RequestParams
import androidx.core.content.ContextCompat as ColorResolver
import app.buyrate.listeners.RoutePlanCallbacks
import app.ui.main.SearchCallbacks
import app.station.StationAdapter
import app.ui.binding.MapFragmentBinding
import app.util.PermissionUtils
import app.vehicle.VehicleCallbacks
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.bike.CytaDorActivity
import com.github.clans.fab.FloatingActionButton
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.maps.model.LatLng

class BikeMapFragment : BaseFragment(), MapCallbacks, LocationCallbacks, StationCallbacks,
    PermissionRequester, ActivityCallback, ButtonCallback, VehicleCallbacks,
    LimitBackClickListener, RoutePlanCallbacks, MarkerCallbacks, View.OnClickListener,
    ActionCallbacks, SearchCallbacks, ParkingCallbacks,
    CytaDorView, MessageCallbacks, InfoWindowCallbacks, ErrorCallbacks {

    var lastVehicle: Vehicle? = null
    var lastStation: CytaDor? = null
    var ticket: Ticket? = null
    lateinit var cytaDorPresenter: MultiPresenter
    lateinit var appPreferenceHelper: PreferenceStore

    val viewModel: VehiclePagerAdapter by lazy { VehiclePagerAdapter(this) }

    var firstLoad = false
    var agentEnabled = false
    var bikeEnabled = false
    var electricPending = false
    var hasError = false
    var actionStarted = false
    var isReleasing = false
    var isLoading = false
    var mapIconRes = 0

    var vehicleType: TransportType = TransportType.BIKE
    var mapLoading = false
    var vacationsVisible = false
    var inputPending = false

    var lastLocation2: LatLng? = null
    var cameraTarget: LatLng? = null
    /**
     * Starting zoom used when the camera moves to the last location.
     */
    var zoomLevel = 18.0f
    var userId: String? = null
    var binding: MapFragmentBinding? = null
    var googleMap: I1_2? = null
    var routeLine: O5.o_2? = null
    lateinit var finishJourneyRequest: MapOverlay
    var permissionDenied = false
    var selectedVehicle: Vehicle? = null
    var itemList: ArrayList<Any>? = null
    var panelController: PanelController? = null
    var stationAdapter: StationAdapter? = null
    var locationClient: LocationClient? = null
    /**
     * Used both to launch the station list and to recognize its result.
     */
    val stationListRequestCode: Int = RequestCodes.STATION_LIST_REQUEST

    /* ---------------- activity result ---------------- */

    @Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 16061) {
            Toast.makeText(
                context,
                "Location:\n" + "Location: %s",
                Toast.LENGTH_SHORT
            ).show()
        }

        // locationTask may only request permission, so the camera moves to whatever lastLocation2
        // held before. It is skipped when either the map or that location is missing.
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

        // 125 is the code locationTask uses for the location permission request, so a granted
        // result restarts updates.
        if ((requestCode == 122 || requestCode == 125)
            && resultCode == Activity.RESULT_OK
        ) {

            startLocationUpdates()
        }

        if (requestCode == RequestCodes.VEHICLE_REQUEST) {

            if (data != null) {

                // A result without a "vehicle" extra sets lastVehicle to null before the markers
                // refresh.
                lastVehicle = data.getParcelableExtra("vehicle")

                refreshMarkers()
                // Any failure here, including a null binding, is ignored, so the marker refresh
                // above still stands.
                try {
                    binding!!.viewPager.currentItem = 0
                } catch (e: Exception) {
                }
            }
        }

        if (requestCode == stationListRequestCode) {
            // Stations are reloaded from preferences whenever this request returns, whatever the
            // result code and even without data.
            onStationsLoaded(appPreferenceHelper.getStations())

            if (data != null) {
                data.getIntExtra("position", 0)
                val cytaDor = data.getParcelableExtra<CytaDor>("station")

                if (cytaDor != null) {
                    try {
                        appPreferenceHelper.getStations().response?.stations?.let {
                            // The dispatch waits 1000 ms before running. It only happens when
                            // stored stations exist, and any failure while reading them is
                            // ignored.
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

                val message = data.getStringExtra(RequestCodes.EXTRA_PARKING_MESSAGE) ?: ""
                // A missing or empty message shows no dialog.
                if (message != "") {
                    val context = requireContext()
                    val icon: Drawable? = ColorResolver.getDrawable(
                        requireContext(), R.drawable.alert_ic_post_status)
                    val title = getString(R.string.parking_success)
                    val buttonText = getString(R.string.ok_button_text)
                    val callback = DialogCallback(22)

                    val builder = AlertBuilder(context)
                    builder.applyTheme()
                    builder.applyDefaults()
                    builder.icon = icon
                    builder.title = title
                    // The message is parsed as HTML, so markup in the extra is rendered.
                    builder.message = Html.fromHtml(message)
                    builder.positiveText = buttonText
                    builder.centerContent()
                    builder.withButtons()
                    builder.callback = callback
                    builder.cancelable = false
                    builder.canceledOnTouchOutside = false
                    // The dialog is built but shown only while the fragment is attached to its
                    // activity.
                    if (isAdded) {
                        builder.show()
                    }
                }
            }
        }
    }

    /**
     * Every branch dereferences binding with !!, so clicks must only arrive while the view exists.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.fabAgente) {
            // Overlay buttons each flip their own flag, recolor to match, then pass the event on.
            agentEnabled = !agentEnabled
            setFabColor(agentEnabled, binding!!.fabAgente)
            handleEvent(MapEvent.AGENTE)
        } else if (v.id == R.id.fabParquimetro) {
            bikeEnabled = !bikeEnabled
            setFabColor(bikeEnabled, binding!!.fabParquimetro)

            handleEvent(MapEvent.PARQUIMETRO)
        } else if (v.id == R.id.fabStation) {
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
            // The count filters highlight the chosen button and clear the other filters' flags and
            // colors before markers are redrawn with the matching icon.
            setFabColor(true, binding!!.fabNumberBike)

            mapLoading = false
            setFabColor(false, binding!!.fabNumberStation)

            vacationsVisible = false
            setFabColor(false, binding!!.fabNumberVacation)

            setFabColor(false, binding!!.fabEletric)

            mapIconRes = R.drawable.ic_bici_singular
            refreshStationMarkers(MarkerType.FILTER_BY_BIKES)

            // The menu is closed with animation after the filter is applied.
            binding!!.fabMenu.close(true)

        } else if (v.id == R.id.fabNumberStation) {
            setFabColor(false, binding!!.fabNumberBike)

            mapLoading = true
            setFabColor(true, binding!!.fabNumberStation)

            vacationsVisible = false
            setFabColor(false, binding!!.fabNumberVacation)

            setFabColor(false, binding!!.fabEletric)

            mapIconRes = R.drawable.ic_slot
            refreshStationMarkers(MarkerType.FILTER_BY_STATIONS)

            binding!!.fabMenu.close(true)
        } else if (v.id == R.id.fabEletric) {
            setFabColor(false, binding!!.fabNumberBike)

            mapLoading = false
            setFabColor(false, binding!!.fabNumberStation)

            vacationsVisible = false

            setFabColor(false, binding!!.fabNumberVacation)

            setFabColor(true, binding!!.fabEletric)

            mapIconRes = R.drawable.ic_bike_eletric
            refreshStationMarkers(MarkerType.FILTER_BY_ELETRIC)

            binding!!.fabMenu.close(true)

        } else if (v.id == R.id.fabNumberVacation) {
            setFabColor(false, binding!!.fabNumberBike)

            mapLoading = false
            setFabColor(false, binding!!.fabNumberStation)

            vacationsVisible = true
            setFabColor(true, binding!!.fabNumberVacation)

            mapIconRes = R.drawable.ic_estacao_vaga
            refreshStationMarkers(MarkerType.FILTER_BY_POSITIONS)

            binding!!.fabMenu.close(true)

        } else if (v.id == R.id.fabTraject) {
            binding!!.fabMenu.close(true)
            // firstLoad works as the route toggle: on draws a route, off removes the current line
            // if one exists.
            firstLoad = !firstLoad
            setFabColor(firstLoad, binding!!.fabTraject)

            if (firstLoad) {
                requestRoute()
            } else {
                // Removes the drawn route line from the map.
                val line = routeLine
                if (line != null) {
                    try {
                        // A RemoteException here is rethrown wrapped rather than swallowed, so a
                        // failed route removal propagates instead of leaving the line silently on
                        // the map.
                        val delegate: E5.a_2 = line.a as I5.g_2
                        delegate.H(delegate.D(), 1)
                    } catch (e: RemoteException) {
                        throw J5.b_2(3, e)
                    }
                }
            }
        } else if (v.id == R.id.fabWALK) {
            binding!!.fabMenu.close(true)
            openNavigation(DeviceUtils.TRAVEL_MODE_WALKING)
        } else if (v.id == R.id.fabListCytaDor) {
            binding!!.fabMenu.close(true)
            startActivityForResult(
                Intent(requireContext(), CytaDorActivity::class.java),
                stationListRequestCode
            )
        }
    }

    /**
     * Navigation heads to cameraTarget, not the user's position. Without a target, or when no app
     * handles the intent, a blocking warning is shown instead.
     */
    fun openNavigation(mode: String) {
        if (cameraTarget != null) {
            val uri =
                "google.navigation:q=" + cameraTarget!!.latitude + "," + cameraTarget!!.longitude + "&mode=" + mode
            val gmmIntentUri = Uri.parse(uri)
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            // The intent is pinned to one package, so resolveActivity fails when that app is
            // absent and the alert branch runs.
            mapIntent.setPackage("com.google.android.apps.maps")
            if (mapIntent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(mapIntent)
            } else {
                // Throws when the fragment is detached rather than showing the alert without a
                // context.
                val activity: Context = activity
                    ?: throw IllegalArgumentException("The context cannot be null.")
                val message = getString(R.string.maps_error)
                val builder = AlertBuilder(activity)
                builder.applyTheme()
                builder.applyDefaults()
                builder.title = activity.getText(R.string.warning)
                builder.message = message
                // With no buttons and cancel disabled, this alert cannot be dismissed by the user.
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
            val builder = AlertBuilder(activity)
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

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each extra overrides its default only when present. Missing ones leave vehicleType as
        // BIKE and the rest null.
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
     * Tied to request 125 so that the same method runs again once the permission is granted.
     */
    @OnPermissionGranted(125)
    @SuppressLint("InlinedApi")
    fun locationTask() {

        // With fine location already granted, updates start at once. Otherwise the request uses
        // code 125, which onActivityResult also handles.
        if (PermissionUtils.hasPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            startLocationUpdates()
        } else {
            PermissionUtils.requestPermission(this, getString(R.string.gps_permission_literal), 125, Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    @Override
    override fun onPermissionDenied(requestCode: Int) {
        // Only records the denial; nothing in this class clears it again.
        permissionDenied = true
    }


    /**
     * true paints the button in the primary dark color and false in the menu color. requireContext
     * means it must only be called while attached.
     */
    fun setFabColor(
        fabColor: Boolean,
        fab: FloatingActionButton
    ) {
        fab.setColorNormal(
            if (fabColor) ColorResolver.getColor(
                requireContext(),
                R.color.colorPrimaryDark
            ) else ColorResolver.getColor(
                requireContext(),
                R.color.menuColor
            )
        )
    }

    fun requestStation(stationId: String) {
        // userId keeps its previous value when there is no user or no globalId.
        val user: User? = appPreferenceHelper.getUser()
        if (user != null) {
            val globalId = user.globalId
            if (globalId != null) {
                userId = globalId
            }
        }
        // An empty user token falls back to the access token, so a request always carries one of
        // the two.
        val userToken =
            if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken()
        val imei = appPreferenceHelper.getImei()
        // With no known location, the safe call gives null and toString turns it into the literal
        // text "null", which is what gets sent.
        val lat = lastLocation2?.latitude.toString()
        val lng = lastLocation2?.longitude.toString()
        val params = RequestParams(
            imei,
            userToken,
            userId,
            stationId,
            lat,
            lng
        )
        // When offline, nothing is sent and the user sees nothing; any exception, including a
        // detached fragment in requireContext, is only logged.
        try {
            val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
            val isConnected: Boolean = activeNetwork?.isConnected == true

            if (isConnected) {

                // A station id of "0" switches to a lookup by position, which relies on the lat
                // and lng strings built from lastLocation2.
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
     * userId is only filled by requestStation, so it may still be null here. A missing usage turns
     * usageToken into the text "null".
     */
    fun finishJourney(vehicle: Vehicle, hasUserAcceptedFinalizeOuterArea: Boolean) {

        val params = mapOf(
            Pair("usageToken", vehicle.usage?.usageToken.toString()),
            Pair(
                "userToken",
                if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken()
            ),
            Pair(
                "globalid", userId
            ),
            Pair(
                "hasUserAcceptedFinalizeOuterArea",
                hasUserAcceptedFinalizeOuterArea.toString()
            ),
        )
        // The request is kept in a property and built even when offline, but it is only submitted
        // when a network is connected.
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
}
