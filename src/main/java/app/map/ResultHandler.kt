/*
 * Handles results and failures for the map screen: kind 2 turns a successful activity result into
 * an unlock dialog, other kinds treat the result as a permission map and ask to enable Bluetooth,
 * and failed location-settings checks are resolved by showing the system prompt.
 */
package app.map

import android.Manifest
import android.app.Activity.RESULT_OK
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.common.api.ResolvableApiException
import app.keys.ActionType
import androidx.activity.result.ActivityResult
import br.com.renvavex.plataformamobc.R
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.common.internal.Preconditions

internal class ResultHandler(
    private val kind: Int,
    private val owner: MapsFragment,
) : OnFailureListener, ActivityResultCallback<Any> {
    override fun onActivityResult(result: Any) {
        when (kind) {
    2 -> {
        result as ActivityResult
        if (result.resultCode == RESULT_OK) {
            // Title and description come from the pending item named BIKE_OPEN when present,
            // falling back field by field to string resources.
            val message = owner.pendingItems?.firstOrNull { it?.name == "BIKE_OPEN" }
            val title = message?.title ?: owner.getString(R.string.notice)
            val description = message?.description ?: owner.getString(R.string.open_success)
            owner.showActionDialog(title, description, owner.lastVehicle, ActionType.UNLOCK_BLUETOOTH)
        }
    }

    else -> {
        result as Map<*, *>
        for (entry in result.entries as Set<Map.Entry<String?, Boolean>>) {
            val permissionName = entry.key
            val isGranted = entry.value
            // Only a granted BLUETOOTH_CONNECT triggers the enable request; denied or other
            // permissions are ignored.
            if (isGranted && permissionName == Manifest.permission.BLUETOOTH_CONNECT) {
                val enableBTIntent: Intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                owner.permissionLauncher!!.launch(enableBTIntent)
            }
        }
    }
}
    }

    override fun onFailure(e: Exception) {
        // Non-resolvable failures are ignored; a resolvable one launches its resolution, whose
        // result reaches the activity under request code 122.
        if (e is ResolvableApiException) {
            try {
                owner.activity?.let { activity ->
                    e.status.resolution?.let { pendingIntent ->
                        Preconditions.checkNotNull(pendingIntent)
                        activity.startIntentSenderForResult(
                            pendingIntent.intentSender, 122,
                            null, 0, 0, 0
                        )
                    }
                }
            } catch (_: IntentSender.SendIntentException) {}
        }
    }
}
