/*
 * Turns a Failed command received in a ScreenEvent state into a transition to ErrorScreen, with an
 * ErrorState side effect that carries the failure's exception. The untyped invoke casts its two
 * arguments and hands them to transitionTo.
 */
package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.ui_interface.SessionScope.AbortAction
import com.jallelor.sdk.ui_interface.SessionScope.AbortAction.ErrorState
import com.jallelor.sdk.ui_interface.SessionScope.Command.Failed
import com.jallelor.sdk.ui_interface.SessionScope.State as UiState
import com.jallelor.sdk.ui_interface.SessionScope.State.ErrorScreen
import com.jallelor.sdk.ui_interface.SessionScope.State.ScreenEvent
import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.ui_interface.SessionScreenEventBuilder

internal class DoTransitionFactory(
    private val builder: SessionScreenEventBuilder
) : (Any?, Any?) -> Any? {

    /**
     * Arguments of any other type throw ClassCastException from these casts, so callers must pass
     * the state first and the event second.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return transitionTo(p1 as ScreenEvent, p2 as Failed)
    }

    fun transitionTo(
        state: ScreenEvent,
        event: Failed
    ): TransitionTo<UiState, AbortAction> {
        val stateBuilder = builder
        val fromState = state
        val nextState = ErrorScreen
        val sideEffect = ErrorState(event.exception)
        // transitionTo is resolved inside the builder's scope, so the builder creates the
        // transition with fromState as its origin.
        val result = with(stateBuilder) { fromState.transitionTo(nextState, sideEffect) }

        return result
    }
}
