/*
 * Runs one liveness step chosen by an integer code, so each step can be posted as a plain
 * Runnable. target and value are untyped and cast per code, so a pair that doesn't fit its code
 * throws ClassCastException when run. Screen steps report through EventTransport.current, and its
 * callbacks are skipped when no transport is current.
 */
package tasks

import android.content.Intent
import app.config.VehicleTimerHelper
import app.liveness.facade.LivenessSession
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import com.ixritro.facelivenessiproov.output.FaceLivenessResult
import com.ixritro.facelivenessiproov.output.failure.SDKFailure
import com.ixritro.facelivenessiproov.server.models.parameters.FaceLivenessParameters
import events.EventTransport

/**
 * The liveness session's steps, by [kind]: 1 runs the face capture of the session ([target]) with
 * its parameters ([value]) on the session's thread; on the selfie screen ([target]), 6 shows the
 * failure ([value], an SDKFailure) and calls the start's failure callback, 7 hands the result
 * ([value], a FaceLivenessResult) to the screen, whose slide-to-confirm sends its token, and calls
 * the start's success callback with the result intent.
 */
class ErrorDialogRunnable(val kind: Int, val target: Any, val value: Any) : Runnable {
    override fun run() {
        // Any kind other than 1 and 6 takes the result branch, so an unknown code is handled as a
        // result.
        when (kind) {
            1 -> {
                val session = target as LivenessSession
                session.callbackLauncher.listener = session.callbackAdapter
                session.callbackLauncher.launch(session.context, session.liveness.d, (value as FaceLivenessParameters).token)
            }
            6 -> {
                val screen = target as DorleMexActivity
                val error = VehicleTimerHelper.createDefaultError(screen)
                (value as SDKFailure).description?.let { error.message.userMessage = it }
                screen.showError(error)
                EventTransport.current?.onFailure?.invoke()
            }
            else -> {
                val screen = target as DorleMexActivity
                val token = (value as FaceLivenessResult).signedResponse
                screen.sessionToken = token
                EventTransport.current?.onSuccess?.invoke(Intent().putExtra(FaceLivenessResult.PARAMETER_NAME, token))
            }
        }
    }
}
