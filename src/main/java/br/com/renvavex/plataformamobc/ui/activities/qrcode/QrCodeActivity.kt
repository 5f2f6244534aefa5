/*
 * Scans a code with the camera, asks the user to confirm, and sends a release request through the
 * presenter. On success it stores the returned vehicles, tickets and user, and schedules an unlock
 * of the matching vehicle on a main-thread handler. onCreate sets up the binding, presenters,
 * click listeners and bike lock manager, reads the pass code and avulso flag from the starting
 * intent, asks for a user update, and starts the scanner once permissions are held. Each decoded
 * result goes barcodeResult, then showScanResult, then submitRelease, and each way out of a dialog
 * leads back to resumeScanner.
 */
package br.com.renvavex.plataformamobc.ui.activities.qrcode

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import base.BaseActivity
import app.capture.DispatchRunnable
import androidx.core.content.ContextCompat
import app.config.DeviceUtils
import app.config.RequestCodes
import app.config.Utils
import config.AppConfig
import app.data.callbacks.ParkingCallbacks
import dialogs.ErrorDialog
import app.databinding.ActivityQrCodeBinding
import app.di.DependencyModule
import app.error.ErrorActionListener
import app.feature.ImageUtils
import app.di.UserUpdatePresenterFactory
import app.message.FilterState
import app.message.MessageCallbacks
import app.model.request.UserUpdateRequest
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks
import app.prefs.PreferenceStore
import userupdate.UserUpdatePresenter
import app.rx.DisposableHolder
import session.PresenterSession
import app.ui.callback.ProgressDialogFragment
import app.ui.listeners.ActivityRunnable
import app.ui.listeners.ButtonClickListener
import dialogs.DialogButtonListener
import dialogs.DialogDismissListener
import pub.devrel.easypermissions.EasyPermissions as ViewBindings
import utils.ViewUtils
import api.TicketData
import api.callbacks.ActivityResultListener

import androidx.core.os.HandlerCompat

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ReleaseBikeResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity

import com.google.zxing.Result

import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult

import kotlin.text.Regex

/** The module under the name this screen hands to the user presenter's factory (its settings provider). */
private fun DependencyModule.getSettingsMapper() = this

/**
 * The overrides below are the entry points collaborators call: barcodeResult from
 * scannerView.decodeSingle, onPermissionsGranted and onPermissionsDenied by way of
 * ViewBindings.onRequestPermissionsResult, and onBikeReleased, onUserUpdated, showError,
 * setLoading and setScannerVisible from the presenters and other callers.
 */
class QrCodeActivity : 
    BaseActivity(), 
    BarcodeCallback, 
    PermissionCallbacks, 
    ParkingCallbacks, 
    MessageCallbacks, 
    ActivityResultListener {
    /**
     * Matches the first run of digits only, so "BIKE-0042X" gives "0042" with its leading zeros
     * kept, and "ID 12 / 34" gives "12".
     */
    private val digitsRegex = Regex("\\d+")
    lateinit var binding: ActivityQrCodeBinding
    /**
     * Assigned in onCreate from module.provideNotificationHelper; every callback that saves or
     * reads the user, tokens, vehicles or tickets depends on it being set first.
     */
    lateinit var appPreferenceHelper: PreferenceStore
    private lateinit var presenter: PresenterSession
    private lateinit var userUpdatePresenter: UserUpdatePresenter
    /**
     * Singleton whose listener is this activity; it is stopped in onScanClosed and stopped and
     * detached in onDestroy.
     */
    private var bleManager: FilterState? = null
    /**
     * Created in onCreate on the main looper; delayed unlock work is posted here and cleared in
     * onDestroy, so nothing queued runs after the screen is gone.
     */
    private var handler: Handler? = null
    /**
     * Compared against the request code in onActivityResult to pick the branch that restores the
     * torch state and replays a returned scan.
     */
    private val bluetoothRequestCode = 184
    /**
     * Passed with both permission requests in onCreate.
     */
    private val permissionRequestCode = 182
    /**
     * Time between a successful release response and dispatching the unlock to the matching
     * vehicle.
     */
    private val unlockDelayMillis = 1000L

    /**
     * These live on the class, not the instance, so their values carry over across recreations and
     * later launches of the screen.
     */
    companion object {
        /**
         * An empty value counts as having no pass: showScanResult rejects the scan unless isAvulso
         * is set.
         */
        var passCode = ""
        var barcodeText = ""
        var isAvulso = false
    }

    // Function for toggling between switch on and off
    fun toggleFlashlight() {
        // A null tag means the torch was never toggled, so the first press turns it on; after that
        // the tag holds the current state and is inverted.
        val isFlashOn = if (binding.flashButton.tag != null) !(binding.flashButton.tag as Boolean) else true
        binding.flashButton.tag = isFlashOn
        if (isFlashOn) {
            binding.scannerView.setTorch(true)
            binding.flashButton.setImageResource(R.drawable.ic_flash_on)
        } else {
            binding.scannerView.setTorch(false)
            binding.flashButton.setImageResource(R.drawable.ic_flash_off)
        }
    }

    fun showScanResult(barcodeData: String) {
        // Keeps only the digits from the raw scan; this value is both shown in the confirmation
        // text and later matched against licensePlate in onBikeReleased.
        barcodeText = digitsRegex.find(barcodeData)?.value.toString()
        try {
            // Plays the default notification sound as feedback; any failure is swallowed so a
            // missing ringtone never blocks the scan flow.
            val ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            RingtoneManager.getRingtone(applicationContext, ringtoneUri).play()
        } catch (_: Exception) { }
        // A deviceType of 0 or 1 gets the pass check and the confirmation dialog; any other value
        // gets an error dialog whose only button closes the screen.
        when (DeviceUtils.deviceType) {
            0, 1 -> {
                // With no pass code and not avulso, a toast is shown and scanning resumes without
                // any request.
                if (passCode == "" && !isAvulso) {
                    Toast.makeText(this, "Passe inválido!", Toast.LENGTH_SHORT).show()
                    resumeScanner()
                } else {
                    val title = getString(R.string.qr_code_title)
                    val message = getString(R.string.qr_code_confirmation, barcodeText)
                    val confirmText = getString(R.string.qr_code_release)
                    val cancelText = getString(R.string.popup_cancel_button)
                    val dismissListener = object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            resumeScanner()
                        }
                    }
                    val confirmListener = object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            // Sends the companion passCode together with the digits already
                            // extracted into barcodeText.
                            submitRelease(passCode, barcodeText)
                        }
                    }
                    // Texts are assigned before setupTexts and setupButtons are called, then
                    // listeners are attached; showError builds its dialogs in the same order.
                    val dialog = ErrorDialog(this@QrCodeActivity)
                    dialog.setupWindow()
                    dialog.setupStyle()
                    dialog.title = title
                    dialog.message = Html.fromHtml(message)
                    dialog.positiveText = confirmText
                    dialog.negativeText = cancelText
                    dialog.setupTexts()
                    dialog.setupButtons()
                    dialog.positiveListener = confirmListener
                    dialog.negativeListener = dismissListener
                    // With both cancel paths off, the dialog closes only through its buttons, so
                    // each close either resumes scanning or submits.
                    dialog.cancelable = false
                    dialog.cancelOnTouchOutside = false
                    dialog.show()
                }
            }
            else -> {
                val title = getString(R.string.qr_code_title)
                val message = getString(R.string.qr_code_error_scan)
                val confirmText = getString(R.string.popup_confirm_button)
                val dismissListener = object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        resumeScanner()
                    }
                }
                val confirmListener = object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        // The negative text is empty here, so confirming is the path offered and
                        // it ends the activity.
                        finish()
                    }
                }
                val dialog = ErrorDialog(this@QrCodeActivity)
                dialog.setupWindow()
                dialog.setupStyle()
                dialog.title = title
                dialog.message = Html.fromHtml(message)
                dialog.positiveText = confirmText
                dialog.negativeText = ""
                dialog.setupTexts()
                dialog.setupButtons()
                dialog.positiveListener = confirmListener
                dialog.negativeListener = dismissListener
                dialog.cancelable = false
                dialog.cancelOnTouchOutside = false
                dialog.show()
            }
        }
    }

    fun resumeScanner() {
        runOnUiThread(ActivityRunnable(this, 1))
    }

    // Function for submitting
    fun submitRelease(passCode: String, barcode: String?) {
        // A null barcode returns before any request is built.
        if (barcode == null) return
        // With no stored user, globalId is sent as an empty string.
        val globalId = (appPreferenceHelper.user?.globalId ?: "")
        barcodeText = barcode
        // The user token wins; the access token is used only when the user token is empty.
        val token = if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken
        // Only the copy in the request is trimmed; barcodeText keeps the value as passed, and that
        // value is what onBikeReleased matches.
        val ticketRequest = TicketData(passCode, barcode.trim(), token, globalId)
        try {
            // When offline, a generic error dialog appears instead of a request; exceptions from
            // sending are only logged, with no dialog.
            if (Utils.isNetworkConnected(this)) {
                presenter.sendRelease(ticketRequest)
            } else {
                showError(Utils.createGenericError(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
        }
    }

    fun startScanner() {
        // Hide the flash button when the camera has no flash
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            binding.flashButton.visibility = View.GONE
        }
        // Resumes the camera preview and then re-arms decoding through resumeScanner; this runs
        // from onCreate, onResume and onPermissionsGranted.
        binding.scannerView.resume()
        resumeScanner()
    }

    override fun barcodeResult(result: BarcodeResult) {
        val barcodeText = result.getText()
        val barcodeFormat = result.getBarcodeFormat().name
        // Pausing before the dialog keeps the camera from reading again while the user decides.
        binding.scannerView.pause()
        showScanResult(barcodeText)
    }

    override fun onFinishRequested() {
        // Returns RESULT_OK to the caller with a message extra, then closes.
        val resultIntent = Intent().putExtra(RequestCodes.EXTRA_MESSAGE, getString(R.string.qr_code_activity_finish_requested))
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Starts the scanner without checking requestCode or which permissions were in the list.
        startScanner()
    }

    override fun onBikeReleased(response: ReleaseBikeResponse) {
        // Decoding is re-armed first, before the response is stored.
        resumeScanner()
        // Save data
        appPreferenceHelper.setVehicles(response.response?.vehicles)
        appPreferenceHelper.setTickets(response.response?.tickets)
        response.response?.user?.let { appPreferenceHelper.setUser(it) }
        // Unlock
        val unlocked = response.response?.vehicles?.firstOrNull { it.licensePlate == barcodeText }
        val delay = unlockDelayMillis
        if (unlocked != null) {
            try {
                // Posts the unlock with the vehicle's mac and name after unlockDelayMillis; if the
                // handler is null nothing is posted, and a throw is only logged.
                handler?.postDelayed(DispatchRunnable(
                    this,
                    unlocked.mac,
                    unlocked.name,
                    1
                ), delay)
            } catch (_: Exception) {
                Log.e("ERROR", "failed unlocking")
            }
        }
        // Build city is fixed, so this only applies to the pelotas build
        if ("caraguatatuba" == "pelotas")
            handler?.postDelayed(ActivityRunnable(this, 0), delay)
    }

    override fun showError(error: ErrorMessage) {
        // An error (isError) gets the two-button dialog; any other message the one-button one.
        when (error.isError) {
            true -> {
                // The icon, title and message come from error.message; userMessage is parsed as
                // HTML in this branch only.
                val icon = ContextCompat.getDrawable(this, R.drawable.tip_error_mark)
                val title = error.message.userTitle
                val htmlMessage = error.message.userMessage
                val positiveText = getString(R.string.popup_confirm_button)
                val negativeText = getString(R.string.popup_cancel_button)
                val dismissListener = DialogDismissListener(3)
                val confirmListener = ErrorActionListener(1, error, this)
                val dialog = ErrorDialog(this@QrCodeActivity)
                dialog.setupWindow()
                dialog.setupStyle()
                dialog.icon = icon
                dialog.title = title
                dialog.message = Html.fromHtml(htmlMessage)
                dialog.positiveText = positiveText
                dialog.negativeText = negativeText
                dialog.setupTexts()
                dialog.setupButtons()
                dialog.positiveListener = confirmListener
                dialog.negativeListener = dismissListener
                dialog.cancelable = false
                dialog.cancelOnTouchOutside = false
                // The dialog is fully built but shown only while this window has focus; otherwise
                // the error goes without any dialog.
                if (hasWindowFocus()) {
                    dialog.show()
                }
            }
            false -> {
                if (hasWindowFocus()) {
                    val icon = ContextCompat.getDrawable(this, R.drawable.tip_error_mark)
                    val title = error.message.userTitle
                    val plainMessage = error.message.userMessage
                    val dialog = ErrorDialog(this)
                    dialog.setupWindow()
                    dialog.setupStyle()
                    dialog.icon = icon
                    dialog.title = title
                    // Set as plain text, with no HTML parsing, unlike the error branch.
                    dialog.message = plainMessage
                    // One default button replaces the positive and negative pair used for errors.
                    dialog.setupDefaultButton()
                    dialog.setupTexts()
                    dialog.cancelable = false
                    dialog.cancelOnTouchOutside = false
                    dialog.show()
                }
            }
            else -> Unit
        }
    }

    override fun setLoading(isLoading: Boolean) {
        when (isLoading) {
            // Toggles only the progress bar; scanning state is left unchanged.
            true -> binding.progressBar.visibility = View.VISIBLE
            false -> binding.progressBar.visibility = View.GONE
        }
    }

    override fun setScannerVisible(visible: Boolean) {
        if (visible) {
            binding.scannerView.visibility = View.VISIBLE
            // INVISIBLE keeps the toolbar's layout space while the scanner shows; the hidden
            // scanner uses GONE and gives its space up.
            binding.toolbar.container.visibility = View.INVISIBLE
        } else {
            binding.scannerView.visibility = View.GONE
            binding.toolbar.container.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == bluetoothRequestCode) {
            // The torch state is rebuilt by setting the tag opposite and toggling: is_lightened
            // true sets the tag to false, toggleFlashlight flips it to true and turns the torch
            // on.
            val isLightened = intent!!.getBooleanExtra("is_lightened", false)
            binding.flashButton.tag = !isLightened
            // Toggle the flashlight
            toggleFlashlight()
            if (resultCode == Activity.RESULT_OK) {
                // On success the returned text goes through showScanResult again, which extracts
                // its digits again and overwrites barcodeText.
                barcodeText = intent.getStringExtra("text")!!
                val barcodeName = intent.getStringExtra("barcode_name")!!
                showScanResult(barcodeText)
            }
        } else if (requestCode == 111 && resultCode == Activity.RESULT_CANCELED) { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrCodeBinding.inflate(this.layoutInflater)
        // The binding must be set before anything below touches views.
        setContentView(binding.root)
        // Dependencies
        val sessionProvider = AppConfig(this, false)
        val module = DependencyModule().apply {
            this.sessionProvider = sessionProvider
        }.build()
        appPreferenceHelper = module.provideNotificationHelper()
        presenter = PresenterSession(23, false).apply {
            disposables = DisposableHolder(0)
        }
        userUpdatePresenter = UserUpdatePresenterFactory.provide(module.getSettingsMapper())

        // The module-provided presenters assigned here are the ones the rest of the class uses.
        this.presenter = module.provideSupportController()
        this.userUpdatePresenter = module.provideUserController()


        // View and context are attached before updateUser further down, so replies can reach this
        // activity.
        presenter.view = this
        presenter.context = this
        userUpdatePresenter.attachView(this)
        userUpdatePresenter.context = this

        // Store
        val screenLanguages = appPreferenceHelper.screenLanguages

        // Build city is fixed, so this only applies to the bikesanja build
        if ("caraguatatuba" == "bikesanja") {
            ViewUtils.showFragment(this, ProgressDialogFragment())
        }

        // Created before any path that posts to it can run.
        handler = HandlerCompat.createAsync(Looper.getMainLooper())

        // decodeSingle delivers one result and then stops, which is why every dialog outcome
        // re-arms scanning.
        binding.scannerView.decodeSingle(this)
        binding.flashButton.setOnClickListener(ButtonClickListener(this, 0))
        binding.backButton.setOnClickListener(ButtonClickListener(this, 1))
        binding.actionButton.setOnClickListener(ButtonClickListener(this, 2))

        // Registers this activity as the listener of the shared lock manager instance.
        bleManager = FilterState.getInstance().apply { listener = this@QrCodeActivity }

        // Get the Intent that started this activity
        val intent: Intent? = getIntent()
        intent?.apply {
            // isAvulso is reset on every launch with an intent, while passCode is replaced only
            // when the extra is present and otherwise keeps its earlier value.
            isAvulso = getBooleanExtra(RequestCodes.EXTRA_AVULSO, false)
            getStringExtra(RequestCodes.EXTRA_PASS_CODE)?.let { passCode = it }
        }

        // Avulso takes both texts from AVULSO_RATE; otherwise the title comes from RELEASE_BIKE
        // and the description from DETACHED_RATE. Any entry not found leaves the layout's own
        // text.
        if (isAvulso) {
            screenLanguages?.find { it.name == "AVULSO_RATE" }?.let {
                binding.titleText.text = it.title
                binding.descriptionText.text = it.description
            }
        } else if (screenLanguages != null) {
            // Try to set titles
            screenLanguages.find { it.name == "RELEASE_BIKE" }?.let {
                binding.titleText.text = it.title
            }
            screenLanguages.find { it.name == "DETACHED_RATE" }?.let {
                binding.descriptionText.text = it.description
            }
        }

        // Check if the selfie was taken
        val globalId = (appPreferenceHelper.user?.globalId ?: "")
        // Same token choice as submitRelease: the user token, or the access token when it is
        // empty.
        val userToken = if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken
        val userRequest = UserUpdateRequest(globalId, userToken)
        try {
            if (Utils.isNetworkConnected(this)) {
                // The response arrives in onUserUpdated, which may open the selfie screen.
                userUpdatePresenter.updateUser(userRequest, 1)
            } else {
                // Offline shows the generic error; a thrown exception shows the default error
                // after logging.
                showError(Utils.createGenericError(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(Utils.createDefaultError(this))
        }

        // From Android 12 on, BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions and are
        // requested with camera and location; older versions request BLUETOOTH and first ask the
        // system to enable the adapter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Check permissions
            if (ViewBindings.hasPermissions(this, *arrayOf(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT))) {
                // Scanning starts right away only when every listed permission is already granted.
                // Otherwise onPermissionsGranted starts it after the user agrees.
                startScanner()
            } else { ViewBindings.requestPermissions(this, "Permissão para acessar a sua Camera e localização para funcionamento nesse dispostivo.", permissionRequestCode, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT) }
        } else {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            startActivityForResult(enableBtIntent, 188)
            // Check permissions
            if (ViewBindings.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Starts scanning at once only when all three permissions are held; otherwise
                // onPermissionsGranted starts it later.
                startScanner()
            } else { ViewBindings.requestPermissions(this, "Permissão para acessar a sua camera e localização para funcionamento.", permissionRequestCode, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH) }
        }
    }

    override fun onDestroy() {
        // Stops the lock manager, drops its callback and clears queued handler work before the
        // activity is torn down.
        bleManager?.stop()
        bleManager?.callback = null
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onPause() {
        // Pauses the camera in the background; onResume brings it back through startScanner.
        binding.scannerView.pause()
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the permission library, which then calls onPermissionsGranted or
        // onPermissionsDenied here.
        ViewBindings.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
        startScanner()
    }

    override fun onScanClosed() {
        // Stop BLE
        bleManager?.stop()
        // Decoding is re-armed only while this window has focus, so an open dialog is not scanned
        // over.
        if (hasWindowFocus()) {
            resumeScanner()
        }
    }

    override fun onUserUpdated(response: UserResponse) {
        // The stored user is replaced only when the response holds one; the selfie check then
        // reads whatever user is stored.
        response.response?.user?.let { appPreferenceHelper.setUser(it) }
        val sc = appPreferenceHelper.user?.selfieCAF
        if (sc?.hasSelfie == true) {
            // Opens SelfieActivity when selfieCAF.hasSelfie is true; onActivityResult closes this
            // screen if that result comes back cancelled.
            openActivity(SelfieActivity::class.java, 111)
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        val title = getString(R.string.permission_popup_title)
        val message = getString(R.string.permission_popup_bikesanja)
        AlertDialog.Builder(this).apply {
            setTitle(title)
            setMessage(message)
            create()
            // Confirm hands off to DialogButtonListener kind 0, and cancel closes the dialog with
            // DialogDismissListener kind 0.
            setPositiveButton(getText(R.string.popup_confirm_button), DialogButtonListener(this@QrCodeActivity, 0))
            setNegativeButton(getText(R.string.popup_cancel_button), DialogDismissListener(0))
        }.show()
    }

    /** The bike lock manager the unlock (DispatchRunnable kind 1) hands the lock's name to. */
    val scanner: FilterState?
        get() = bleManager
}
