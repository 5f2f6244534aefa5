package starter

import android.app.Activity
import android.content.Intent
import com.ixritro.facelivenessiproov.input.FaceLiveness

/**
 * Starts the face liveness check [liveness] of [personId] from [activity]: [onFailure] is called
 * when it cannot run or fails, [onSuccess] with the result intent when it passes.
 *
 * The check itself runs in the capture SDK (app.liveness.facade.LivenessSession, com.jallelor.sdk),
 * which is not in this build yet (issues #9-#11), so the start fails at once.
 */
class LivenessStarter(
    val liveness: FaceLiveness,
    val personId: String?,
    val activity: Activity,
    val onFailure: () -> Unit,
    val onSuccess: (Intent) -> Unit
) {
    init {
        onFailure()
    }
}
