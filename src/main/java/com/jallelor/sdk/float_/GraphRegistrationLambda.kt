/*
 * Registers the done state's handlers on a state-machine builder, with one handler each for
 * canny-update, new-frame and proceed events. Each handler is built around the same builder, and
 * only the proceed handler also receives the session. Invoking the object just runs register.
 */
package com.jallelor.sdk.float_

import com.jallelor.sdk.float_.CaptureSession3.Event.CannyUpdateAction
import com.jallelor.sdk.float_.CaptureSession3.Event.NewFrame
import com.jallelor.sdk.float_.CaptureSession3.Event.Proceed
import com.jallelor.sdk.capture.CaptureSession
import com.jallelor.sdk.float_.CaptureSession3.Action
import com.jallelor.sdk.float_.CaptureSession3.GpaState
import com.jallelor.sdk.float_.CaptureSession3.GpaState.GpaStateDone
import com.jallelor.sdk.float_.FallbackTransitionFactory
import com.jallelor.sdk.float_.TransitionFactory
import com.tinder.StateMachine.Graph.State.TransitionTo
import com.tinder.StateMachine.Matcher
import com.jallelor.sdk.float_.GpaDoneBuilder

internal class GraphRegistrationLambda(
    private val graph: CaptureSession
): (GpaDoneBuilder) -> Unit {
    /**
     * Lets the registration be passed where a plain (GpaDoneBuilder) -> Unit function is expected.
     */
    override operator fun invoke(p1: GpaDoneBuilder) {
        register(bus = p1)
    }

    // Registers one handler per event type on the state's builder.
    fun register(bus: GpaDoneBuilder) {
        // The factory is cast to the receiver-function type that on expects for this event, and
        // the cast is unchecked.
        @Suppress("UNCHECKED_CAST")
        bus.on(Matcher.any(CannyUpdateAction::class.java), TransitionFactory(bus) as GpaStateDone.(CannyUpdateAction) -> TransitionTo<GpaState, Action>)
        // TransitionLambda already has this function type, so it needs no cast.
        bus.on(Matcher.any(NewFrame::class.java), TransitionLambda(bus))
        @Suppress("UNCHECKED_CAST")
        bus.on(Matcher.any(Proceed::class.java), FallbackTransitionFactory(graph, bus) as GpaStateDone.(Proceed) -> TransitionTo<GpaState, Action>)
    }
}
