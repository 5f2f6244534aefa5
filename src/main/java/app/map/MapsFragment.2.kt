package app.map

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.actions.ActionCallbacks
import app.base.BaseFragment
import app.base.ButtonCallback
import app.cytador.CytaDorView
import app.buyrate.listeners.RoutePlanCallbacks
import app.config.RequestCodes
import app.config.VehicleTimerHelper
import app.data.callbacks.ParkingCallbacks
import dialogs.ErrorDialog
import app.flavor.isBraganca
import app.flavor.isCaraguatatuba
import app.flavor.isCaruaru
import app.flavor.isCrato
import app.flavor.isFortaleza
import app.flavor.isIntegraufrj
import app.flavor.isPesqueira
import app.flavor.isRecife
import app.flavor.isSantos
import app.flavor.isZaearacaju
import app.flavor.isZaebarbalha
import app.flavor.isZaebarueri
import app.flavor.isZaecamacari
import app.flavor.isZaefozdoiguacu
import app.flavor.isZaepalmares
import app.flavor.isZaepelotas
import app.flavor.isZaepiracicaba
import app.flavor.isZaeserra
import app.keys.ActionType
import app.keys.BikeStatus
import app.keys.ParkingType
import app.location.LocationCallbacks
import app.location.StationCallbacks
import app.login.VehicleTabsFragment
import app.maprequest.MapCamera
import app.maps.stubs.InfoWindowCallbacks
import app.maps.stubs.MapCallbacks
import app.maps.stubs.MarkerCallbacks
import app.messages.MessageCallbacks
import app.permissions.PermissionRequester
import app.presenters.PresenterSession
import app.ui.main.SearchCallbacks
import app.session4.ActivityCallback
import app.sheets.BottomSheetController
import app.ticketrequest.TicketRequest2
import app.tickets.ErrorCallbacks
import app.ui.binding.MapFragmentBinding
import app.vehicle.VehicleCallbacks
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import routes.RouteView

class MapsFragment : BaseFragment(),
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
    ErrorCallbacks {

    var lastLatLng: LatLng? = null
    var alertDialog: ErrorDialog? = null
    var initialPosition: LatLng? = null
    lateinit var ticketPresenter: PresenterSession
    var routeView: RouteView? = null
    var bottomSheetController: BottomSheetController? = null
    lateinit var releaseBikeOutsideAllowedAreaRequest: MapCamera
    var pendingItems: ArrayList<ScreenLanguages>? = null
    var actionStarted: Boolean = false
    var selectedVehicle: Vehicle? = null
    var lastStation: CytaDor? = null
    var binding: MapFragmentBinding? = null
    var userId: String? = null
    val items = ArrayList<Any>()
    var parkingStatus: BikeStatus? = null
    var firstLoad: Boolean = false
    var loading: Boolean = false
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }

    /**
     * Runs the action chosen for a vehicle, ticket or bike station: opens the matching screen,
     * shows a dialog or sends a request.
     */
    override fun handleAction(objectReturn: Any, vehicleModeEnum: ActionType) {
        // Set before dispatch so the flag is raised even for actions that end in no request or
        // screen.
        actionStarted = true
        // Keeps the previous id when no user is stored instead of clearing it.
        userId = appPreferenceHelper.user?.globalId ?: userId
        pendingItems = (appPreferenceHelper.screenLanguages)
        var vehicle: Vehicle? = null
        var ticket: Ticket? = null

        // Only one of vehicle, ticket or lastStation is filled per call; branches that read the
        // others see null or the station kept from an earlier call.
        if (objectReturn is Vehicle) {
            vehicle = objectReturn
        } else if (objectReturn is Ticket) {
            ticket = objectReturn
        } else if (objectReturn is CytaDor) {
            lastStation = objectReturn
        }
        // Dispatch is on the enum's ordinal, not its name, so reordering ActionType entries
        // silently changes which branch handles each action.
        when (vehicleModeEnum.ordinal) {
            1 -> {
                val productLanguage = pendingItems?.find { it.name == "CARD_FINISH" }
                val messageTitle = productLanguage?.title ?: context?.getString(R.string.irregularidade)

                val usage = vehicle?.usage
                // The confirm dialog appears only for a vehicle with a usage that can be toggled,
                // or when the action is DESATIVAR; otherwise this action is silently ignored.
                if (usage != null && (usage.isEnableDisable || vehicleModeEnum == ActionType.DESATIVAR)) {
                    binding!!.rvLanguagesProducts.adapter
                    val dialogContext = context ?: throw IllegalArgumentException("The context cannot be null.")
                    val message = getString(2131951855)
                    val textPositiveButton = getString(R.string.agree)
                    val textNegativeButton = getString(R.string.text_cancel)
                    val callbackNegative: () -> Unit = {}
                    // Parking is finished only from the positive button; cancel does nothing.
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
                    // Blocking back and outside touches forces an explicit agree or cancel.
                    dialog.isCancelable = false
                    dialog.cancelOnTouchOutside = false
                    alertDialog = dialog
                    // Showing a dialog from a fragment no longer attached to its activity would
                    // fail, so it is only shown while added.
                    if (isAdded) {
                        alertDialog?.show()
                    }
                }
            }

            7 -> showFragment(VehicleTabsFragment(), "TabVehicleFragment", 1)

            8 -> {
                // With no ticket this yields the text "null", which is still passed to the QR
                // screen.
                val code = ticket?.code.toString()
                val intent = Intent(context, QrCodeActivity::class.java)
                intent.putExtra(RequestCodes.EXTRA_QR_CODE, code)
                startActivityForResult(intent, RequestCodes.REQUEST_QR_CODE)
            }

            9 -> {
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
                val intent = Intent(context, QrCodeActivity::class.java)
                intent.putExtra(RequestCodes.EXTRA_READ_QR_CODE, true)
                startActivityForResult(intent, RequestCodes.REQUEST_QR_CODE)
            }

            11 -> {
                var intent = Intent()
                // The four comparisons are between string literals, so none can match and this
                // branch always builds a ConfirmBuyActivity intent.
                intent = if ("caraguatatuba" == "bikes" || "caraguatatuba" == "bikesjc" || "caraguatatuba" == "pelotas" || "caraguatatuba" == "bikesantos") {
                    Intent(context, ConfirmNewBuyBikesActivity::class.java)
                } else {
                    Intent(context, ConfirmBuyActivity::class.java)
                }
                intent.putExtra(RequestCodes.EXTRA_ACTION_TYPE, ActionType.BUY_PASS as Parcelable)
                startActivity(intent)
            }

            12 -> {
                userId = appPreferenceHelper.user?.globalId ?: userId

                // With no vehicle or usage the token becomes the text "null" rather than an empty
                // value.
                val usageToken = vehicle?.usage?.usageToken.toString()

                // The user token is preferred; the access token is only the fallback when the user
                // token is empty.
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

                    // Without an active connected network the request is skipped with no message
                    // to the user.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                        presenter.requestFeedbackList(releaseBikeOutsideAllowedAreaRequest)
                    }
                } catch (erro: Exception) {
                    Log.e("Plataforma", "Error: ", erro)
                }
            }

            13 -> {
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
                    // Devices without a Bluetooth adapter get a toast and the action stops.
                    if (defaultAdapter == null) {
                        Toast.makeText(context, "Dispositivo não possui bluetooth!", Toast.LENGTH_LONG).show()
                        return
                    }
                    if (defaultAdapter.isEnabled) {
                        // From API 31 scanning needs the runtime BLUETOOTH_SCAN permission; the
                        // action stops after asking, so the user must trigger it again once
                        // granted.
                        if (Build.VERSION.SDK_INT >= 31 &&
                            ContextCompat.checkSelfPermission(
                                requireContext(),
                                "android.permission.BLUETOOTH_SCAN"
                            ) == PackageManager.PERMISSION_DENIED
                        ) {
                            permissionLauncher.launch(arrayOf("android.permission.BLUETOOTH_SCAN"))
                            return
                        }
                        showActionDialog(textTitle, text, vehicle, ActionType.UNLOCK_BLUETOOTH)
                    } else {
                        val dialogContext = this.context
                            ?: throw IllegalArgumentException("The context cannot be null.")
                        val drawable = ContextCompat.getDrawable(requireActivity(), 2131231000)
                        val title = getString(2131952475)
                        val message = getString(2131952377)
                        val textPositiveButton = getString(2131952296)
                        // Bluetooth is off: the dialog's only button enables it for this vehicle.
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

            14 -> {
            }

            15, 16 -> {
                // RESERVAR_STATION_BIKE marks the station bike as reserved; the other action of
                // this pair marks it available.
                parkingStatus = if (ActionType.RESERVAR_STATION_BIKE == vehicleModeEnum) {
                    BikeStatus.RESERVED
                } else {
                    BikeStatus.AVAILABLE
                }
                // An empty global id is sent when no user is stored.
                val userGlobalId = appPreferenceHelper.user?.globalId ?: ""
                val firebaseToken = appPreferenceHelper.firebaseToken
                val imei = appPreferenceHelper.imei
                val userToken = if (appPreferenceHelper.userToken == "") {
                    appPreferenceHelper.accessToken
                } else {
                    appPreferenceHelper.userToken
                }
                // Uses the last station seen, possibly from an earlier call, and sends the text
                // "null" if there was none.
                val stationId = lastStation?.stationId.toString()
                val ticketRequest = TicketRequest2(imei, userToken, userGlobalId, stationId, firebaseToken)
                try {
                    if (VehicleTimerHelper.isNetworkConnected(requireContext())) {
                        // The progress bar is shown before the request; the response handler is
                        // expected to hide it.
                        binding!!.pbLoadingData.visibility = View.VISIBLE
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
                // The comparison of two differing string literals is always false, so this dialog
                // branch never runs and every call reaches the confirm-screen routing below.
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
                    val bundle = Bundle()
                    bundle.putParcelable(RequestCodes.EXTRA_VEHICLE, vehicle)
                    // Position extras are added only when known; the confirm screen must handle
                    // their absence.
                    lastLatLng?.let { bundle.putParcelable(RequestCodes.EXTRA_LAT_LNG, it) }
                    initialPosition?.let { bundle.putParcelable(RequestCodes.EXTRA_INITIAL_POSITION, it) }
                    // ATIVAR and IRREGULAR share the activation flow with rate 1; the flavour
                    // decides which confirm screen opens.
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
                        if (vehicleModeEnum == ActionType.RENOVAR) {
                            // 6 is the rate value the renew flow passes, the same value used for
                            // renew in the choice dialog below.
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
                        val renewItem = pendingItems?.find { it.name == "CARD_ACTIVATION_RENEW" }
                        val newTicketItem = pendingItems?.find { it.name == "CARD_ACTIVATION_NEWTICKET" }

                        // Both screen-language entries must exist, otherwise the built-in strings
                        // are used for both options so the two labels come from the same source.
                        val plataformOptions = if (renewItem != null && newTicketItem != null) {
                            arrayListOf(renewItem.title ?: "", newTicketItem.title ?: "")
                        } else {
                            arrayListOf(getString(R.string.renew), getString(2131952279))
                        }
                        // Index-aligned with plataformOptions and parkingTypeArray: choice 0 means
                        // renew with rate 6, choice 1 means a new ticket with rate -1.
                        val parkStatusArray = arrayListOf(6, -1)
                        val parkingTypeArray = arrayListOf(
                            ParkingType.RENOVAR,
                            ParkingType.NOVO_TICKET
                        )
                        // Defaults to the renew rate; it is only read after a selection has
                        // overwritten it.
                        var newRate = parkStatusArray[0]
                        // Stays -1 until the user picks a radio item, so pressing the positive
                        // button with no selection starts nothing.
                        var parkingTypeIdx = -1
                        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.MyRadioDialog)
                        val title2 = pendingItems?.find { it.name == "CARD_ACTIVATION_TITLE" }

                        if (title2 != null) {
                            builder.setTitle(title2.title)
                        } else builder.setTitle(getString(R.string.select))

                        // The message is set to the cancel label string.
                        builder.setMessage(getString(R.string.text_cancel))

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
                    // Runs right after builder.show() returns, before any button is pressed, so it
                    // adds nothing the bundle did not already get at the top of this branch.
                    lastLatLng?.let { bundle.putParcelable(RequestCodes.EXTRA_LAT_LNG, it) }
                }
            }
        }
    }
}
