/*
 * Holds one liveness start's screen and callbacks, and publishes itself in a shared slot.
 */
package events

import android.app.Activity
import android.content.Intent

/**
 * The liveness session's link to the screen that started it: the [host] screen it reports to, and
 * the start's callbacks, [onFailure] when the check fails and [onSuccess] with the result intent.
 * The start made last is [current], which the result runnables (tasks.ErrorDialogRunnable) call.
 */
class EventTransport(val host: Activity, val onFailure: () -> Unit, val onSuccess: (Intent) -> Unit) {
    init {
        // Each new instance replaces current, so only the latest start gets results; @Volatile
        // makes the change visible on other threads.
        current = this
    }

    companion object {
        @Volatile
        @JvmStatic
        var current: EventTransport? = null
    }
}
