/*
 * Drives a count-up Chronometer for one vehicle. On each tick it stores the elapsed time in the
 * vehicle and in the shared plate-keyed timer map, then shows that time as HH:mm:ss. The variant
 * only picks the log tag, and every value gives the same tag.
 */
package app.config

import android.os.SystemClock
import android.text.format.DateFormat
import android.util.Log
import android.widget.Chronometer
import java.util.Calendar

class TimerTickListener(
    val vehicle: VehicleTimer,
    val variant: Int
) : Chronometer.OnChronometerTickListener {

    override fun onChronometerTick(chronometer: Chronometer) {
        // Common implementation for all variants
        vehicle.remaining = SystemClock.elapsedRealtime() - chronometer.base
        val elapsedTime = vehicle.remaining
        RequestCodes.timers[vehicle.licensePlate] = vehicle

        // Format the elapsed time as HH:mm:ss
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        // The elapsed milliseconds are added to midnight, so Calendar rolls them into hours,
        // minutes and seconds. For example, 3,725,000 ms shows as 01:02:05. Past 24 hours the day
        // rolls over and the hours start again from 00.
        calendar[Calendar.MILLISECOND] = elapsedTime.toInt()
        val formattedTime: CharSequence = DateFormat.format("HH:mm:ss", calendar.time)
        chronometer.text = formattedTime

        val logTag = when (variant) {
            0 -> "TIMER"
            1 -> "TIMER"
            2 -> "TIMER"
            3 -> "TIMER"
            else -> "TIMER"
        }
        Log.d(logTag, "calendar -> $formattedTime")
    }
}
