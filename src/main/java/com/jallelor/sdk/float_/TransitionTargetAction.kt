/*
 * Maps a transition target received in the new state to a FlashingFrameAction built from the
 * target's frame, leaving the machine in the same state.
 */
package com.jallelor.sdk.float_

import com.jallelor.sdk.float_.CaptureSession3
import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.float_.GpaNewBuilder

internal class TransitionTargetAction(
    private val dispatcher: GpaNewBuilder
) : Function2<
    CaptureSession3.GpaState.GpaStateNew,
    CaptureSession3.ScanResult.TransitionTarget,
    TransitionTo<CaptureSession3.GpaState, CaptureSession3.Action>
> {
    override fun invoke(
        newState: CaptureSession3.GpaState.GpaStateNew,
        target: CaptureSession3.ScanResult.TransitionTarget
    ): TransitionTo<CaptureSession3.GpaState, CaptureSession3.Action> {
        // Unlike the result-event handler, only the target's frame reaches the action, not the
        // target itself.
        val action = CaptureSession3.Action.FlashingFrameAction(target.frame)
        return with(dispatcher) { newState.dontTransition(action) }
    }
}
