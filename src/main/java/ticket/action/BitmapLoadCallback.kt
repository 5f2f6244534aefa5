/*
 * Turns a loaded bitmap into a confirmation dialog on the ticket screen, handing it a
 * TicketUpdateTask whose mode 2 sends the ticket status request.
 */
package ticket.action

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import image.BitmapCallback
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import kotlin.jvm.internal.Ref

class BitmapLoadCallback(
    private val activity: SubTabTicketActivity,
    private val title: String,
    private val imageRef: Ref.ObjectRef<*>,
) : BitmapCallback {
    override fun onBitmapLoaded(bitmap: Bitmap) {
        activity.pendingCallbacks.clear()
        // The element cast below throws unless the shared reference holds a non-null String.
        val drawable = BitmapDrawable(Resources.getSystem(), bitmap)
        (imageRef.element as String).let { path ->
            val callback = TicketUpdateTask(activity, 2)
            activity.showConfirmDialog(title, path, drawable, callback)
        }
    }
}
