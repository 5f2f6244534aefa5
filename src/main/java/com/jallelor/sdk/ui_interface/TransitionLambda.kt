/*
 * Handles a DoubleValue command while Waiting without leaving that state, and turns the value into
 * a MagnitudeState side effect.
 */
package com.jallelor.sdk.ui_interface

import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.ui_interface.SessionWaitingBuilder

/** Stays in the waiting state and emits the received magnitude as a side effect. */
internal class TransitionLambda(private val bus: SessionWaitingBuilder) : (SessionScope.State.Waiting, SessionScope.Command.DoubleValue) -> TransitionTo<SessionScope.State, SessionScope.AbortAction> {
    override fun invoke(
        s: SessionScope.State.Waiting,
        e: SessionScope.Command.DoubleValue
    ): TransitionTo<SessionScope.State, SessionScope.AbortAction> {
        return transition(s, e)
    }

    fun transition(
        s: SessionScope.State.Waiting,
        e: SessionScope.Command.DoubleValue
    ): TransitionTo<SessionScope.State, SessionScope.AbortAction> {
        // dontTransition keeps the current state, so each value emits its own MagnitudeState. For
        // example, 0.5 followed by 0.7 gives two side effects while the state stays Waiting.
        return with(bus) { s.dontTransition(SessionScope.AbortAction.MagnitudeState(e.value)) }
    }
}
