/*
 * Maps a result event received in the new state to a FlashWithColor action carrying the whole
 * event, while keeping the machine in that same state.
 */
package com.jallelor.sdk.float_

import com.jallelor.sdk.float_.CaptureSession3
import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.float_.GpaNewBuilder

internal class ResultEventAction(
    private val dispatcher: GpaNewBuilder
) : Function2<
    CaptureSession3.GpaState.GpaStateNew,
    CaptureSession3.ScanResult.ResultEvent,
    TransitionTo<CaptureSession3.GpaState, CaptureSession3.Action>
> {
    override fun invoke(
        newState: CaptureSession3.GpaState.GpaStateNew,
        event: CaptureSession3.ScanResult.ResultEvent
    ): TransitionTo<CaptureSession3.GpaState, CaptureSession3.Action> {
        val action = CaptureSession3.Action.FlashWithColor(event)
        // dontTransition is resolved through the dispatcher's scope, so it needs that receiver.
        return with(dispatcher) { newState.dontTransition(action) }
    }
}
