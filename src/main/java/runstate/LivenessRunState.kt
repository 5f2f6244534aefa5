/*
 * Process-wide flag. active is a second name for isRunning, and both read and write the same
 * field; lock is a plain object to synchronize on.
 */
package runstate

/**
 * Whether a face liveness capture is running, so that a second one is not started over it. The
 * selfie screen sets it as it starts a capture; the capture's session (LivenessSession, which names
 * this flag [active] and holds [lock] while it sets it) clears it when it ends.
 */
object LivenessRunState {
    @JvmStatic
    var isRunning: Boolean = false

    @JvmField
    val lock = Any()

    var active: Boolean
        get() = isRunning
        set(value) {
            isRunning = value
        }
}
