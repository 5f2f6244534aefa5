/*
 * Handles one session state per instance: handleState checks it against four state types and calls
 * the matching CaptureSession action, doing nothing for any other state.
 */
package com.jallelor.sdk.flow

import com.jallelor.sdk.crop.EventPackage.EventHost
import com.jallelor.sdk.crop.FeedbackStates.SessionState

// Maps each session state to the matching action on the capture session.
internal class StateHandlerCoroutine(
    private val host: CaptureSession,
    private val state: SessionState
) {

    suspend fun handleState() {
        when {
            state is SessionState.Active -> {
                host.sendEvent(EventHost.Ignored)
            }

            state is SessionState.Progress -> {
                // A Progress state with a null value sends no event; otherwise the value is sent
                // as a Float.
                state.value?.let { completionPercentage ->
                    host.sendEvent(EventHost.FloatEvent(completionPercentage.toFloat()))
                }
            }

            state is SessionState.Failed -> {
                host.finish()
            }

            state is SessionState.Closed -> {
                host.setMode(CaptureSession.Action.GPA_SUPPLEMENTARY_FRAME)
            }
        }
    }
}
