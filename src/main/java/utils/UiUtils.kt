package utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.config.VehicleTimerHelper
import br.com.renvavex.plataformamobc.R

/** The account creation screen's connection check (VehicleTimerHelper's) and the popup it shows when offline. */
object UiUtils {
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = VehicleTimerHelper.isNetworkConnected(context)

    /** "Attention" with the generic error text and an OK button; the caller shows it. */
    @JvmStatic
    fun networkPopup(context: Context): AlertDialog = AlertDialog.Builder(context)
        .setTitle(R.string.attention)
        .setMessage(R.string.error_generic_message)
        .setPositiveButton(R.string.ok, null)
        .create()
}
