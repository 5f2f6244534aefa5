/*
 * Handles a button on a MaterialDialog about the vehicle held in vehicleRef, an ObjectRef that is
 * read at click time. Kind 0 remembers the vehicle and asks for Bluetooth access. On Android 12
 * and later it asks through runtime permissions, and before that through the enable-Bluetooth
 * intent. Any other kind registers parking through the presenter when online and shows a
 * no-connection alert otherwise. It then turns off and cancels any stored alarm for the vehicle's
 * licence plate.
 */
package app.map

import alarm.SessionFactory
import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.util.Log
import androidx.appcompat.app.AlertDialog
import api.params.TokenParams
import dialogs.DialogDismissListener
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Vehicle
import kotlin.jvm.internal.Ref
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog as PopupDialog
import app.config.LicensePlateEntry

internal class VehicleCallback(
    private val owner: BikeMapFragment,
    private val vehicleRef: Ref.ObjectRef<Vehicle>,
    private val kind: Int,
) : SingleButtonCallback {
    override fun onClick(dialog: PopupDialog, action: DialogAction) {
        when (kind) {
            0 -> {
                // The vehicle is stored on the fragment before the launch, because the launch
                // result arrives later, outside this callback.
                owner.lastVehicle = vehicleRef.element
                // From API 31 (S), Bluetooth scanning and connecting need the runtime permissions
                // BLUETOOTH_SCAN and BLUETOOTH_CONNECT. Older versions only need the adapter
                // switched on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val permissionLauncher2 = owner.permissionLauncher2
                    permissionLauncher2.launch(
                        arrayOf(
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.BLUETOOTH
                        )
                    )
                } else {
                    val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    val permissionLauncher = owner.permissionLauncher
                    permissionLauncher.launch(enableBtIntent)
                }
            }

            else -> {
                Log.e(
                    "Error", "Tipo inesperado: " + null
                )
                try {
                    val connectivityManager = owner.requireContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork = connectivityManager.activeNetworkInfo
                    val isConnected = activeNetwork != null && activeNetwork.isConnected

                    if (isConnected) {
                        val presenter = owner.activeParkPresenter
                        // The map carries usageToken, imei, userToken and globalid. userToken
                        // falls back to the access token when it is empty, as in the release
                        // request, and a vehicle without usage gives the string "null" as its
                        // usage token.
                        val params = TokenParams(
                            mapOf(
                                Pair(
                                    "usageToken",
                                    vehicleRef.element.usage?.getUsageToken().toString()
                                ),
                                Pair("imei", owner.appPreferenceHelper.imei),
                                Pair(
                                    "userToken", if (owner.appPreferenceHelper
                                            .userToken == ""
                                    ) owner.appPreferenceHelper
                                        .accessToken else owner.appPreferenceHelper
                                        .userToken
                                ),
                                Pair("globalid", owner.userId.orEmpty())
                            )
                        )
                        presenter.registerParking(params)
                    } else {
                        val builder = AlertDialog.Builder(owner.requireContext())
                        builder.setTitle(owner.getString(R.string.app_name))
                        builder.setMessage(owner.getString(R.string.without_connect))
                        builder.setPositiveButton(
                            owner.getString(R.string.acess_label),
                            DialogDismissListener(7)
                        )
                        builder.show()
                    }
                } catch (ex: Exception) {
                    Log.e("Plataforma", "Error: ", ex)
                }
                // Reached after either network branch and after a logged failure, so the alarm is
                // switched off even when no registration was sent.
                val alerts = owner.appPreferenceHelper.alarms
                // Returns when the plate has no stored entry. The result is cast to
                // LicensePlateEntry, so an entry of any other type throws.
                val alert = alerts.get(vehicleRef.element.licensePlate) as LicensePlateEntry? ?: return
                val bluetooth = owner.appPreferenceHelper
                // SessionFactory holds the helper statically, so it is set before the alarm is
                // changed.
                SessionFactory.appPreferenceHelper = bluetooth
                // Clears enabled and resets elapsed to 0 before cancelling with the fragment's
                // context. With no context attached the fields still change, but cancel is
                // skipped.
                alert.enabled = false
                alert.elapsed = 0L
                // Stops the scheduled work for this alarm.
                owner.context?.let { alert.cancel(it) }
            }
        }
    }
}
