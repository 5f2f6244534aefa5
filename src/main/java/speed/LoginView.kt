/*
 * A single process-wide slot, so the last screen set replaces any earlier one.
 */
package speed

/**
 * The screen the speed updates are shown on (set by LocationTracker.updateOwner, read by
 * SpeedLocationListener); null while no screen tracks the speed.
 */
object LoginView {
    var activityRef: Any? = null
}
