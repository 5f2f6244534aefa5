package starter

import android.app.Activity
import android.content.Intent
import com.ixritro.facelivenessiproov.input.FaceLiveness
import runstate.LivenessRunState

/**
 * Starts the face liveness check [liveness] of [personId] from [activity]: [onFailure] is called
 * when it cannot run or fails, [onSuccess] with the result intent when it passes.
 *
 * The check itself runs in the capture SDK (app.liveness.facade.LivenessSession, com.jallelor.sdk),
 * which is not in this build (its capture flows need classes that are in no file), so the start
 * fails at once: the session ends (LivenessRunState) and [onFailure] is called.
 */
class LivenessStarter(
    val liveness: FaceLiveness,
    val personId: String?,
    val activity: Activity,
    val onFailure: () -> Unit,
    val onSuccess: (Intent) -> Unit
) {
    init {
        LivenessRunState.isRunning = false
        onFailure()
    }
}
