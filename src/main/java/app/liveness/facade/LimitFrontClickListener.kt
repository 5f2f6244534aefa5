/*
 * Passes the capture's three outcomes to the session. A token completes it, a failure reason fails
 * it as a server exception, and an exception goes to the session's static handler.
 */
package app.liveness.facade

import com.ixritro.facelivenessiproov.output.failure.SDKFailure
import com.jallelor.sdk.JalleLorCallbackLauncher
import com.jallelor.sdk.core.exception.JalleLorException
import errors.ErrorType

/** The face capture's callbacks for [session]: a pass, a refusal or an error ends the session. */
class LimitFrontClickListener(val session: LivenessSession) : JalleLorCallbackLauncher.Listener {
    override fun onSuccess(token: String) {
        session.succeed(token)
    }

    override fun onFailure(reason: String) {
        session.fail(SDKFailure(reason, ErrorType.SERVER_EXCEPTION))
    }

    override fun onError(exception: JalleLorException) {
        LivenessSession.handleException(session, exception)
    }
}
