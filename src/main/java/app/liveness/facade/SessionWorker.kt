/*
 * Handles the token answer for the session. An unsuccessful HTTP answer fails the session with the
 * message read from the error body. A successful one is stored as the session's token response
 * before liveness starts.
 */
package app.liveness.facade

import com.ixritro.facelivenessiproov.output.failure.SDKFailure
import com.ixritro.facelivenessiproov.server.models.response.ServerUnsuccessful
import errors.ErrorType

/**
 * The liveness session's background work, by [kind]; 0: fetches the session's token (a refused
 * request ends the session with the server's message) and starts the capture with it.
 */
class SessionWorker(val session: LivenessSession, val kind: Int) : Runnable {
    override fun run() {
        // fetchToken has already ended the session when it gives null.
        val answer = session.fetchToken() ?: return
        if (!answer.isSuccessful) {
            session.fail(SDKFailure(ServerUnsuccessful.createFromJSON(answer.errorBody()).message, ErrorType.TOKEN_EXCEPTION))
            return
        }
        // Stored first, because startLiveness is given only the session.
        session.tokenResponse = answer.body()
        LivenessSession.startLiveness(session)
    }
}
