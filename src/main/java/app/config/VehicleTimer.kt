package app.config

import android.os.CountDownTimer

class VehicleTimer(
    var duration: Long,
    var remaining: Long,
    val licensePlate: String,
) {
    /**
     * Each timer owns its own helper, which updateTimer uses for binding.
     */
    val helper = VehicleTimerHelper
    var deadline: Long = 0L
    /**
     * Holds the active countdown so it can be cancelled before being replaced.
     */
    var timer: CountDownTimer? = null
    var running: Boolean = true

    /** The helper that binds this timer to a card (BikeView's name for [helper]). */
    val binding: VehicleTimerHelper?
        get() = helper
}

/** The running parking timers by licence plate, as callers name them (RequestCodes.timers). */
val RequestCodes.timers: HashMap<String, VehicleTimer>
    get() = VehicleTimers.byPlate

object VehicleTimers {
    @JvmField
    val byPlate = HashMap<String, VehicleTimer>()
}
