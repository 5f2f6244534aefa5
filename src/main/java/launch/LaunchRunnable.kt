/*
 * Dispatches on kind when run; only kind 8 has an action.
 */
package launch

import camera.CameraController

/** Deferred camera start: kind 8 starts the [CameraController] it is given (posted to the preview view). */
class LaunchRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // target must be a CameraController here, or the cast throws.
            8 -> (target as CameraController).start()
        }
    }
}
