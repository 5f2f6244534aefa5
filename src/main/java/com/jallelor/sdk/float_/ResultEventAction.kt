package com.jallelor.sdk.float_

import com.jallelor.sdk.float_.CaptureSession3 as CaptureSession
import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.float_.GpaNewBuilder as EventBus

/**
 * Handles a ResultEvent while in GpaStateNew by staying in that state and emitting a
 * FlashWithColor action.
 */
internal class ResultEventAction(
    private val dispatcher: EventBus
) : Function2<
    CaptureSession.GpaState.GpaStateNew,
    CaptureSession.ScanResult.ResultEvent,
    TransitionTo<CaptureSession.GpaState, CaptureSession.Action>
> {
    override fun invoke(
        newState: CaptureSession.GpaState.GpaStateNew,
        event: CaptureSession.ScanResult.ResultEvent
    ): TransitionTo<CaptureSession.GpaState, CaptureSession.Action> {
        // The whole event is passed on, not just a colour.
        val action = CaptureSession.Action.FlashWithColor(event)
        return with(dispatcher) { newState.dontTransition(action) }
    }
}
