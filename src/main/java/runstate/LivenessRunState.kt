package runstate

/** Whether a face liveness capture is running, so that a second one is not started over it. */
object LivenessRunState {
    @JvmStatic
    var isRunning: Boolean = false
}
