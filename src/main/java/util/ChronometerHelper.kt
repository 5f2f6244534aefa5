/*
 * Sets up the card's clock from server seconds and starts it, with its text size in sp.
 */
package util

import android.os.SystemClock
import androidx.core.content.ContextCompat
import sharedbindings.ChronometerBinding

/** Starts a ticket card's chronometer (tagged with the ticket id) from the seconds the server gives. */
object ChronometerHelper {
    fun start(id: String, startTime: Long, binding: ChronometerBinding, countdown: Boolean, colorRes: Int, textSizeSp: Int) {
        val clock = binding.clock
        clock.tag = id
        clock.isCountDown = countdown
        // The base is shifted by startTime seconds. With 90, a count-up base lies 90 000 ms in the
        // past and shows 01:30 rising; a countdown base lies 90 000 ms ahead and shows 01:30
        // falling.
        clock.base = SystemClock.elapsedRealtime() + if (countdown) startTime * 1000 else -startTime * 1000
        clock.setTextColor(ContextCompat.getColor(clock.context, colorRes))
        clock.textSize = textSizeSp.toFloat()
        clock.start()
    }
}
