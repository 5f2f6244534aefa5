package app.map

import actions.ActionCallbacks
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.g_2
import androidx.datastore.preferences.protobuf.M_2
import app.base.BaseFragment
import app.base.ButtonCallback
import app.cytador.CytaDorView
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import camera.CameraSettings
import androidx.core.content.ContextCompat as ColorResolver
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.ui.RotationLayout
import connection.ConnectionStatus
import controllers.ViewController
import app.ui.binding.MapFragmentBinding
import descriptors.SessionFactory
import app.config.UiHelper
import app.tickets.ErrorCallbacks
import app.feature.UiCompat
import icons.ViewModelProviderHelper
import app.keys.BikeStatus
import app.keys.NoticeType
import app.keys.VehicleType2
import kml.KmlLoader
import listeners.DialogDismissListener
import location.LocationCallbacks
import location.StationCallbacks
import mapmodel.BottomSheetController
import mapmodel.MarkerHandle
import mapmodel.MarkerOptions
import app.maps.stubs.InfoWindowCallbacks
import app.maps.stubs.MapCallbacks
import app.maps.stubs.MarkerCallbacks
import markertype.MarkerType
import messages.MessageCallbacks
import app.data.callbacks.ParkingCallbacks
import app.payment2.MobilePresenter
import permissions.PermissionRequester
import app.prefs.PreferenceStore
import presentation.PresenterSession
import app.presenter.MultiPresenter
import app.buyrate.listeners.RoutePlanCallbacks
import app.ui.main.SearchCallbacks
import app.session4.ActivityCallback
import stationviews.DetectorViewUtils
import vehicles.VehicleCallbacks
import java.io.ByteArrayInputStream

/**
 * Map screen for bike stations and parked vehicles. It is registered as the listener for many
 * presenter and map callbacks, so its state fields are written from those callbacks in whatever
 * order responses arrive.
 */
class BikeMapFragment : BaseFragment(),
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
    View.OnClickListener,
    ActionCallbacks,
    SearchCallbacks,
    ParkingCallbacks,
    CytaDorView, MessageCallbacks,
    MarkerCallbacks,
    ErrorCallbacks {
    var lastLocation: Location? = null
    var kmlLoader: KmlLoader? = null
    var kmlLoaded = false
    var activeVehiclePresenter: MobilePresenter? = null
    var primaryController: ViewController? = null
    var preferenceStore: PreferenceStore? = null
    var mapStyleHelper: MultiPresenter? = null
    var stationStyleHelper: MultiPresenter? = null
    var presenterSession: PresenterSession? = null
    var secondaryController: ViewController? = null
    var selectedStation: CytaDor? = null
    var hasError: Boolean = false
    var bottomSheetController: BottomSheetController? = null
    lateinit var main: MainActivity
    var container: ViewGroup? = null
    var user: User? = null
    var selectedVehicle: Vehicle? = null
    var lastStation: CytaDor? = null
    var ticket: Ticket? = null
    var binding: MapFragmentBinding? = null
    var googleMap: I1_2? = null
    var cameraSettings: CameraSettings? = null
    /**
     * Vehicle label markers, keyed by license plate. Vehicles without a plate share the empty key,
     * so each one replaces the previous entry here, but its marker stays on the map.
     */
    val markersById = LinkedHashMap<String, MarkerHandle>()
    var parkingStatus: BikeStatus? = null
    var bikeEnabled = true
    var electricPending: Boolean = true
    var agentEnabled = false
    var vehiclesLoaded = false
    var stationsLoaded = false
    /**
     * Station markers from the last refreshStationMarkers run. They are removed and cleared at the
     * start of every run, so stations are never drawn twice.
     */
    val listeners = ArrayList<MarkerHandle>()

    /**
     * Picks a ticket from the tickets response. A free AVAILABLE ticket (additionalFee not true)
     * goes straight to the station request. Any other AVAILABLE ticket goes to the station request
     * only when the bike is RESERVED, and asks for confirmation first when the bike is AVAILABLE.
     * With no AVAILABLE ticket, the NO_PASS_POPUP notice is shown.
     */
    override fun onTicketsResponse(response: TicketsResponse) {
        binding!!.loadingLayout.visibility = View.GONE
        // The response is stored before any branch, so later screens see it even when no ticket
        // matches.
        getAppPreferenceHelper().ticketsResponse = response

        val freeTicket = response.response?.tickets?.find {
            it.status?.type == BikeStatus.AVAILABLE.name && it.additionalFee != true
        }

        // This also matches tickets with an additional fee. It only decides the flow when the free
        // search above found nothing.
        val activeOrAvailableTicket = response.response?.tickets?.find {
            it.status?.type == BikeStatus.AVAILABLE.name
        }

        if (freeTicket != null) {
            // Fluxo para bicicletas gratuitas
            ticket = freeTicket
            // If lastStation is null, the safe call gives null and toString() sends the text
            // "null" as the id.
            sendCytaDorRequest(lastStation?.stationId.toString())
        } else if (activeOrAvailableTicket != null) {
            // Fluxo para bicicletas com custo ou status RESERVED
            ticket = activeOrAvailableTicket

            // If parkingStatus is neither RESERVED nor AVAILABLE, ticket is still assigned but
            // nothing else happens.
            if (parkingStatus == BikeStatus.RESERVED) {
                sendCytaDorRequest(lastStation?.stationId.toString())
            } else if (parkingStatus == BikeStatus.AVAILABLE) {
                // requireActivity() throws when the fragment is detached, so the dialog is built
                // only while it is added.
                if (isAdded) {
                    val messageConfirmPass = g_2(requireActivity())
                    messageConfirmPass.setTitle("")
                    messageConfirmPass.f(ticket!!.messageBeforeUse)
                    messageConfirmPass.g(
                        getText(R.string.basic_ok),
                        CancelClickListener(this, 3)
                    )
                    messageConfirmPass.i(
                        getString((R.string.cancel)),
                        CancelClickListener(this, 4)
                    )
                    messageConfirmPass.l()
                }
            }
        } else {
            // Fluxo para situações onde nenhum bilhete foi encontrado
            // Textos configurados para o aviso NO_PASS_POPUP
            val screenConfig =
                M_2.p(
                    getAppPreferenceHelper(),
                    "appPreferenceHelper",
                    NoticeType.NO_PASS_POPUP,
                    "screenLanguagesEnum"
                )?.find { it?.name == NoticeType.NO_PASS_POPUP.toString() }
            // screenConfig may be null. The dialog is still shown, with a null title and
            // description.
            if (isAdded) {
                val messageConfirmPass = g_2(requireActivity())
                messageConfirmPass.setTitle(screenConfig?.title)
                messageConfirmPass.f(screenConfig?.description)
                messageConfirmPass.i(
                    getString((R.string.cancel)),
                    CancelClickListener(this, 5)
                )
                messageConfirmPass.g(
                    getText(R.string.basic_ok),
                    DialogDismissListener(6)
                )
                messageConfirmPass.l()
            }
        }
    }

    /**
     * Chooses the KML source by flavor first and vehicle type second. The first when branch wins,
     * so the Alpha to Theta flavors always use the bike project KML, even for non-bike types. The
     * Iota to Nu flavors always use kmlBike.
     */
    fun loadKmlLayer(vehicleType: VehicleType2) {
        var kmlStream: ByteArrayInputStream? = null

        when {

            UiCompat.isFlavorAlpha() || UiCompat.isFlavorBeta() || UiCompat.isFlavorGamma() || UiCompat.isFlavorDelta() || UiCompat.isFlavorEpsilon() || UiCompat.isFlavorZeta() || UiCompat.isFlavorEta() || UiCompat.isFlavorTheta() -> {
                kmlStream = getAppPreferenceHelper().bikeProject?.kml?.content?.let {
                    ByteArrayInputStream(
                        it.toByteArray()
                    )
                }
            }

            vehicleType == VehicleType2.BIKE || UiCompat.isFlavorIota() || UiCompat.isFlavorKappa() || UiCompat.isFlavorLambda() || UiCompat.isFlavorMu() || UiCompat.isFlavorNu() -> {
                kmlStream =
                    getAppPreferenceHelper().kmlBike?.content?.toByteArray()?.let { ByteArrayInputStream(it) }
            }

            else -> {
                // Only the Xi flavor reads the KML from the map plot. Every other non-bike case
                // uses kmlParking.
                kmlStream = if (UiCompat.isFlavorXi()) {
                    getAppPreferenceHelper().getMapPlot()?.plot?.bike?.kml?.let {
                        ByteArrayInputStream(
                            it.toByteArray()
                        )
                    }
                } else {
                    getAppPreferenceHelper().kmlParking?.content?.let {
                        ByteArrayInputStream(
                            it.toByteArray()
                        )
                    }
                }
            }
        }

        // The legend check runs only on the first call, because kmlLoaded is never reset in this
        // class. The KML itself is reloaded on every call.
        if (!kmlLoaded) {
            kmlLoaded = true
            if ((!UiCompat.isFlavorAlpha() || UiCompat.isFlavorBeta() || !UiCompat.isFlavorGamma() || !UiCompat.isFlavorDelta() || UiCompat.isFlavorEpsilon() || UiCompat.isFlavorZeta() || UiCompat.isFlavorEta() || UiCompat.isFlavorTheta()) && vehicleType != VehicleType2.BIKE
            ) {
                binding!!.mapLegend.visibility = View.VISIBLE
            }
        }

        // A missing content string or a missing map skips loading without error. Parse or load
        // failures are logged and swallowed, so the map stays usable without the layer.
        try {
            kmlStream?.let {
                googleMap?.let {
                    // kmlLoader is replaced on each load. The previous loader is not removed here.
                    kmlLoader = KmlLoader(it, kmlStream, context)
                    kmlLoader!!.load()
                }
            }
        } catch (e: Exception) {
            Log.e("KML", "Erro no kml", e)
        }
    }

    /**
     * Saves the user and vehicles from the response to preferences. The error dialog is shown only
     * when the server marks it with show. The balance is refreshed before the markers are redrawn.
     */
    override fun onParkingActivated(response: ActivateParkingResponse) {

        if (response.response != null) {
            getAppPreferenceHelper().user = response.response?.user
            getAppPreferenceHelper().vehicles = response.response?.vehicles
            val error = response.response?.erro
            if (error != null && error.show) {
                // The dialog is built before the isAdded check. requireActivity() already throws
                // if the fragment is detached at that point.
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
            if (response.response?.user != null) {
                user = response.response?.user
                // balanceText assumes the view binding is alive. A callback after onDestroyView
                // would throw here.
                binding!!.balanceText.text = user!!.balance
            }
        }

        binding!!.vehicleRecycler.adapter
        main.refreshState()
        refreshMarkers()
    }

    override fun showLoading(show: Boolean) {
        activity?.apply {
            // Presenter callbacks may arrive off the main thread, so the loader toggle is posted
            // to the UI thread. If the fragment has no activity, the call is dropped.
            runOnUiThread(UiTaskRunnable(0, this@BikeMapFragment, show))
        }
    }

    override fun onMapReadyChanged(isMapReady: Boolean) {}
    override fun onConnectionSuspended(cause: Int) {}
    override fun onConnectionFailed(connectionResult: ConnectionStatus) {}

    override fun showError(error: ErrorMessage) {
        if (isAdded) {
            val dialog = UiHelper.createErrorDialog(
                requireActivity(),
                error
            )
            dialog.show()
        }
    }

    /**
     * Vehicles without usage get no marker. The label view's text is the plate, or empty when
     * there is no plate.
     */
    fun addVehicleMarker(vehicle: Vehicle, iconRes: Int) {
        if (vehicle.usage != null) {
            val carExhibitionName = vehicle.licensePlate ?: ""
            // Longitude is force-unwrapped, so a usage with a null longitude throws here.
            val latLng2 = LatLng(vehicle.usage!!.latitude, vehicle.usage!!.longitude!!)  // Posição do carro

            // Cria instância do label (infowindow customizado)
            val customInfoWindow = LayoutInflater.from(context).inflate(
                R.layout.map_cluster_item,
                container, false
            ) as TextView
            customInfoWindow.text = carExhibitionName

            // Configura o gerador de ícones
            val iconGenerator = ViewModelProviderHelper(context).apply {
                setColor(ColorResolver.getColor(requireActivity(), iconRes))
                val rotationLayout = contentView as RotationLayout
                rotationLayout.removeAllViews()
                rotationLayout.addView(customInfoWindow)

                val textView = rotationLayout.findViewById<View>(R.id.text)
                this.textView = if (textView is TextView) textView else null
            }

            val icon = iconGenerator.makeIcon()
            val markerOptions = MarkerOptions()
                .position(latLng2)
                .icon(SessionFactory.fromBitmap(icon))
                .anchor(0.5f, 1f)
            val carLabelMarker = googleMap?.g(markerOptions)
            if (carLabelMarker != null) {
                markersById[carExhibitionName] = carLabelMarker
            }
        }
    }

    /**
     * Rebuilds every station marker from the cached stations response. The label comes from the
     * type: SPACES uses the station number, BIKES the bike count, SLOTS the free spots, and
     * ELECTRIC_BIKES the electric bike count. The selected station, matched by numero, gets the
     * highlighted bitmap.
     */
    fun refreshStationMarkers(type: MarkerType) {
        try {
            // Remove marcadores antigos
            listeners.forEach {
                it.remove()
            }
            listeners.clear()

            val stations = getAppPreferenceHelper().stations.response?.stations

            // Adiciona os marcadores de estações
            stations?.forEach { station ->
                val latLng = LatLng(station.latitude ?: 0.0, station.longitude ?: 0.0)

                val marker = googleMap?.g(
                    MarkerOptions().position(latLng)
                )
                if (marker != null) {
                    // This default pin is set first, then replaced by the type-specific bitmap
                    // below. If createStationBitmap returns null, setIcon receives null.
                    val bitmap = BitmapFactory.decodeResource(
                        requireContext().resources,
                        R.drawable.ic_marker_bike_0001
                    )
                        .copy(Bitmap.Config.ARGB_8888, true)

                    marker.setIcon(
                        SessionFactory.fromBitmap(bitmap)
                    )
                }
                when (type) {
                    MarkerType.SPACES -> {

                        if (selectedStation != null && station.numero == selectedStation?.numero) {
                            marker?.setIcon(
                                DetectorViewUtils.createStationBitmap(
                                    requireActivity(),
                                    station, station.numero.toString(), true
                                )
                                    ?.let {
                                        SessionFactory.fromBitmap(
                                            it
                                        )
                                    }
                            )
                        } else {
                            marker?.setIcon(
                                DetectorViewUtils.createStationBitmap(
                                    requireActivity(),
                                    station, station.numero.toString(), false
                                )?.let {
                                    SessionFactory.fromBitmap(
                                        it
                                    )
                                }

                            )
                        }

                        marker?.setTitle(station.numero.toString())
                    }

                    MarkerType.BIKES -> {
                        if (selectedStation != null && station.numero == selectedStation?.numero) {
                            marker?.setIcon(
                                DetectorViewUtils.createStationBitmap(
                                    requireActivity(),
                                    station, station.bikeQuantity.toString(), true
                                )?.let {
                                    SessionFactory.fromBitmap(
                                        it
                                    )
                                }
                            )
                        } else {
                            marker?.setIcon(
                                DetectorViewUtils.createStationBitmap(
                                    requireActivity(),
                                    station, station.bikeQuantity.toString(), false
                                )?.let {
                                    SessionFactory.fromBitmap(
                                        it
                                    )
                                }
                            )
                        }
                        marker?.setTitle(station.bikeQuantity.toString())
                    }

                    MarkerType.SLOTS -> {
                        if (selectedStation != null && station.numero == selectedStation?.numero) {
                            marker?.setIcon(

                                DetectorViewUtils.createStationBitmap(
                                    requireActivity(),
                                    station, station.availableSpot.toString(), true
                                )?.let {
                                    SessionFactory.fromBitmap(
                                        it
                                    )
                                }
                            )
                        } else {
                            marker?.setIcon(
                                DetectorViewUtils.createStationBitmap(
                                    requireActivity(),
                                    station, station.availableSpot.toString(), false
                                )?.let {
                                    SessionFactory.fromBitmap(
                                        it
                                    )
                                }
                            )
                        }
                        marker?.setTitle(station.availableSpot.toString())
                    }

                    MarkerType.ELECTRIC_BIKES -> {
                        if (selectedStation != null && station.numero == selectedStation?.numero) {
                            marker?.setIcon(

                                DetectorViewUtils.createStationBitmap(
                                    requireActivity(),
                                    station, station.bikeEletricaQuantity.toString(), true
                                )?.let {
                                    SessionFactory.fromBitmap(
                                        it
                                    )
                                }
                            )
                        } else {
                            marker?.setIcon(
                                DetectorViewUtils.createStationBitmap(
                                    requireActivity(),
                                    station, station.bikeEletricaQuantity.toString(), false
                                )?.let {
                                    SessionFactory.fromBitmap(
                                        it
                                    )
                                }
                            )
                        }
                        marker?.setTitle(station.bikeEletricaQuantity.toString())
                    }
                }

                // The tag and snippet both carry the station number. It is the identifier used for
                // the station, whatever label the marker shows.
                marker?.setTag(station.numero.toString())
                marker?.setSnippet(station.numero.toString())
                // This re-registers the listener once per station. It only needs to be set once,
                // but repeating it is harmless.
                googleMap?.x(this)
                marker?.let { listeners.add(it) }
            }
        } catch (e: Exception) {
            Log.e("ERROR", "Error ao montar o pinos ", e)
        }
    }
}
