package app.map

import app.actions.ActionCallbacks
import app.base.BaseFragment
import app.base.ButtonCallback
import app.data.callbacks.ParkingCallbacks
import app.config.HistoryViewModel
import app.feature.UiCompat
import app.keys.MarkerType
import app.session4.ActivityCallback
import app.ui.binding.MapFragmentBinding
import app.capture.StepTimerTask
import app.maps.stubs.MapCallbacks
import app.maps.stubs.MarkerCallbacks
import app.maps.stubs.InfoWindowCallbacks
import app.info.InfoDialog
import app.cytador.CytaDorView
import app.buyrate.listeners.RoutePlanCallbacks
import app.tickets.ErrorCallbacks
import dialogs.ErrorDialog
import app.ui.error.StationViewHolder
import app.vehicle.VehicleCallbacks
import app.message.MessageCallbacks
import app.location.ApiOptions
import app.location.ApiSettings
import app.location.DefaultApiOptions
import app.location.LocationCallbacks
import app.location.ServiceApi
import app.location.StationCallbacks
import app.locationclient.LocationClient
import app.locationclient.RemovalContinuation
import app.locationclient.RemovalExecutor
import app.positioning.PositionListener
import app.positioning.PositioningApis
import app.camera.CameraSettings
import app.camera.ListenerRegistrationKey
import app.checks.ArgumentChecks
import app.ui.main.SearchCallbacks
import app.services.PlayServicesAvailability
import app.services.PlayServicesUtil
import app.ui.PermissionRequester
import app.ui.binding.ViewBindings
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.User
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import android.content.ActivityNotFoundException
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.view.View
import com.github.clans.fab.FloatingActionButton
import com.google.android.gms.location.LocationRequest
import java.util.Timer

class BikeMapFragment : BaseFragment(), MapCallbacks,
    LocationCallbacks,
    StationCallbacks,
    PermissionRequester,
    ActivityCallback,
    ButtonCallback, VehicleCallbacks,
    LimitBackClickListener, RoutePlanCallbacks, MarkerCallbacks, View.OnClickListener,
    ActionCallbacks, SearchCallbacks, ParkingCallbacks, CytaDorView, MessageCallbacks,
    InfoWindowCallbacks, ErrorCallbacks {

    lateinit var user: User
    var binding: MapFragmentBinding? = null
    var cameraSettings: CameraSettings? = null
    var locationClient: LocationClient? = null
    var locationRequest: LocationRequest? = LocationRequest()
    var locationCallback: LocationUpdateCallback? = null

    var isLoading = false
    var bikeEnabled = false
    var electricPending = false
    var mapLoading = false
    var vacationsVisible = false

    var infoDialog: InfoDialog? = null
    var dialog: ErrorDialog? = null

    var refreshTimer: Timer? = null
    var lastLocation: Location? = null

    override fun onDestroyView() {
        if (refreshTimer != null) {
            refreshTimer!!.cancel()
            refreshTimer!!.purge()
        }

        // Vehicle subscriptions are cleared before the superclass tears the view down; binding is
        // nulled last so nothing later reaches stale views.
        activeVehicle.disposables.clear()
        super.onDestroyView()
        binding = null
    }

    /**
     * Pausing stops polling and drops pending station, park and vehicle work, so no result arrives
     * while the fragment is hidden.
     */
    override fun onPause() {
        super.onPause()

        if (refreshTimer != null) {
            refreshTimer!!.cancel()
            refreshTimer!!.purge()
        }
        if (dialog != null) {
            StationViewHolder(dialog!!).cancel()
        }
        presenter.disposables.clear()
        activePark.disposables.clear()
        activeVehicle.disposables.clear()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result is also handed to the binding helper so it can run the action waiting on the
        // permission.
        ViewBindings.dispatchPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()

        loadVehicleCards()

        mapLoading = true
        vacationsVisible = false

        // The bike button always starts unhighlighted on resume, while the station button is
        // highlighted because mapLoading was just set true.
        setFabColor(false, binding!!.fabNumberBike)
        setFabColor(mapLoading, binding!!.fabNumberStation)
        setFabColor(vacationsVisible, binding!!.fabNumberVacation)
        refreshStationMarkers(MarkerType.FILTER_BY_STATIONS)
        refreshMarkers()

        activity?.let {
            val googleApiAvailability = PlayServicesAvailability.getInstance()
            val resultCode = googleApiAvailability.checkAvailability(it, PlayServicesUtil.versionCode)
            // A nonzero result means Play services is missing or unusable here. The store page is
            // opened even when a resolution dialog was also shown.
            if (resultCode != 0) {
                if (googleApiAvailability.isResolvable(resultCode)) {
                    googleApiAvailability.getErrorDialog(it, resultCode, 2404, null)?.show()
                }
                context?.let { c ->
                    try {
                        val uri = Uri.parse("market://details?id=com.google.android.gms")
                        c.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (e: ActivityNotFoundException) {
                        val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms")
                        c.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }
                }
            }
        }

        // Reloads when the cache is null as well as when it is empty, since a null comparison is
        // not false.
        if (PlataformaMobcApplication.cache?.isEmpty() != false) {
            sessionPresenter.loadCache(appPreferenceHelper.getCacheKey())
        }

        // A fresh Timer is created on every resume; onPause and onDestroyView cancel it, since a
        // cancelled Timer cannot schedule again.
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
            // These flavors poll every TIME_FREQ_FIXED * 20 = 600000 ms (10 minutes) after a 1000
            // ms delay; all others poll every 30000 ms.
            refreshTimer?.schedule(updateStationsTask, 1000, TIME_FREQ_FIXED * 20)
        } else {
            refreshTimer?.schedule(updateStationsTask, 1000, TIME_FREQ_FIXED)
        }

        val owner = requireActivity()
        val historyViewModel = ViewModelProvider(owner)[HistoryViewModel::class.java]
        // Both observers are tied to this fragment, not its view, and are added again on every
        // resume.
        historyViewModel.historyList.observe(this, DetectorSession(this, 0))
        historyViewModel.historyState.observe(this, DetectorSession(this, 1))

        if (appPreferenceHelper.getUser() != null) {
            val currentUser = appPreferenceHelper.getUser()
            if (currentUser != null) {
                user = currentUser
                binding!!.userNameView.text = user.name
                // The name view is shown only when showBalance is exactly true; null hides it.
                binding!!.userNameView.visibility = if (currentUser.showBalance == true) View.VISIBLE else View.GONE
                when (user.type) {
                    // Users of type 2 see the name view but cannot tap it; other types leave its
                    // enabled state as it was.
                    2 -> binding!!.userNameView.isEnabled = false
                }
            }
        }

        // onStop clears the client, so each start builds a new one before location updates resume.
        if (locationClient == null) {
            val context = requireContext()
            val api: ServiceApi = PositioningApis.api
            val options: ApiOptions = DefaultApiOptions.instance
            val settings: ApiSettings = ApiSettings.defaultSettings
            val clientApi: ServiceApi = LocationClient.api
            locationClient = LocationClient(context, clientApi, options, settings)
        }

        startLocationUpdates()
    }

    override fun onStart() {
        super.onStart()
        if (cameraSettings != null) {
            cameraSettings!!.start()
        }
    }

    /**
     * Subscriptions are cleared before the location listener is removed, so no stream result lands
     * after stop.
     */
    override fun onStop() {
        activePark.disposables.clear()
        activeVehicle.disposables.clear()
        if (locationClient != null) {
            val listener = locationCallback
            if (listener != null) {
                val simpleName = PositionListener::class.java.simpleName
                ArgumentChecks.requireNotEmpty(simpleName, "Listener type must not be empty")
                // Removal runs asynchronously; the reference is dropped right after, without
                // waiting for the result.
                locationClient!!.unregisterListener(ListenerRegistrationKey(listener, simpleName), 2418)
                    .continueWith(RemovalExecutor.instance, RemovalContinuation.instance)
            }
        }
        // Clearing these forces onResume to rebuild the client, and the cleared request and
        // callback must be set again before use.
        locationClient = null
        locationRequest = null
        locationCallback = null
        super.onStop()
    }

    companion object {
        private const val TIME_FREQ_FIXED = 30000L
    }

    /**
     * Highlights the button in the primary color when value is true and resets it to white
     * otherwise, using one color for both normal and pressed states.
     */
    fun setFabColor(value: Boolean, button: FloatingActionButton) {
        if (button != null) {
            if (value) {
                button.colorNormal = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                button.colorPressed = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
            } else {
                button.colorNormal = ContextCompat.getColor(requireContext(), R.color.colorWhite)
                button.colorPressed = ContextCompat.getColor(requireContext(), R.color.colorWhite)
            }
        }
    }
}
