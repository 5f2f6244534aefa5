/*
 * Starting the check is a side effect of construction. The init block builds the session and keeps
 * no reference to it, so creating a LivenessStarter is the whole call.
 */
package starter

import android.app.Activity
import android.content.Intent
import app.core.SessionHolder
import app.liveness.facade.LivenessSession
import com.ixritro.facelivenessiproov.input.FaceLiveness
import events.EventTransport

/**
 * Starts the face liveness check [liveness] of [personId] from [activity]: the app's liveness
 * session (app.liveness.facade.LivenessSession) fetches its token and runs the capture, then
 * reports to the screen; [onFailure] is called when it cannot run or fails, [onSuccess] with the
 * result intent when it passes.
 */
class LivenessStarter(
    val liveness: FaceLiveness,
    val personId: String?,
    val activity: Activity,
    val onFailure: () -> Unit,
    val onSuccess: (Intent) -> Unit
) {
    init {
        // A null personId is passed on as an empty string. The callbacks reach the screen through
        // EventTransport, together with the activity.
        LivenessSession(liveness, personId.orEmpty(), activity.applicationContext,
            EventTransport(activity, onFailure, onSuccess), SessionHolder(liveness))
    }
}
