package app.cytador

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.appcompat.app.AlertDialog.Builder
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Position
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import image.BitmapCallback
import kotlin.jvm.internal.Ref
import dialogs.DialogDismissListener
import listener.DialogListener

class CytaDorMarkerCallback(
    val activity: ChooseBikeActivity,
    val position: Position?,
    val stationName: String?,
    val titleHolder: Ref.ObjectRef<*>
) : BitmapCallback {

    /**
     * Callback method triggered when a bitmap is loaded.
     *
     * This method updates the UI by displaying a dialog with an icon,
     * title, message, and options for the user to navigate to the station location.
     *
     * @param bitmap The [Bitmap] of the loaded image to be used as the icon.
     */
    override fun onBitmapLoaded(bitmap: Bitmap) {
        // Pending callbacks are cleared first so this load is the only one that shows a dialog.
        activity.pendingCallbacks.clear()
        val icon = BitmapDrawable(Resources.getSystem(), bitmap)
        // The holder must contain a String or null; any other type throws ClassCastException here.
        val message = titleHolder.element as String?
        val builder = Builder(activity).apply {
            setTitle(stationName)
            setIcon(icon)
            setMessage(message)
            setNegativeButton(activity.getText(R.string.ok), DialogDismissListener(13))
            setPositiveButton(activity.getString(R.string.navegar), DialogListener(6, activity, position))
        }
        // The dialog is shown only while the activity has window focus; otherwise the loaded
        // bitmap is dropped without any dialog.
        if (activity.hasWindowFocus()) {
            builder.show()
        }
    }
}
