/*
 * Handles touches for three targets chosen by type. It toggles a dropdown on a click listener,
 * focuses and meters a camera preview at the touched point, and opens the flag picker from the
 * login screen. The returned Boolean tells Android whether the event was consumed.
 */
package app.handlers

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import androidx.camera.view.PreviewView
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginCredentialsActivity
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.MeteringPointFactory
import androidx.camera.core.CameraControl
import app.ui.views.TicketItemBinding
import app.camera.CameraSessionHolder

class TouchHandler(
    val target : Any,
    val type: Int
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return when(type){
            0 -> {
                val b = target as CancelClickListener
                if (event.action == MotionEvent.ACTION_UP) {
                    val openDuration = System.currentTimeMillis() - b.popupShownAt
                    // A toggle within 300 ms of the previous one keeps popupDirty set, while a
                    // longer gap or a negative one clears it before toggling.
                    val wasVisible = openDuration in 0L..300L
                    if (!wasVisible) {
                        b.popupDirty = false
                    }
                    b.toggleDropdown()
                    b.popupDirty = true
                    b.popupShownAt = System.currentTimeMillis()
                }
                // Returning false lets the view go on processing the touch.
                false
            }
            1 -> {
                val ptr = target as TicketItemBinding
                val control: CameraControl = (ptr.session as CameraSessionHolder).camera.cameraControl
                val meteringPointFactory: MeteringPointFactory = (ptr.preview as PreviewView).meteringPointFactory
                // The touch coordinates are in view pixels, and the preview's factory maps them to
                // a metering point with 0.15f as its size.
                val point = meteringPointFactory.createPoint(
                    event.x,
                    event.y, 0.15f
                )
                val request = FocusMeteringAction.Builder(point, 7)
                control.startFocusAndMetering(request.build())
                true
            }
            else -> {
                val b = target as LoginCredentialsActivity
                var handled = false
                // Only the finger-up event opens the picker and is consumed, so down and move
                // events return false.
                if (event.action == MotionEvent.ACTION_UP) {
                    val intent = Intent(b, FlagActivity::class.java)
                    b.startActivityForResult(intent, 3)
                    handled = true
                }
                handled
            }
        }
    }
}
