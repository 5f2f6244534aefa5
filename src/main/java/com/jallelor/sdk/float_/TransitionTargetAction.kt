package com.jallelor.sdk.float_

import com.jallelor.sdk.float_.CaptureSession3 as CaptureSession
import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.float_.GpaNewBuilder as EventBus

/**
 * Handles a TransitionTarget scan result while in GpaStateNew by staying in that state and
 * emitting a FlashingFrameAction for the target's frame.
 */
internal class TransitionTargetAction(
    private val dispatcher: EventBus
) : Function2<
    CaptureSession.GpaState.GpaStateNew,
    CaptureSession.ScanResult.TransitionTarget,
    TransitionTo<CaptureSession.GpaState, CaptureSession.Action>
> {
    override fun invoke(
        newState: CaptureSession.GpaState.GpaStateNew,
        target: CaptureSession.ScanResult.TransitionTarget
    ): TransitionTo<CaptureSession.GpaState, CaptureSession.Action> {
        // Only the frame is carried over from the target.
        val action = CaptureSession.Action.FlashingFrameAction(target.frame)
        return with(dispatcher) { newState.dontTransition(action) }
    }
}
