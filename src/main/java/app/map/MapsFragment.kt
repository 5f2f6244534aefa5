/*
 * Runs the map screen: when the Google map is ready it reads the stored map plot settings to show,
 * label and colour one filter button per marker layer, draws the layers marked to show, styles the
 * map from a raw JSON resource, places the camera and registers the map's listeners. Each layer
 * has a Boolean field that onMapReady sets from the stored plot, onClick flips and handleEvent
 * reads, either drawing the layer through UiRunnable on the UI thread or removing that layer's
 * markers from its own list. handleAction sends the vehicle, ticket or station actions to screens,
 * dialogs or presenter requests, keeping the chosen station, user id and screen texts in fields
 * for later callbacks. Many hooks are empty open methods here, so drawing, cards and errors only
 * appear in a subclass that overrides them. binding must be set before onMapReady or any filter
 * click, and appPreferenceHelper needs an attached context on its first use.
 */
package app.map

import actions.ActionCallbacks
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.Html
import android.view.View
import android.location.Location
import com.google.android.gms.maps.model.Marker
import app.payment2.MobilePresenter
import app.presenter.MultiPresenter
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import app.base.BaseFragment
import app.base.ButtonCallback
import app.cytador.CytaDorView
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.ReleaseBikeResponse
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import app.dialog.DialogCallback
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import app.ui.binding.MapFragmentBinding
import app.tickets.ErrorCallbacks
import app.feature.UiCompat
import app.session4.ActivityCallback
import listeners.MapListener
import location.LocationCallbacks
import location.StationCallbacks
import app.maps.stubs.InfoWindowCallbacks
import app.maps.stubs.MapCallbacks
import app.maps.stubs.MarkerCallbacks
import mapmodel.InfoDialog
import com.google.android.gms.maps.model.MapStyleOptions
import markertype.MarkerType
import messages.MessageCallbacks
import app.data.callbacks.ParkingCallbacks
import permissions.PermissionRequester
import presenters.LocationPresenter
import com.github.clans.fab.FloatingActionButton
import app.buyrate.listeners.RoutePlanCallbacks
import routes.RouteView
import click.LimitBackClickListener
import app.adapter.OpenDialogListener
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import app.map.BikeDialogClickListener
import app.map.CameraUtils
import app.ui.main.SearchCallbacks
import app.util.CommonUtils
import app.keys.MapEvent
import app.keys.TransportType
import app.keys.VehicleType2
import vehicles.VehicleCallbacks
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayList
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Parcelable
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.config.RequestCodes
import app.config.VehicleTimerHelper
import dialogs.ErrorDialog
import app.feature.UiCompat.Companion.isBraganca
import app.feature.UiCompat.Companion.isCaraguatatuba
import app.feature.UiCompat.Companion.isCaruaru
import app.feature.UiCompat.Companion.isCrato
import app.feature.UiCompat.Companion.isFortaleza
import app.feature.UiCompat.Companion.isIntegraufrj
import app.feature.UiCompat.Companion.isPesqueira
import app.feature.UiCompat.Companion.isRecife
import app.feature.UiCompat.Companion.isSantos
import app.feature.UiCompat.Companion.isZaearacaju
import app.feature.UiCompat.Companion.isZaebarbalha
import app.feature.UiCompat.Companion.isZaebarueri
import app.feature.UiCompat.Companion.isZaecamacari
import app.feature.UiCompat.Companion.isZaefozdoiguacu
import app.feature.UiCompat.Companion.isZaepalmares
import app.feature.UiCompat.Companion.isZaepelotas
import app.feature.UiCompat.Companion.isZaepiracicaba
import app.feature.UiCompat.Companion.isZaeserra
import app.keys.ActionType
import app.keys.BikeStatus
import app.keys.ParkingType
import app.login.VehicleTabsFragment
import app.maprequest.MapCamera
import session.PresenterSession
import app.sheets.BottomSheetController
import app.ticketrequest.TicketRequest2
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder

open class MapsFragment : BaseFragment(),
    MapCallbacks,
    LocationCallbacks,
    StationCallbacks,
    PermissionRequester,
    ActivityCallback,
    ButtonCallback,
    VehicleCallbacks,
    LimitBackClickListener,
    RoutePlanCallbacks,
    MarkerCallbacks,
    View.OnClickListener,
    ActionCallbacks,
    SearchCallbacks,
    ParkingCallbacks,
    CytaDorView,
    MessageCallbacks,
    InfoWindowCallbacks,
    ErrorCallbacks,
    OpenDialogListener {
    /**
     * Last known map position. The camera moves here when firstLoad is false, lastLatLng exposes
     * it, and handleAction passes it to the purchase screens.
     */
    var lastLocation2: LatLng? = null
    var locationPresenter: LocationPresenter? = null
    var routeView: RouteView? = null
    var infoDialog: InfoDialog? = null
    var selectedVehicle: Vehicle? = null
    var ticket: Ticket? = null
    var binding: MapFragmentBinding? = null
    var googleMap: GoogleMap? = null
    var vehicleType: TransportType = TransportType.BIKE
    /**
     * Zoom level used by both camera moves in onMapReady.
     */
    var zoomLevel: Float = 18.0f
    var mainPlot: String? = null
    val vehicles: ArrayList<Vehicle> = ArrayList()
    /**
     * Passed to loadKmlLayer when the KML layer is loaded for the flavours listed in onMapReady.
     */
    var plotFilter: VehicleType2? = null
    /**
     * Sent to ChooseBikeActivity under "RESERVAR_RETIRAR_STATION_BIKE" when a station is picked;
     * it may still be null.
     */
    var action: BikeStatus? = null

    /**
     * Each layer flag starts false, takes the stored plot's show value in onMapReady, is flipped
     * by its button in onClick and is read by handleEvent to draw or clear that layer.
     */
    var parkingMeterEnabled: Boolean = false
    open var bikeEnabled: Boolean = false
    open var electricPending: Boolean = false
    var hasError: Boolean = false
    open var agentEnabled: Boolean = false
    var isReleasing: Boolean = false
    var inputPending: Boolean = false
    /**
     * Chooses the first camera target in onMapReady: the configured city coordinates when true,
     * lastLocation2 otherwise.
     */
    open var firstLoad = false

    /**
     * Needs binding and appPreferenceHelper ready. The plot blocks run in a fixed order (kml,
     * meters, agent, bike, station, pos, sensor), so a missing category stops setup at that point
     * and the categories after it keep their defaults.
     */
    override fun onMapReady(googleMap: GoogleMap) {

        this.googleMap = googleMap

        // Only these flavours load the KML layer, and they do it before the filter buttons are
        // read from the stored plot.
        if (
            UiCompat.isAlphaFlavor() ||
            UiCompat.isBravoFlavor() ||
            UiCompat.isCharlieFlavor() ||
            UiCompat.isDeltaFlavor() ||
            UiCompat.isEchoFlavor() ||
            UiCompat.isFoxtrotFlavor() ||
            UiCompat.isGolfFlavor() ||
            UiCompat.isHotelFlavor()
        ) {
            loadKmlLayer(plotFilter)
        }

        // mapStyle stays null when there is no context, and setMapStyle then receives null.
        val mapPlot = appPreferenceHelper.mapPlot
        var mapStyle: MapStyleOptions? = null
        val plot = mapPlot?.plot

        val kml = plot?.kml

        // The `!!` on each category's `activated` and `show` means a stored map plot missing
        // any of these categories, or either flag, throws a NullPointerException here. No marker
        // category is then set up.
        binding!!.fabKml.isVisible = kml?.activated!!
        // The button's label comes from the category's nameFilter, so the text on screen is set by
        // stored data.
        binding!!.fabKml.setLabelText(kml.nameFilter)

        // For kml, meters, pos and sensor, the field is copied when non-null and the following
        // `show!!` check decides whether to plot. The agent, bike and station blocks fold both
        // steps into one `let`.
        kml.show?.let { inputPending = it }

        // Plotting starts only when show is true. The fab colour is set from the field just
        // assigned, so it always matches the plotted state.
        if (kml.show!!) {
            handleEvent(MapEvent.KML)
            setFabColor(inputPending, binding!!.fabKml)
        }

        // Parking meter category. Same pattern as kml: copy show into the flag, then draw and
        // colour only when it is true.
        val meters = plot?.meters

        binding!!.fabParquimetro.isVisible = meters?.activated!!
        binding!!.fabParquimetro.setLabelText(meters.nameFilter)

        meters.show?.let { parkingMeterEnabled = it }

        // When show is false the button's colour is never set here, so it keeps its layout colour
        // until the first click.
        if (meters.show!!) {
            handleEvent(MapEvent.PARQUIMETRO)
            setFabColor(parkingMeterEnabled, binding!!.fabParquimetro)
        }

        // Agent category. Inside the let the flag is taken from show even when it is false, but
        // drawing and colouring happen only for true.
        val agent = plot?.agent

        binding!!.fabAgente.isVisible = agent?.activated!!
        binding!!.fabAgente.setLabelText(agent.nameFilter)

        agent.show?.let {
            agentEnabled = it
            if (it) {
                handleEvent(MapEvent.AGENTE)
                setFabColor(it, binding!!.fabAgente)
            }
        }

        // Bike category. A true show value draws the BIKE layer through handleEvent, which posts
        // UiRunnable kind 1.
        val bike = plot?.bike

        binding!!.fabBike.isVisible = bike?.activated!!
        binding!!.fabBike.setLabelText(bike.nameFilter)

        bike.show?.let {
            bikeEnabled = it
            if (bikeEnabled) {
                handleEvent(MapEvent.BIKE)
                setFabColor(bikeEnabled, binding!!.fabBike)
            }
        }

        // Station category. Its flag is electricPending, and its markers are cleared from
        // electricBikeMarkers when it is switched off.
        val station = plot?.station

        binding!!.fabStation.isVisible = station?.activated!!
        binding!!.fabStation.setLabelText(station.nameFilter)

        station.show?.let {
            electricPending = it
            if (electricPending) {
                handleEvent(MapEvent.STATIONS)
                setFabColor(electricPending, binding!!.fabStation)
            }
        }

        // Point-of-sale category. Its toggle state is kept in hasError, as the comment below
        // explains.
        val pos = plot?.pos

        binding!!.fabPos.isVisible = pos?.activated!!
        binding!!.fabPos.setLabelText(pos.nameFilter)

        // hasError mirrors the pos category's show flag, and isReleasing mirrors the sensor
        // category's. These fields are toggle state for those fabs, whatever their names suggest.
        pos.show?.let { hasError = it }

        if (pos.show!!) {
            handleEvent(MapEvent.POS)
            setFabColor(hasError, binding!!.fabPos)
        }

        // Sensor category. Its toggle state is kept in isReleasing, and its markers are cleared
        // from ticketList.
        val sensor = plot?.sensor

        binding!!.fabSensor.isVisible = sensor?.activated!!
        binding!!.fabSensor.setLabelText(sensor.nameFilter)

        sensor.show?.let { isReleasing = it }

        if (sensor.show!!) {
            handleEvent(MapEvent.SENSOR)
            setFabColor(isReleasing, binding!!.fabSensor)
        }

        // Callbacks are registered with the map before its UI settings are set.
        googleMap.setOnMarkerClickListener(this)

        // Configurações de UI do mapa
        val uiSettings = googleMap.uiSettings
        // Rotate and tilt gestures stay on, while the built-in my-location button and map toolbar
        // are hidden.
        uiSettings.isRotateGesturesEnabled = true
        uiSettings.isTiltGesturesEnabled = true
        uiSettings.isMyLocationButtonEnabled = false
        uiSettings.isMapToolbarEnabled = false

        // Reads the style JSON in 1024-byte chunks until read returns -1. For example, a 2500-byte
        // file reads as 1024, 1024 and 452 bytes, then ends. Both streams are closed in the
        // finally block even when a read fails, and an IOException is rethrown as
        // Resources.NotFoundException.
        val ctx = context
        if (ctx != null) {
            val stream = ctx.resources.openRawResource(R.raw.map_style)
            try {
                val output = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                try {
                    while (true) {
                        val read = stream.read(buffer, 0, 1024)
                        if (read == -1) {
                            break
                        }
                        output.write(buffer, 0, read)
                    }
                } finally {
                    CommonUtils.closeQuietly(stream)
                    CommonUtils.closeQuietly(output)
                }
                val json = String(output.toByteArray(), Charsets.UTF_8)
                mapStyle = MapStyleOptions(json)
            } catch (e: IOException) {
                throw Resources.NotFoundException("Failed to read resource 2131886091: $e")
            }
        }
        // A null style, which happens when the context was absent, leaves the map with its default
        // look.
        googleMap.setMapStyle(mapStyle)
        // context!! throws if the fragment is detached; RouteView gets this fragment as its
        // callback.
        routeView = RouteView(context!!, this)

        // Missing configured coordinates fall back to 0.0 one at a time. For example, latitude
        // null and longitude -38.5 gives LatLng(0.0, -38.5). When firstLoad is false and
        // lastLocation2 is null, the camera is not moved.
        if (firstLoad) {
            val config = appPreferenceHelper.configuration
            CameraUtils.moveCamera(
                googleMap,
                LatLng(config.latitude ?: 0.0, config.longitude ?: 0.0), zoomLevel)
        } else {
            lastLocation2?.let {
                CameraUtils.moveCamera(googleMap, it, zoomLevel)
            }
        }
        // Info window taps come back to this fragment. Only the Uniform flavour builds infoDialog,
        // from the stored vehicle list.
        this.googleMap?.setOnInfoWindowClickListener(this)
        if (UiCompat.isUniformFlavor()) {
            val ctx2 = requireContext()
            infoDialog = CameraUtils.createInfoDialog(ctx2, this.googleMap!!, appPreferenceHelper.vehicles)
        }

        // Empty here; the subclass fills the card pager.
        loadVehicleCards()

        // Registra os listeners do mapa
        val mapListener = MapListener(8, this, googleMap)
        googleMap.setOnCameraMoveCanceledListener(mapListener)
        val mapListener2 = MapListener(8, this, googleMap)
        googleMap.setOnMapClickListener(mapListener2)
        val clickListener = MapClickListener(this, 0)
        googleMap.setOnCameraMoveStartedListener(clickListener)

        // For every flavour listed here the panel starts hidden. Other flavours leave the panel as
        // it is.
        if (
            UiCompat.isIndiaFlavor() ||
            UiCompat.isAlphaFlavor() ||
            UiCompat.isBravoFlavor() ||
            UiCompat.isJulietFlavor() ||
            UiCompat.isCharlieFlavor() ||
            UiCompat.isDeltaFlavor() ||
            UiCompat.isEchoFlavor() ||
            UiCompat.isFoxtrotFlavor() ||
            UiCompat.isGolfFlavor() ||
            UiCompat.isKiloFlavor() ||
            UiCompat.isLimaFlavor() ||
            UiCompat.isMikeFlavor() ||
            UiCompat.isNovemberFlavor() ||
            UiCompat.isOscarFlavor() ||
            UiCompat.isPapaFlavor() ||
            UiCompat.isQuebecFlavor() ||
            UiCompat.isRomeoFlavor() ||
            UiCompat.isSierraFlavor() ||
            UiCompat.isTangoFlavor() ||
            UiCompat.isUniformFlavor() ||
            UiCompat.isVictorFlavor() ||
            UiCompat.isWhiskeyFlavor()
        ) {
            setPanelVisible(false)
        }
    }

    /**
     * Stores the response first, then rebuilds the station list from the stored copy and not from
     * the argument, so the cards show what the preference store hands back.
     */
    override fun onStationsLoaded(response: StationResponse) {
        val plots = ArrayList<Any>()

        val preferenceStore = appPreferenceHelper
        val prefs = preferenceStore.prefs
        val editor = prefs.edit()
        // SharedPreferences.apply updates the in-memory value at once and writes to disk later, so
        // the read-back just below already sees this response.
        editor.putString("PREF_KEY_STATIONS", preferenceStore.gson.toJson(response))
        editor.apply()

        val stationResponse = appPreferenceHelper.stations.response
        stationResponse?.stations?.let { plots.addAll(it) }
        // runOnUiThread runs the call at once on the UI thread and queues it otherwise, so from a
        // background thread refreshStationMarkers may run before the cards load. With no activity
        // the cards are skipped but the markers are still refreshed.
        activity?.runOnUiThread { onBikesParkingLoaded(plots) }

        refreshStationMarkers(MarkerType.FILTER_BY_STATIONS)
    }

    /**
     * Every refresh sends a new station request, whatever forceLocation holds.
     */
    override fun onRefreshRequested(forceLocation: Boolean) {
        sendStationRequest()
    }

    /**
     * The ErrorDialog steps keep this order: window and header are prepared first, then icon,
     * texts and button text are set, then message and buttons are applied. The dialog cannot be
     * dismissed by back or an outside tap, and it is shown only while the fragment is added.
     */
    override fun showInfoDialog() {
        val msg =
            getString(R.string.requisicao_status_descript)
        val ctx = requireContext()
        if (ctx == null) {
            throw IllegalArgumentException("The context cannot be null.")
        }
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_autorenew_24)
        val title = getString(R.string.requisicao_status_title)
        val buttonText = getString(android.R.string.ok)
        // Dialog callback kind 25 handles the OK press of this status dialog.
        val callback = DialogCallback(25)
        val dialog = ErrorDialog(ctx)
        dialog.prepareWindow()
        dialog.prepareHeader()
        dialog.icon = drawable
        dialog.title = title
        dialog.message = Html.fromHtml(msg)
        dialog.buttonText = buttonText
        dialog.applyMessage()
        dialog.applyButtons()
        dialog.listener = callback
        dialog.cancelable = false
        dialog.cancelableOnTouchOutside = false
        if (isAdded) {
            dialog.show()
        }
    }

    /**
     * Granted permissions need no work here; launcher answers go to ResultHandler.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: ArrayList<String>) {
    }

    /**
     * Clears FLAG_NOT_TOUCHABLE so the screen takes touches again, stores the chosen station for
     * the next screen, then opens ChooseBikeActivity with the current action and ticket, either of
     * which may be null.
     */
    override fun onStationSelected(station: StationResponse) {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        appPreferenceHelper.setStation(station)
        val intent = Intent(activity, ChooseBikeActivity::class.java)
        val bundle = Bundle().apply {
            putParcelable("RESERVAR_RETIRAR_STATION_BIKE", action)
            putParcelable("EXTRA_TICKET_TOKEN", ticket)
        }
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onBikeReleased(response: ReleaseBikeResponse) {
        // A refusal (a trip end before a dock has the bike) shows its message; the stored trip stays.
        val error = response.response?.error
        // The refusal path needs an error whose code is not 200 or whose isError flag is set. For
        // example, code 200 with isError false goes on to store the new vehicles and tickets and
        // reload the cards.
        if (error != null && (error.message.errorCode != 200 || error.isError)) return showError(error)
        appPreferenceHelper.setVehicles(response.response?.vehicles)
        appPreferenceHelper.setTickets(response.response?.tickets)
        loadVehicleCards()
    }

    override fun showErrorMessage(error: ErrorMessage) {
        // Touch is restored for every flavour, but only the five flavours below get a dialog.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        if (
            BuildConfig.FLAVOR == "southfield" ||
            BuildConfig.FLAVOR == "rivertown" ||
            BuildConfig.FLAVOR == "campusline" ||
            BuildConfig.FLAVOR == "lakeside" ||
            BuildConfig.FLAVOR == "greenway"
        ) {
            error.message.let { errorMsg ->
                val title = errorMsg.title
                val body = errorMsg.text
                // A null blocking flag matches neither branch below, so no dialog is shown.
                val block = errorMsg.blocking

                when {
                    // Erro bloqueante — mostra o alerta apenas quando há um veículo selecionado.
                    block == true -> {
                        if (selectedVehicle != null) {
                            val alert123 = AlertDialog.Builder(requireContext())
                            alert123.setTitle(title)
                            alert123.setMessage(body)
                            // The extra take-parking button appears only for the OUTSIDE_AREA
                            // redirect. Both buttons use BikeDialogClickListener, told apart by index 0 or
                            // 1.
                            if(errorMsg.actionRedirect == "OUTSIDE_AREA"){
                                alert123.setPositiveButton(getString(R.string.take_parking),
                                    BikeDialogClickListener(
                                        this as BikeMapFragment,0))
                            }
                            // The update button is always added to a blocking alert as index 1,
                            // whether or not the take-parking button is added.
                            alert123.setNegativeButton(getText(R.string.common_google_play_services_update_button),
                                BikeDialogClickListener(
                                    this as BikeMapFragment,1)
                            )
                            alert123.show()
                        }
                    }

                    // Erro não bloqueante com HTML — apenas informa o usuário.
                    block == false && body != null && body.isNotEmpty() && body != "" -> {
                        val ctx = requireContext()
                        if (ctx == null) {
                            throw IllegalArgumentException("The context cannot be null.")
                        }
                        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_autorenew_24)
                        val dialogTitle = getString(R.string.requisicao_status_title)
                        val buttonText = getString(android.R.string.ok)
                        // Dialog callback kind 23 handles the OK press of this non-blocking error
                        // dialog, unlike kind 25 in showInfoDialog.
                        val callback = DialogCallback(23)
                        val dialog = ErrorDialog(ctx)
                        dialog.prepareWindow()
                        dialog.prepareHeader()
                        dialog.icon = drawable
                        dialog.title = dialogTitle
                        // The body is rendered as HTML, so markup in server text shows as
                        // formatting.
                        dialog.message = Html.fromHtml(body)
                        dialog.buttonText = buttonText
                        dialog.applyMessage()
                        dialog.applyButtons()
                        dialog.listener = callback
                        dialog.cancelable = false
                        dialog.cancelableOnTouchOutside = false
                        if (isAdded) {
                            dialog.show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Read-only view of lastLocation2, used when building the purchase bundles.
     */
    val lastLatLng: LatLng? get() = lastLocation2
    /**
     * Holds the last confirmation or notice dialog built by handleAction, so it stays referenced
     * after it is shown.
     */
    var alertDialog: ErrorDialog? = null
    var initialPosition: LatLng? = null
    /**
     * Must be set before a station reserve or release action. If it is not, the
     * uninitialized-property exception is caught in that branch, logged, and the default error is
     * shown.
     */
    lateinit var ticketPresenter: PresenterSession
    var bottomSheetController: BottomSheetController? = null
    /**
     * Rebuilt on each outside-area release request from the usage token, user token and global id.
     */
    lateinit var releaseBikeOutsideAllowedAreaRequest: MapCamera
    /**
     * Server-supplied screen texts, refreshed on every handleAction call and looked up by name
     * with local strings as fallback.
     */
    var pendingItems: ArrayList<ScreenLanguages>? = null
    var actionStarted: Boolean = false
    /**
     * The last station passed to handleAction. It is kept across calls and gives the station id
     * for the ticket request.
     */
    var lastStation: CytaDor? = null
    var userId: String? = null
    val items = ArrayList<Any>()
    var parkingStatus: BikeStatus? = null
    /**
     * The JVM setter is renamed because the default name setLoading(Boolean) would clash with the
     * setLoading override below.
     */
    @set:JvmName("setLoadingFlag")
    var loading: Boolean = false
    /**
     * Registered while the fragment is being constructed, as registerForActivityResult requires.
     * Permission results go to ResultHandler kind 3.
     */
    val permissionLauncher2: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { ResultHandler(3, this).onActivityResult(it) }
    /** Asks to turn Bluetooth on; the answer comes back to ResultHandler's kind 2. */
    val permissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ResultHandler(2, this).onActivityResult(it) }

    /** true paints the button in the primary dark color, false in the menu color (as BikeMapFragment). */
    open fun setFabColor(fabColor: Boolean, fab: FloatingActionButton) {
        // For example, setFabColor(true, fab) gives colorPrimaryDark and setFabColor(false, fab)
        // gives menuColor. requireContext throws if the fragment is detached.
        fab.setColorNormal(
            ContextCompat.getColor(requireContext(), if (fabColor) R.color.colorPrimaryDark else R.color.menuColor)
        )
    }

    /**
     * Runs the action chosen for a vehicle, ticket or bike station: opens the matching screen,
     * shows a dialog or sends a request.
     */
    override fun handleAction(objectReturn: Any?, vehicleModeEnum: ActionType) {
        // actionStarted is set before dispatch on every call. userId keeps its old value when no
        // user is stored.
        actionStarted = true
        userId = appPreferenceHelper.user?.globalId ?: userId
        pendingItems = (appPreferenceHelper.screenLanguages)
        var vehicle: Vehicle? = null
        var ticket: Ticket? = null

        // At most one of vehicle or ticket is set for this call, and the other stays null. A
        // CytaDor replaces lastStation, which otherwise keeps the station from an earlier call.
        if (objectReturn is Vehicle) {
            vehicle = objectReturn
        } else if (objectReturn is Ticket) {
            ticket = objectReturn
        } else if (objectReturn is CytaDor) {
            lastStation = objectReturn
        }
        // Dispatch uses the enum's ordinal, so reordering ActionType's constants changes which
        // branch runs.
        when (vehicleModeEnum.ordinal) {
            1 -> {
                // Finish confirmation. The title comes from the CARD_FINISH text or the
                // irregularity string. The dialog is shown only when the vehicle has usage and
                // either the usage allows enabling and disabling or the action is DESATIVAR. The
                // positive button calls finishParking and the negative does nothing.
                val productLanguage = pendingItems?.find { it.name == "CARD_FINISH" }
                val messageTitle = productLanguage?.title ?: context?.getString(R.string.irregularidade)

                val usage = vehicle?.usage
                if (usage != null && (usage.isEnableDisable() || vehicleModeEnum == ActionType.DESATIVAR)) {
                    val dialogContext = context ?: throw IllegalArgumentException("The context cannot be null.")
                    val message = getString(2131951855)
                    val textPositiveButton = getString(R.string.agree)
                    val textNegativeButton = getString(R.string.text_cancel)
                    val callbackNegative: () -> Unit = {}
                    val callbackPositive: () -> Unit = { finishParking(vehicle) }
                    val dialog = ErrorDialog(dialogContext)
                    dialog.resetStyle()
                    dialog.applyDefaults()
                    dialog.title = messageTitle
                    dialog.message = Html.fromHtml(message)
                    dialog.positiveText = textPositiveButton
                    dialog.negativeText = textNegativeButton
                    dialog.prepareButtons()
                    dialog.build()
                    dialog.positiveCallback = callbackPositive
                    dialog.negativeCallback = callbackNegative
                    dialog.isCancelable = false
                    dialog.cancelOnTouchOutside = false
                    alertDialog = dialog
                    if (isAdded) {
                        alertDialog?.show()
                    }
                }
            }

            // Opens the vehicle tabs fragment under the tag "TabVehicleFragment".
            7 -> showFragment(VehicleTabsFragment(), "TabVehicleFragment", 1)

            8 -> {
                // toString on a null chain gives the text "null", so a missing ticket or token is
                // still sent to the QR screen as "null".
                val code = ticket?.ticketToken.toString()
                val intent = Intent(context, QrCodeActivity::class.java)
                intent.putExtra(RequestCodes.EXTRA_QR_CODE, code)
                startActivityForResult(intent, RequestCodes.REQUEST_QR_CODE)
            }

            9 -> {
                // Bike finish. It uses the BIKE_FINISH texts when present, a missing title or
                // description becomes empty, and the local strings are used when the item is
                // absent; showActionDialog is a hook the subclass implements.
                val item = pendingItems?.find { it.name == "BIKE_FINISH" }
                val textTitle: String
                val text: String
                if (item != null) {
                    textTitle = item.title ?: ""
                    text = item.description ?: ""
                } else {
                    textTitle = getString(2131952566)
                    text = getString(2131952567)
                }
                showActionDialog(textTitle, text, vehicle, ActionType.FINISH)
            }

            10 -> {
                // Opens the QR screen in read mode; it shares REQUEST_QR_CODE with the show-code
                // branch above.
                val intent = Intent(context, QrCodeActivity::class.java)
                intent.putExtra(RequestCodes.EXTRA_READ_QR_CODE, true)
                startActivityForResult(intent, RequestCodes.REQUEST_QR_CODE)
            }

            11 -> {
                var intent = Intent()
                intent = if ("caraguatatuba" == "bikes" || "caraguatatuba" == "bikesjc" || "caraguatatuba" == "pelotas" || "caraguatatuba" == "bikesantos") {
                    Intent(context, ConfirmNewBuyBikesActivity::class.java)
                } else {
                    Intent(context, ConfirmBuyActivity::class.java)
                }
                // The purchase screen is told to sell a pass through the BUY_PASS action extra.
                intent.putExtra(RequestCodes.EXTRA_ACTION_TYPE, ActionType.BUY_PASS as Parcelable)
                startActivity(intent)
            }

            12 -> {
                userId = appPreferenceHelper.user?.globalId ?: userId

                // A missing usage token is sent as the text "null", and the user token falls back
                // to the access token when the stored one is empty.
                val usageToken = vehicle?.usage?.usageToken.toString()

                val push = if (appPreferenceHelper.userToken == "") {
                    appPreferenceHelper.accessToken
                } else {
                    appPreferenceHelper.userToken
                }

                val map = mapOf(
                    "usageToken" to usageToken,
                    "userToken" to push,
                    "globalid" to userId
                )
                releaseBikeOutsideAllowedAreaRequest = MapCamera(map)
                try {
                    val connectivityManager =
                        requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetworkInfo = connectivityManager.activeNetworkInfo

                    // Without an active connection nothing is sent and nothing is shown. Any
                    // exception from the request is only logged.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                        presenter.requestFeedbackList(releaseBikeOutsideAllowedAreaRequest)
                    }
                } catch (erro: Exception) {
                    Log.e("Plataforma", "Error: ", erro)
                }
            }

            13 -> {
                // Bluetooth unlock. It needs an attached context, shows a toast and stops when the
                // device has no adapter, and asks for scan permission on API 31 or later before
                // the unlock dialog. ResultHandler kind 3 then takes over.
                val item = pendingItems?.find { it.name == "BIKE_OPEN" }
                val textTitle: String
                val text: String
                if (item != null) {
                    textTitle = item.title ?: ""
                    text = item.description ?: ""
                } else {
                    textTitle = getString(2131952566)
                    text = getString(2131952567)
                }
                val context = context
                if (context != null) {
                    val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
                    if (defaultAdapter == null) {
                        Toast.makeText(context, "Dispositivo não possui bluetooth!", Toast.LENGTH_LONG).show()
                        return
                    }
                    if (defaultAdapter.isEnabled) {
                        if (Build.VERSION.SDK_INT >= 31 &&
                            ContextCompat.checkSelfPermission(
                                requireContext(),
                                "android.permission.BLUETOOTH_SCAN"
                            ) == PackageManager.PERMISSION_DENIED
                        ) {
                            permissionLauncher2.launch(arrayOf("android.permission.BLUETOOTH_SCAN"))
                            return
                        }
                        showActionDialog(textTitle, text, vehicle, ActionType.UNLOCK_BLUETOOTH)
                    } else {
                        // Bluetooth is off: this dialog has only a positive button, which calls
                        // enableBluetooth with the same vehicle.
                        val dialogContext = this.context
                            ?: throw IllegalArgumentException("The context cannot be null.")
                        val drawable = ContextCompat.getDrawable(requireActivity(), 2131231000)
                        val title = getString(2131952475)
                        val message = getString(2131952377)
                        val textPositiveButton = getString(2131952296)
                        val callbackPositive: () -> Unit = { enableBluetooth(vehicle) }
                        val dialog = ErrorDialog(dialogContext)
                        dialog.resetStyle()
                        dialog.applyDefaults()
                        dialog.icon = drawable
                        dialog.title = title
                        dialog.message = Html.fromHtml(message)
                        dialog.positiveText = textPositiveButton
                        dialog.prepareButtons()
                        dialog.build()
                        dialog.positiveCallback = callbackPositive
                        dialog.isCancelable = false
                        dialog.cancelOnTouchOutside = false
                        alertDialog = dialog
                        if (isAdded) {
                            alertDialog?.show()
                        }
                    }
                }
            }

            // This action needs no work here.
            14 -> {
            }

            15, 16 -> {
                // A reserve action sets parkingStatus to RESERVED and a release action sets it to
                // AVAILABLE. The ticket request carries the station id, which is "null" when no
                // station has been chosen.
                parkingStatus = if (ActionType.RESERVAR_STATION_BIKE == vehicleModeEnum) {
                    BikeStatus.RESERVED
                } else {
                    BikeStatus.AVAILABLE
                }
                val userGlobalId = appPreferenceHelper.user?.globalId ?: ""
                val firebaseToken = appPreferenceHelper.firebaseToken
                val imei = appPreferenceHelper.imei
                val userToken = if (appPreferenceHelper.userToken == "") {
                    appPreferenceHelper.accessToken
                } else {
                    appPreferenceHelper.userToken
                }
                val stationId = lastStation?.stationId.toString()
                val ticketRequest = TicketRequest2(imei, userToken, userGlobalId, stationId, firebaseToken)
                try {
                    // The progress bar is shown before the request. When offline the generic error
                    // goes to showError, which is empty here and shown by the subclass.
                    if (VehicleTimerHelper.isNetworkConnected(requireContext())) {
                        binding!!.pbMap.visibility = View.VISIBLE
                        ticketPresenter.requestTickets(ticketRequest)
                    } else {
                        showError(VehicleTimerHelper.createGenericError(requireContext()))
                    }
                } catch (erro: Exception) {
                    Log.e("Plataforma", "Error: ", erro)
                    showError(VehicleTimerHelper.createDefaultError(requireContext()))
                }
            }

            else -> {
                val parkRateItem = pendingItems?.find { it.name == "PARK_RATE_NULL" }
                val anyVehicle = vehicle?.rates
                if (anyVehicle.isNullOrEmpty() && ("caraguatatuba" == "santos")) {
                    val dialogContext = context ?: throw IllegalArgumentException("The context cannot be null.")
                    val drawable = ContextCompat.getDrawable(requireActivity(), 2131231000)
                    val title = parkRateItem?.title
                    val description = parkRateItem?.description
                    val textClose = getString(2131952296)
                    val dialog = ErrorDialog(dialogContext)
                    dialog.resetStyle()
                    dialog.applyDefaults()
                    dialog.icon = drawable
                    dialog.title = title
                    dialog.message = Html.fromHtml(description)
                    dialog.positiveText = textClose
                    dialog.prepareButtons()
                    dialog.build()
                    dialog.positiveCallback = {}
                    dialog.isCancelable = false
                    dialog.cancelOnTouchOutside = false
                    alertDialog = dialog
                    if (isAdded) {
                        alertDialog?.show()
                    }
                } else {
                    // Every purchase screen gets the vehicle and, when known, the last location
                    // and initial position. The flavour checks then pick which confirm screen
                    // opens.
                    val bundle = Bundle()
                    bundle.putParcelable(RequestCodes.EXTRA_VEHICLE, vehicle)
                    lastLatLng?.let { bundle.putParcelable(RequestCodes.EXTRA_LAT_LNG, it) }
                    initialPosition?.let { bundle.putParcelable(RequestCodes.EXTRA_INITIAL_POSITION, it) }
                    // Activation and irregularity both send ATIVAR 1 with ParkingType.ATIVAR. The
                    // first matching flavour group decides between the three confirm screens.
                    if (vehicleModeEnum == ActionType.ATIVAR || vehicleModeEnum == ActionType.IRREGULAR) {
                        bundle.putInt("ATIVAR", 1)
                        bundle.putParcelable("EXTRA_PARKING_TYPE_ENUM", ParkingType.ATIVAR)
                        if (isSantos() || isZaepelotas() || isZaefozdoiguacu() || isCrato() || isZaebarbalha() || isBraganca()) {
                            startConfirmActivity(
                                RequestCodes.REQUEST_CONFIRM_BUY,
                                bundle,
                                ConfirmNewBuyZaeActivity::class.java
                            )
                        } else if (isCaraguatatuba() || isCaruaru() || isZaeserra() || isIntegraufrj() || isZaepiracicaba() || isZaecamacari()
                            || isZaebarueri() || isZaepalmares() || isZaearacaju()
                        ) {
                            startConfirmActivity(
                                RequestCodes.REQUEST_CONFIRM_BUY,
                                bundle,
                                ConfirmNewBuyZaeMapActivity::class.java
                            )
                        } else {
                            startConfirmActivity(
                                RequestCodes.REQUEST_CONFIRM_BUY,
                                bundle,
                                ConfirmBuyZaeActivity::class.java
                            )
                        }
                    } else if (!isPesqueira() && !isRecife()) {
                        // Outside the two flavours handled below, only RENOVAR opens a screen,
                        // with ATIVAR_RENOVAR 6; any other action type ends without one.
                        if (vehicleModeEnum == ActionType.RENOVAR) {
                            bundle.putInt("ATIVAR_RENOVAR", 6)
                            bundle.putParcelable("EXTRA_PARKING_TYPE_ENUM", ParkingType.RENOVAR)
                            if (isSantos()) {
                                startConfirmActivity(
                                    RequestCodes.REQUEST_CONFIRM_BUY, bundle,
                                    ConfirmNewBuyZaeActivity::class.java
                                )
                            } else if (isCaraguatatuba() || isIntegraufrj() || isZaepiracicaba() || isZaecamacari() ||
                                isZaebarueri() || isZaepalmares() || isZaepalmares() || isZaeserra() || isCaruaru() || isZaearacaju()) {
                                startConfirmActivity(
                                    RequestCodes.REQUEST_CONFIRM_BUY, bundle,
                                    ConfirmNewBuyZaeMapActivity::class.java
                                )
                            } else {
                                startConfirmActivity(
                                    RequestCodes.REQUEST_CONFIRM_BUY, bundle,
                                    ConfirmBuyZaeActivity::class.java
                                )
                            }
                        }
                    } else if (vehicleModeEnum != ActionType.RENOVAR) {
                        // In those two flavours, every action other than RENOVAR is treated as an
                        // activation with ATIVAR_RENOVAR 1.
                        bundle.putInt("ATIVAR_RENOVAR", 1)
                        bundle.putParcelable("EXTRA_PARKING_TYPE_ENUM", ParkingType.ATIVAR)
                        if (isFortaleza()) {
                            startConfirmActivity(
                                RequestCodes.REQUEST_CONFIRM_BUY,
                                bundle,
                                ConfirmBuyZaeActivity::class.java
                            )
                        } else if (isCaraguatatuba() || isCaruaru() || isIntegraufrj() || isZaepiracicaba() || isZaecamacari() || isZaebarueri() ||
                            isZaepalmares() || isZaearacaju()) {
                            startConfirmActivity(
                                RequestCodes.REQUEST_CONFIRM_BUY, bundle,
                                ConfirmNewBuyZaeMapActivity::class.java
                            )
                        } else {
                            startConfirmActivity(
                                RequestCodes.REQUEST_CONFIRM_BUY,
                                bundle,
                                ConfirmBuyZaeActivity::class.java
                            )
                        }
                    } else if (isPesqueira()) {
                        // RENOVAR in the Pesqueira flavour opens a screen without adding
                        // ATIVAR_RENOVAR or a parking type to the bundle.
                        if (isFortaleza()) {
                            startConfirmActivity(
                                RequestCodes.REQUEST_CONFIRM_BUY,
                                bundle,
                                ConfirmNewBuyZaeActivity::class.java
                            )
                        } else if (isCaraguatatuba() || isCaruaru() || isIntegraufrj() || isZaepiracicaba() || isZaecamacari() || isZaebarueri() ||
                            isZaepalmares() || isZaeserra() || isZaearacaju()) {
                            startConfirmActivity(
                                RequestCodes.REQUEST_CONFIRM_BUY, bundle,
                                ConfirmNewBuyZaeMapActivity::class.java
                            )
                        } else {
                            startConfirmActivity(
                                RequestCodes.REQUEST_CONFIRM_BUY,
                                bundle,
                                ConfirmBuyZaeActivity::class.java
                            )
                        }
                    } else {
                        // RENOVAR in the Recife flavour asks the user to choose between renewing
                        // and a new ticket. The server titles are used only when both items exist,
                        // otherwise the local strings.
                        val renewItem = pendingItems?.find { it.name == "CARD_ACTIVATION_RENEW" }
                        val newTicketItem = pendingItems?.find { it.name == "CARD_ACTIVATION_NEWTICKET" }

                        val plataformOptions = if (renewItem != null && newTicketItem != null) {
                            arrayListOf(renewItem.title ?: "", newTicketItem.title ?: "")
                        } else {
                            arrayListOf(getString(R.string.renew), getString(2131952279))
                        }
                        // Options map by index: index 0 gives renew with 6 and RENOVAR, index 1
                        // gives a new ticket with -1 and NOVO_TICKET.
                        val parkStatusArray = arrayListOf(6, -1)
                        val parkingTypeArray = arrayListOf(
                            ParkingType.RENOVAR,
                            ParkingType.NOVO_TICKET
                        )
                        var newRate = parkStatusArray[0]
                        // Stays -1 until an option is tapped, so pressing OK with nothing chosen
                        // starts no screen.
                        var parkingTypeIdx = -1
                        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.MyRadioDialog)
                        val title2 = pendingItems?.find { it.name == "CARD_ACTIVATION_TITLE" }

                        if (title2 != null) {
                            builder.setTitle(title2.title)
                        } else builder.setTitle(getString(R.string.select))

                        builder.setSingleChoiceItems(
                            plataformOptions.toTypedArray(),
                            -1
                        ) { _, which ->
                            newRate = parkStatusArray[which]
                            parkingTypeIdx = which
                        }

                        builder.setPositiveButton(getString(2131952296)) { _, _ ->
                            if (parkingTypeIdx != -1) {
                                bundle.putInt("ATIVAR_RENOVAR", newRate)
                                bundle.putParcelable("EXTRA_PARKING_TYPE_ENUM", parkingTypeArray[parkingTypeIdx])
                                startConfirmActivity(
                                    RequestCodes.REQUEST_CONFIRM_BUY,
                                    bundle,
                                    ConfirmBuyZaeActivity::class.java
                                )
                            }
                        }

                        builder.show()
                    }
                    lastLatLng?.let { bundle.putParcelable(RequestCodes.EXTRA_LAT_LNG, it) }
                }
            }
        }
    }

    /** The app's stored settings and user (the same store the DI module provides). */
    val appPreferenceHelper: app.prefs.PreferenceStore by lazy { app.prefs.PreferenceStore(requireContext()) }

    // Members the screen's listeners (LiveDataObserver, LocationFunction, ResultHandler,
    // ActionClickListener, ClickListener, UiRunnable) read and write.
    var lastVehicle: Vehicle? = null
    val viewModel = ArrayList<Any>()
    var selectedIndex = -1
    var lastLocation: Location? = null
    var lastLocation3: Location? = null
    /**
     * Presenter for active vehicles, set outside this class before use.
     */
    lateinit var activeVehiclePresenter: MobilePresenter
    // The station list screen answers under this code.
    val locationPermissionRequestCode: Int = RequestCodes.STATION_LIST_REQUEST
    var mapIconRes = 0
    var nearestStation: CytaDor? = null
    var selectedStation: CytaDor? = null
    /**
     * Markers matched by onMarkerClick; a marker's index here is taken as its card's index in the
     * pager.
     */
    val listeners = ArrayList<Marker>()
    /**
     * Marker lists per layer, cleared by handleEvent when a layer is switched off: stations for
     * BIKE, pendingActions for POS, electricBikeMarkers for STATIONS, ticketList for SENSOR,
     * availableBikeMarkers for AGENTE and routeMarkers for PARQUIMETRO.
     */
    val stationMarkers = ArrayList<Any>()
    val pendingActions = ArrayList<Any>()
    val electricBikeMarkers = ArrayList<Any>()
    val ticketList = ArrayList<Any>()
    val availableBikeMarkers = ArrayList<Any>()
    val routeMarkers = ArrayList<Any>()

    /**
     * Each plot layer's filter button flips its own flag, recolours itself to match and passes
     * the layer's event on.
     */
    override fun onClick(v: View) {
        // Views with other ids are ignored. The flag is flipped before recolouring and handling,
        // so both see the new state.
        when (v.id) {
            R.id.fabKml -> {
                inputPending = !inputPending
                setFabColor(inputPending, binding!!.fabKml)
                handleEvent(MapEvent.KML)
            }
            R.id.fabParquimetro -> {
                parkingMeterEnabled = !parkingMeterEnabled
                setFabColor(parkingMeterEnabled, binding!!.fabParquimetro)
                handleEvent(MapEvent.PARQUIMETRO)
            }
            R.id.fabAgente -> {
                agentEnabled = !agentEnabled
                setFabColor(agentEnabled, binding!!.fabAgente)
                handleEvent(MapEvent.AGENTE)
            }
            R.id.fabBike -> {
                bikeEnabled = !bikeEnabled
                setFabColor(bikeEnabled, binding!!.fabBike)
                handleEvent(MapEvent.BIKE)
            }
            R.id.fabStation -> {
                electricPending = !electricPending
                setFabColor(electricPending, binding!!.fabStation)
                handleEvent(MapEvent.STATIONS)
            }
            R.id.fabPos -> {
                hasError = !hasError
                setFabColor(hasError, binding!!.fabPos)
                handleEvent(MapEvent.POS)
            }
            R.id.fabSensor -> {
                isReleasing = !isReleasing
                setFabColor(isReleasing, binding!!.fabSensor)
                handleEvent(MapEvent.SENSOR)
            }
        }
    }

    /**
     * A plot layer whose flag is on is drawn on the UI thread (UiRunnable's kind for that layer);
     * a layer switched off has its markers removed.
     */
    open fun handleEvent(event: MapEvent) {
        when (event) {
            MapEvent.BIKE -> if (bikeEnabled) activity?.runOnUiThread(UiRunnable(1, this)) else CameraUtils.removeMarkers(stationMarkers)
            MapEvent.POS -> if (hasError) activity?.runOnUiThread(UiRunnable(2, this)) else CameraUtils.removeMarkers(pendingActions)
            MapEvent.STATIONS -> if (electricPending) activity?.runOnUiThread(UiRunnable(3, this)) else CameraUtils.removeMarkers(electricBikeMarkers)
            MapEvent.SENSOR -> if (isReleasing) activity?.runOnUiThread(UiRunnable(4, this)) else CameraUtils.removeMarkers(ticketList)
            MapEvent.AGENTE -> if (agentEnabled) activity?.runOnUiThread(UiRunnable(5, this)) else CameraUtils.removeMarkers(availableBikeMarkers)
            MapEvent.PARQUIMETRO -> if (parkingMeterEnabled) activity?.runOnUiThread(UiRunnable(6, this)) else CameraUtils.removeMarkers(routeMarkers)
            // KML has no removal branch, so switching it off posts nothing and clears nothing
            // here; any other event is ignored.
            MapEvent.KML -> if (inputPending) activity?.runOnUiThread(UiRunnable(7, this))
            else -> {}
        }
    }

    /** A tapped marker brings its card up in the pager (markers are matched by title and snippet). */
    override fun onMarkerClick(marker: Marker): Boolean {
        // The first marker with the same title and snippet wins, so two markers with equal texts
        // always select the first card. With no match the index is -1.
        val index = listeners.indexOfFirst { it.title == marker.title && it.snippet == marker.snippet }
        binding!!.viewPager.currentItem = index
        // Returning true consumes the tap, so the map's default centring and info window for the
        // marker do not happen.
        return true
    }

    /** The screen's main presenter (BikeMapFragment wires it in onCreateView). */
    lateinit var presenter: MultiPresenter

    // The map screen's pager, markers, camera and panel are BikeMapFragment's (the screen
    // MainActivity shows); it overrides these, which this class and its listeners call.
    open fun loadVehicleCards() {}
    open fun refreshMarkers() {}
    open fun setPanelVisible(panelVisible: Boolean) {}
    open fun loadKmlLayer(vehicleType: VehicleType2?) {}
    open fun refreshStationMarkers(type: MarkerType) {}
    open fun sendStationRequest() {}
    open fun startLocationUpdates() {}
    open fun openNavigation(mode: String) {}
    open fun requestRoute() {}
    /**
     * Called by the bike finish and Bluetooth unlock actions with texts already resolved; it does
     * nothing here.
     */
    open fun showActionDialog(title: String?, message: String?, vehicle: Vehicle?, actionType: ActionType) {}

    // Several of the screen's callback interfaces declare these; BikeMapFragment shows them.
    override fun showError(error: ErrorMessage) {}
    override fun onPermissionsDenied(perms: List<String>) {}

    // The ticket presenter's answers (the station's tickets) go to the screen's ticket callbacks.
    override fun onTicketsLoaded(cards: TicketsResponse) = onTicketsResponse(cards)
    /**
     * Loading changes go to showLoading, which is empty in this class.
     */
    override fun setLoading(isLoading: Boolean) = showLoading(isLoading)
    /**
     * Presenter failures go to showError, so they are shown only where a subclass overrides it.
     */
    override fun showFailure(error: ErrorMessage) = showError(error)
    override fun showLoading(show: Boolean) {}
    override fun onParkingActivated(response: ActivateParkingResponse) {}

    /**
     * Bluetooth is off: asks to turn it on for [vehicle] (from Android 12 the scan and connect
     * permissions first). The answers come back to ResultHandler, which shows the unlock dialog.
     */
    fun enableBluetooth(vehicle: Vehicle?) {
        // The vehicle is kept in lastVehicle because the launcher callbacks receive only the
        // result, and ResultHandler reads it from here. On API 31 and later both Bluetooth
        // permissions are requested; earlier versions ask the system to enable the adapter.
        lastVehicle = vehicle
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionLauncher2.launch(arrayOf(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT))
        } else {
            permissionLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
    }

    /** The stations just stored, as the pager's cards (BikeMapFragment's pager). */
    open fun onBikesParkingLoaded(plots: ArrayList<Any>) {}

    /** Ends [vehicle]'s parking (the finish dialog's positive answer); BikeMapFragment sends it. */
    open fun finishParking(vehicle: Vehicle?) {}
}
