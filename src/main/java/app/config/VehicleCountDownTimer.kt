/*
 * Counts one vehicle's time down in one-second steps and drives a card's countdown text. Each tick
 * writes the time left into the vehicle, stores it again in the shared plate-keyed map and passes
 * it to VehicleTimerHelper.updateTimerText. When the count ends, the helper marks the vehicle as
 * not running. The variant must match the binding type, because onFinish casts the binding by it.
 */
package app.config

import android.os.CountDownTimer
import androidx.viewbinding.ViewBinding
import app.ui.binding.ListItemBinding
import app.ui.binding.TimerItemBinding
import app.ui.binding.VehicleCardBinding

class VehicleCountDownTimer(
    val helper: VehicleTimerHelper,
    val view: ViewBinding,
    val vehicle: VehicleTimer,
    millisInFuture: Long,
    val variant: Int
) : CountDownTimer(millisInFuture, 1000) {

    /**
     * All three branches do the same work, so the variant makes no difference while the timer
     * ticks.
     */
    override fun onTick(millisUntilFinished: Long) {
        // Update remaining time for the specific variant
        when (variant) {
            0 -> {
                vehicle.remaining = millisUntilFinished
                RequestCodes.timers[vehicle.licensePlate] = vehicle
                helper.updateTimerText(millisUntilFinished, view, vehicle)
            }
            1 -> {
                vehicle.remaining = millisUntilFinished
                RequestCodes.timers[vehicle.licensePlate] = vehicle
                helper.updateTimerText(millisUntilFinished, view, vehicle)
            }
            else -> {
                vehicle.remaining = millisUntilFinished
                RequestCodes.timers[vehicle.licensePlate] = vehicle
                helper.updateTimerText(millisUntilFinished, view, vehicle)
            }
        }
    }

    /**
     * startCountdown pairs TimerItemBinding with 0, VehicleCardBinding with 1 and ListItemBinding
     * with 2, which matches these casts. Any other pairing throws ClassCastException when the
     * count ends.
     */
    override fun onFinish() {
        // Call pauseVehicleTimer for the specific variant
        when (variant) {
            0 -> {
                val binding = view as TimerItemBinding
                helper.pauseVehicleTimer(binding.root, vehicle)
            }
            1 -> {
                val binding = view as VehicleCardBinding
                helper.pauseVehicleTimer(binding.root, vehicle)
            }
            else -> {
                val binding = view as ListItemBinding
                helper.pauseVehicleTimer(binding.root, vehicle)
            }
        }
    }
}
