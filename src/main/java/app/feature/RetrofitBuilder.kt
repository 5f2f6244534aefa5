/*
 * Reacts to the car card's alarm result by showing the message in a toast and rebinding the alarm
 * button from the holder.
 */
package app.feature

import android.widget.Toast
import app.bike.CarView
import app.capture2.ViewModelProviderHelper
import callbacks.CameraUtils

/**
 * The car card's alarm callback (kind 10, AlarmToggleListener): the alarm's progress message is
 * shown, then the card's alarm button is bound again so that it shows the stored state.
 */
class RetrofitBuilder(val kind: Int, val owner: CarView, val holder: ViewModelProviderHelper) : CameraUtils {
    override fun onMessage(message: String) {
        Toast.makeText(owner.context, message, Toast.LENGTH_SHORT).show()
        // The button is rebound after the toast, whatever the message says.
        owner.bindAlarmButton(holder)
    }
}
