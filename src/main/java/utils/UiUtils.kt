package utils

import android.content.Context
import android.net.ConnectivityManager
import androidx.appcompat.app.AlertDialog
import br.com.renvavex.plataformamobc.R

/** The account creation screen's connection check and the popup it shows when offline. */
object UiUtils {
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        return info != null && info.isConnected
    }

    /** "Attention" with the generic error text and an OK button; the caller shows it. */
    @JvmStatic
    fun networkPopup(context: Context): AlertDialog = AlertDialog.Builder(context)
        .setTitle(R.string.attention)
        .setMessage(R.string.error_generic_message)
        .setPositiveButton(R.string.ok, null)
        .create()
}
