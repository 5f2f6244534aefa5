/*
 * Static entry points, marked @JvmStatic so Java code calls them on the class itself. They pass
 * the connection check and the picture load on to app.config helpers, and they build two
 * AlertDialogs. Neither dialog is shown here; each is only created. Each OK button has a null
 * listener, so a tap just dismisses the dialog. errorPopup reads its title and text from the
 * ErrorMessage's nested message.
 */
package utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.config.VehicleTimerHelper
import br.com.renvavex.plataformamobc.R

/** The account creation screen's connection check (VehicleTimerHelper's) and the popup it shows when offline. */
object UiUtils {
    /**
     * Returns whatever VehicleTimerHelper.isNetworkConnected answers for the context, unchanged.
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = VehicleTimerHelper.isNetworkConnected(context)

    /** "Attention" with the generic error text and an OK button; the caller shows it. */
    @JvmStatic
    fun networkPopup(context: Context): AlertDialog = AlertDialog.Builder(context)
        .setTitle(R.string.attention)
        .setMessage(R.string.error_generic_message)
        .setPositiveButton(R.string.ok, null)
        .create()

    /** The photo just taken or picked, shown in [view] and returned as Base64 text (UiHelper.loadPictureIntoView). */
    @JvmStatic
    fun handleImageResult(activity: android.app.Activity, requestCode: Int, data: android.content.Intent?, view: android.widget.ImageView, path: String): String =
        app.config.UiHelper.loadPictureIntoView(activity, requestCode, data, view, path)

    /** The server's error (its title and user message) with an OK button; the caller shows it. */
    @JvmStatic
    fun errorPopup(context: Context, error: br.com.renvavex.plataformamobc.data.models.ErrorMessage): AlertDialog = AlertDialog.Builder(context)
        .setTitle(error.message.userTitle)
        .setMessage(error.message.userMessage)
        .setPositiveButton(R.string.ok, null)
        .create()
}
