/*
 * Handles new-frame events in the done state by staying in that state and wrapping each frame in a
 * canny-frame action as the side effect.
 */
package com.jallelor.sdk.float_

import com.jallelor.sdk.float_.CaptureSession3.Action
import com.jallelor.sdk.float_.CaptureSession3.Action.CannyFrameAction
import com.jallelor.sdk.float_.CaptureSession3.Event.NewFrame
import com.jallelor.sdk.float_.CaptureSession3.GpaState
import com.jallelor.sdk.float_.CaptureSession3.GpaState.GpaStateDone
import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.float_.GpaDoneBuilder

internal class TransitionLambda(
    private val bus: GpaDoneBuilder
): (GpaStateDone, NewFrame) -> TransitionTo<GpaState, Action> {
    override operator fun invoke(p1: GpaStateDone, p2: NewFrame) = transition(
        fromState = p1,
        action = p2
    )

    // Stays in the current state and emits the frame as a side effect.
    fun transition(fromState: GpaStateDone, action: NewFrame): TransitionTo<GpaState, Action> {
        // dontTransition can only be called inside the builder's scope, which is why the builder
        // is held and entered here.
        return with(bus) { fromState.dontTransition(CannyFrameAction(frame = action.getFrame())) }
    }
}
