package app.map

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import app.base.BaseFragment
import app.base.ButtonCallback
import app.cytador.CytaDorView
import app.buyrate.listeners.RoutePlanCallbacks
import app.config.VehicleTimerHelper
import app.data.callbacks.ParkingCallbacks
import app.flavor.isBicicletar
import app.flavor.isBikebh
import app.flavor.isBikeniteroi
import app.flavor.isBikes
import app.flavor.isBikesantos
import app.flavor.isBikevitoria
import app.flavor.isCaraguatatuba
import app.flavor.isCaruaru
import app.flavor.isFortaleza
import app.flavor.isMarica
import app.flavor.isPetrolina
import app.flavor.isSantos
import app.flavor.isUfjf
import app.flavor.isZaearacaju
import app.flavor.isZaebarueri
import app.flavor.isZaecamacari
import app.flavor.isZaepalmares
import app.flavor.isZaepiracicaba
import app.flavor.isZaeserra
import app.info.ActionCallbacks
import app.location.LocationCallbacks
import app.location.StationCallbacks
import app.maps.stubs.InfoWindowCallbacks
import app.maps.stubs.MapCallbacks
import app.maps.stubs.MarkerCallbacks
import app.markers.MarkerHandle
import app.message.MessageCallbacks
import app.network.DeviceInfo
import app.permission.PermissionRequester
import app.request.ExtendedRequestParams
import app.session4.ActivityCallback
import app.tickets.ErrorCallbacks
import app.ui.binding.MapFragmentBinding
import app.ui.main.SearchCallbacks
import app.vehicle.VehicleCallbacks
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.android.gms.maps.model.LatLng

class BikeMapFragment : BaseFragment(), MapCallbacks, LocationCallbacks, StationCallbacks, PermissionRequester,
    ActivityCallback, ButtonCallback, VehicleCallbacks, LimitBackClickListener, RoutePlanCallbacks, MarkerCallbacks,
    View.OnClickListener, ActionCallbacks, SearchCallbacks, ParkingCallbacks, CytaDorView,
    MessageCallbacks, InfoWindowCallbacks, ErrorCallbacks {

    var binding: MapFragmentBinding? = null

    var languages: ScreenLanguages? = null
    var selectedVehicle: Vehicle? = null
    var initialPosition: LatLng? = null
    var hasError: Boolean = false
    val listeners = ArrayList<MarkerHandle>()

    lateinit var request: DeviceInfo

    var userId: String? = null

    override fun selectMarker(marker: MarkerHandle): Boolean {
        // Handles are matched by title and snippet, not by identity, so the first handle with
        // equal text wins when two markers share both.
        val index = listeners.indexOfFirst {
            it.title() == marker.title() && it.snippet() == marker.snippet()
        }
        // indexOfFirst gives -1 when no handle matches, and that -1 is passed to the pager
        // unchanged.
        binding!!.markerPager.currentItem = index

        // Only these flavors refresh the UI after a marker is selected
        if ("caraguatatuba" == "bicicletar"
            || "caraguatatuba" == "bikesantos"
            || "caraguatatuba" == "bikes") {
            activity?.runOnUiThread(UiRunnable(this))
        }
        return true
    }

    fun sendStationRequest() {
        // These flavors only load stations with "0" and never build a DeviceInfo or activate a
        // vehicle.
        if (isBikeniteroi || isBicicletar || isBikebh || isBikesantos || isBikevitoria || isBikes || isMarica || isUfjf) {
            sendCytaDorRequest("0")
        } else {
            appPreferenceHelper.user?.let {
                it.globalId?.let { it1 ->
                    userId = it1
                }
            }

            // Only an exact empty user token falls back to the access token; a null user token is
            // passed through as is.
            val token =
                if (appPreferenceHelper.userToken == "") {
                    appPreferenceHelper.accessToken
                } else {
                    appPreferenceHelper.userToken
                }
            // A missing initial position is sent as "0.0" for both coordinates rather than
            // omitted.
            request = DeviceInfo(
                appPreferenceHelper.imei,
                token,
                userId,
                initialPosition?.latitude?.toString() ?: "0.0",
                initialPosition?.longitude?.toString() ?: "0.0"
            )

            appPreferenceHelper.user?.let {
                it.globalId?.let { it1 ->
                    userId = it1
                }
            }

            // requireContext throws when the fragment is detached; that is caught here, so no
            // request is sent.
            try {
                val connectivityManager =
                    requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                // With no connected network nothing is sent and, unlike submitStationReport, no
                // error is shown.
                if (networkInfo != null && networkInfo.isConnected) {
                    activeVehiclePresenter.activateVehicle(request)
                }
            } catch (ex: Exception) { Log.e("Plataforma", "Error: ", ex) }
        }
    }

    fun setPanelVisible(panelVisible: Boolean) {
        if (panelVisible) {
            binding!!.panelContainer.visibility = View.VISIBLE
            binding!!.panelTitle.visibility = View.GONE
        } else {
            binding!!.panelContainer.visibility = View.GONE
            binding!!.panelTitle.visibility = View.GONE
        }

        // A null languages object does not equal "", so the title then follows panelVisible like a
        // non-empty title.
        if (languages?.title == "") {
            binding!!.panelTitle.visibility = View.GONE
        } else {
            if (panelVisible) {
                binding!!.panelTitle.visibility = View.VISIBLE
            } else {
                binding!!.panelTitle.visibility = View.GONE
            }
        }

        // For these flavors the panel and title are always hidden, overriding everything set
        // above.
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
     * Reports whether a station is available, together with the device's current location.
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
        // With no stored location, toString on the null coordinate gives the text "null", which is
        // sent as the coordinate.
        val b7 = PlataformaMobcApplication.location?.latitude.toString()
        val b8 = PlataformaMobcApplication.location?.longitude.toString()
        // The argument order here is imei, token, user, station, latitude, longitude, then the
        // availability flag last.
        val param =
            ExtendedRequestParams(
                imei,
                token,
                userId,
                b6,
                b7,
                b8,
                b2
            )

        try {
            val context = requireContext()
            // When offline the user sees the generic error and no request is made.
            if (VehicleTimerHelper.isNetworkConnected(context)) {
                cytaDorPresenter.requestVerificationStatus(param)
            } else {
                showErrorMessage(VehicleTimerHelper.createGenericError(context))
            }
        } catch (ex: Exception) {
            Log.e("Plataforma", "Error: ", ex)

            // This calls requireContext again, so a detached fragment throws here outside the try
            // block.
            showErrorMessage(VehicleTimerHelper.createDefaultError(requireContext()))
        }
    }
}
