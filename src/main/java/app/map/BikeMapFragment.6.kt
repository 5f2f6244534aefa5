package app.map

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.view.animation.OvershootInterpolator
import app.actions.ActionCallbacks
import app.base.BaseFragment
import app.base.ButtonCallback
import app.cytador.CytaDorView
import app.buyrate.listeners.RoutePlanCallbacks
import androidx.core.content.ContextCompat as ColorResolver
import app.config.UiHelper
import app.data.callbacks.ParkingCallbacks
import app.dialog.DialogCallback
import dialogs.ErrorDialog
import app.feature.UiCompat
import app.handlers.AnimatorListenerHandler
import app.keys.MapEvent
import app.keys.NoticeType
import app.location.LocationCallbacks
import app.location.StationCallbacks
import app.maps.stubs.InfoWindowCallbacks
import app.maps.stubs.MapCallbacks
import app.maps.stubs.MarkerCallbacks
import app.message.MessageCallbacks
import app.payment2.MobilePresenter
import app.permissions.PermissionRequest
import app.permissions.PermissionRequester
import app.presenter.MultiPresenter
import app.session.PresenterSession
import app.session4.ActivityCallback
import app.sheet.BottomSheetController
import app.tickets.ErrorCallbacks
import app.ui.binding.MapFragmentBinding
import app.ui.main.SearchCallbacks
import app.util.ViewBindings
import app.vehicle.VehicleCallbacks
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.github.clans.fab.FloatingActionMenu

/**
 * Map screen that wires the filter menu, FAB labels and visibility, and the startup notice dialog,
 * and shows or clears each marker group in response to map events.
 */
class BikeMapFragment : BaseFragment(), MapCallbacks, LocationCallbacks, StationCallbacks, ActivityCallback, PermissionRequester, ParkingCallbacks, LimitBackClickListener, View.OnClickListener, ActionCallbacks, ButtonCallback, RoutePlanCallbacks, SearchCallbacks, CytaDorView, MessageCallbacks, InfoWindowCallbacks, ErrorCallbacks, VehicleCallbacks, MarkerCallbacks {
    val electricBikeMarkers = ArrayList<Marker?>()
    lateinit var presenter: MultiPresenter
    lateinit var presenterSession: PresenterSession
    lateinit var presenterActivedVehicle: MobilePresenter
    lateinit var presenterActivedPark: MobilePresenter
    private lateinit var bottomSheet: BottomSheetController
    private var binding: MapFragmentBinding? = null

    private var selectedIndex = 0
    private var mapIconRes = 0
    private var selectedStation: CytaDor? = null
    private var nearestStation: CytaDor? = null
    private lateinit var lastVehicle: Vehicle
    private val availableBikeMarkers = ArrayList<Marker?>()
    private val pendingActions = ArrayList<Marker?>()
    private val ticketList = ArrayList<Marker?>()
    private val routeMarkers = ArrayList<Marker?>()

    private val stationMarkers = ArrayList<Marker?>()
    private var isLoading = false
    private var inputPending = false
    private var bikeEnabled = false

    private var user: User? = null
    private var ticketPresenter: PresenterSession? = null
    private var agentEnabled = false
    private var electricPending = false
    private var hasError = false
    private var isReleasing = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = requireActivity()
        val currentNightMode = ctx.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            val colorResID = ColorResolver.getColor(
                requireContext(), R.color.primary_dark_night
            )
            binding!!.famFilter.menuButtonColorNormal = colorResID
        }
        // The integer passed to ClickListener tells the handler which control was tapped: 0
        // filter, 1 location, 2 scanner, 3 list, 4 or 5 action image, 6 menu.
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
        binding!!.actionImage.visibility = if (UiCompat.isBikesjc || UiCompat.isPelotas ||
            UiCompat.isBicicletar ||
            UiCompat.isBikesantos ||
            UiCompat.isBikes ||
            UiCompat.isMarica
        ) View.VISIBLE else View.GONE
        binding!!.actionImage.setOnClickListener(
            ClickListener(
                this,
                4
            )
        )
        binding!!.actionImage.setColorFilter(
            ColorResolver.getColor(
                requireContext(),
                R.color.color_turquoise
            ), PorterDuff.Mode.LIGHTEN
        )
        // The click listener set above is replaced with code 5 for these flavors, so for them the
        // action image never reports code 4. A flavor that also matches the visibility check but
        // is not listed here, such as isBikesantos or isMarica, keeps code 4.
        if (UiCompat.isBicicletar ||
            UiCompat.isBikesjc ||
            UiCompat.isPelotas ||
            UiCompat.isBikes ||
            UiCompat.isBikes
        ) {
            binding!!.actionImage.setOnClickListener(
                ClickListener(
                    this,
                    5
                )
            )
        }
        if (UiCompat.isBicicletar) {
            binding!!.actionImage.setColorFilter(
                ColorResolver.getColor(
                    requireContext(),
                    R.color.color_turquoise
                ), PorterDuff.Mode.LIGHTEN
            )
        }
        binding!!.menuButton.setOnClickListener(
            ClickListener(
                this,
                6
            )
        )
        if (appPreferenceHelper.configuration.filterIconEnabled == true) {
            binding!!.filterButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_filter, 0,
                0, 0
            )
        } else {
            binding!!.filterButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null, null,
                null
            )
        }
        binding!!.filterButton.setOnClickListener(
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
        // Each filter label comes from the server-provided screen language for its notice type.
        // When no entry exists, the title is null and the label is left empty.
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
        binding!!.fabStationMap.labelText = stationMapLanguage?.title
        binding!!.fabRouteMaps.labelText = routeMapsLanguage?.title
        binding!!.fabRoute.labelText = routeLanguage?.title
        binding!!.fabStation.labelText = stationLanguage?.title
        binding!!.fabPosition.labelText = positionLanguage?.title
        binding!!.fabStationNumber.labelText = stationNumberLanguage?.title
        binding!!.fabAvailableBike.labelText = availableBikeLanguage?.title
        binding!!.fabElectricBike.labelText = electricBikeLanguage?.title
        // These flavors hide scanner, list and the parking, lines, vehicles, actions and tickets
        // FABs. isIntegraufrj also hides every bike filter FAB, leaving only the electric-bike
        // FAB, which the configuration controls below. The other flavors show the bike filter
        // FABs, except that Pelotas hides the station-map FAB.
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
                binding!!.fabParking.visibility = View.GONE
                binding!!.fabLines.visibility = View.GONE
                binding!!.fabVehicles.visibility = View.GONE
                binding!!.fabActions.visibility = View.GONE
                binding!!.fabTickets.visibility = View.GONE
                binding!!.fabStationMap.visibility = View.GONE
                binding!!.fabAvailableBike.visibility = View.GONE
                binding!!.fabStationNumber.visibility = View.GONE
                binding!!.fabPosition.visibility = View.GONE
                binding!!.fabRoute.visibility = View.GONE
                binding!!.fabRouteMaps.visibility = View.GONE
                binding!!.fabStation.visibility = View.GONE
            } else {
                binding!!.famFilter.visibility = View.VISIBLE
                binding!!.scannerFab.visibility = View.GONE
                binding!!.listButton.visibility = View.GONE
                binding!!.fabParking.visibility = View.GONE
                binding!!.fabLines.visibility = View.GONE
                binding!!.fabVehicles.visibility = View.GONE
                binding!!.fabActions.visibility = View.GONE
                binding!!.fabTickets.visibility = View.GONE
                binding!!.fabStationMap.visibility =
                    if (UiCompat.isPelotas) View.GONE else View.VISIBLE
                binding!!.fabAvailableBike.visibility = View.VISIBLE
                binding!!.fabStationNumber.visibility = View.VISIBLE
                binding!!.fabPosition.visibility = View.VISIBLE
                binding!!.fabRoute.visibility = View.VISIBLE
                binding!!.fabRouteMaps.visibility = View.VISIBLE
                binding!!.fabStation.visibility = View.VISIBLE
            }
        } else {
            binding!!.famFilter.visibility = View.VISIBLE
            binding!!.scannerFab.visibility = View.GONE
            binding!!.listButton.visibility = View.GONE
        }
        // This runs after the flavor branches, so the configuration flag alone decides the
        // electric-bike FAB, even for isIntegraufrj.
        binding!!.fabElectricBike.visibility =
            if (appPreferenceHelper.configuration.electricBikeEnabled == true) View.VISIBLE else View.GONE
        // The menu button is first hidden without animation so that showMenuButton(true) below
        // always runs and the button appears animated.
        binding!!.famFilter.hideMenuButton(false)

        // This check holds right after hideMenuButton, so the menu button is always revealed with
        // animation when the view is created.
        if (binding!!.famFilter.isMenuButtonHidden) {
            binding!!.famFilter.showMenuButton(true)
        }
        binding!!.famFilter.setClosedOnTouchOutside(true)
        binding!!.fabVehicles.setOnClickListener(this)
        binding!!.fabAll.setOnClickListener(this)
        binding!!.fabParking.setOnClickListener(this)
        binding!!.fabActions.setOnClickListener(this)
        binding!!.fabLines.setOnClickListener(this)
        binding!!.fabTickets.setOnClickListener(this)
        binding!!.fabStationMap.setOnClickListener(this)
        binding!!.fabElectricBike.setOnClickListener(this)
        binding!!.fabStationNumber.setOnClickListener(this)
        binding!!.fabPosition.setOnClickListener(this)
        binding!!.fabAvailableBike.setOnClickListener(this)
        binding!!.fabStation.setOnClickListener(this)
        binding!!.fabRoute.setOnClickListener(this)
        binding!!.fabRouteMaps.setOnClickListener(this)
        createIconToggleAnimatorSet(binding!!.famFilter)
        mapIconRes = R.drawable.dashboard_bottombar
        val response = appPreferenceHelper.currentInfo
        // A notice dialog is shown only when every level of currentInfo is present and the
        // message's action flag is exactly true, so a null flag counts as false.
        if (response != null && response.response != null &&
            response.response!!.action != null &&
            response.response!!.action!!.message != null &&
            response.response!!.action!!.message!!.action == true
        ) {
            // Any exception while building or showing the dialog is only logged, so a malformed
            // notice never stops the view from being created.
            try {
                val error = ErrorMessage(
                    response.response!!.action!!.isError,
                    response.response!!.action!!.show,
                    response.response!!.action!!.message ?: Message()
                )
                // hasCancelButton picks between a yes/no dialog and a single-button error dialog.
                val dialog = if (response.response!!.action!!.hasCancelButton) {
                    UiHelper.createYesNoErrorDialog(requireActivity(), error)
                } else {
                    UiHelper.createErrorDialog(requireActivity(), error)
                }
                // The dialog is shown only while the fragment is attached, which avoids showing it
                // with a detached activity.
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
        // The out phase runs for 50 ms from 1.0 to 0.2, then the in phase runs for 150 ms from 0.2
        // back to 1.0, about 200 ms in all. The overshoot interpolator with tension 2.0 makes the
        // icon briefly exceed full size as it returns.
        val set = AnimatorSet()
        val scaleOutX = ObjectAnimator.ofFloat(fam_filter.menuIconView, "scaleX", 1.0f, 0.2f)
        val scaleOutY = ObjectAnimator.ofFloat(fam_filter.menuIconView, "scaleY", 1.0f, 0.2f)
        val scaleInX = ObjectAnimator.ofFloat(fam_filter.menuIconView, "scaleX", 0.2f, 1.0f)
        val scaleInY = ObjectAnimator.ofFloat(fam_filter.menuIconView, "scaleY", 0.2f, 1.0f)
        scaleOutX.duration = 50L
        scaleOutY.duration = 50L
        scaleInX.duration = 150L
        scaleInY.duration = 150L
        // The listener sits on the in-phase X animator only, so it fires once per toggle rather
        // than once per axis.
        scaleInX.addListener(AnimatorListenerHandler(fam_filter, 4))
        set.play(scaleOutX).with(scaleOutY)
        set.play(scaleInX).with(scaleInY).after(scaleOutX)
        set.interpolator = OvershootInterpolator(2.0f)
        fam_filter.iconToggleAnimatorSet = set
    }

    /**
     * Before the new station is selected, the previously selected station becomes nearestStation.
     * The position must be a valid index into viewModel.items, or the lookup throws.
     */
    override fun onItemSelected(position: Int) {
        selectedIndex = position
        val item = viewModel.items[position]
        if (item is CytaDor) {
            nearestStation = selectedStation
            selectedStation = item
            // stationMarkers is cleared on the UI thread, so the list is not changed while UI code
            // may be iterating it.
            activity?.runOnUiThread {
                stationMarkers.clear()
            }
        }
    }


    /**
     * The request code 126 in the annotation must match the one passed to requestPermissions
     * below, so the result is routed back to this method.
     */
    @PermissionRequest(126)
    @SuppressLint("InlinedApi")
    fun postNotificationTask() {
        // The permission request runs only while notification permission is missing. Once granted,
        // calling this method does nothing.
        if (!ViewBindings.hasPermissions(
                requireContext(),
                Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.POST_NOTIFICATIONS
            )
        ) {
            ViewBindings.requestPermissions(
                this, getString(R.string.rationale_camera_and_location),
                126, Manifest.permission.POST_NOTIFICATIONS
            )
        }
    }

    override fun showInfoDialog2() {
        val rentPayDefaultMessage = getString(R.string.pelotas_sorry)
        // requireContext() throws rather than returning null when there is no context, so the let
        // block always runs and the throw after the elvis cannot be reached.
        requireContext()?.let { context ->
            val icon = ColorResolver.getDrawable(
                requireContext(),
                R.drawable.compartilhe_1
            )
            val confirmButtonTitle = getString(R.string.continue_code)
            val cancelButtonTitle = getString(R.string.cancel)
            // Code 26 identifies this dialog's confirm and cancel in the shared dialog callback.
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
            // Back and outside taps are disabled, so the user must pick a button.
            dialog.cancelable = false
            dialog.cancelOnTouchOutside = false
            if (isAdded) {
                dialog.show()
            }
        } ?: throw IllegalArgumentException("The context cannot be null.")
    }

    /**
     * Any error from these callbacks refreshes the session for this device. The error text itself
     * is ignored.
     */
    override fun onError(throwable: String) {
        presenterSession.refreshSession(appPreferenceHelper.imei)
    }


    /**
     * For each event, the matching marker group is refreshed on the UI thread when its flag is
     * set, and otherwise its markers are removed. The removal runs on the calling thread.
     */
    fun handleEvent(event: MapEvent) {
        when (event) {
            MapEvent.BIKE_STATIONS -> {
                if (bikeEnabled) {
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
                    // LOCATION with no pending input clears markers through clearMarkers instead
                    // of removing only one list.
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
        }

    }

}
