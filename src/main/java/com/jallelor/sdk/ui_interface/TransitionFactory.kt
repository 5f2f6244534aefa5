package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.ui_interface.SessionScope.AbortAction
import com.jallelor.sdk.ui_interface.SessionScope.AbortAction.AbortRetry
import com.jallelor.sdk.ui_interface.SessionScope.UiEvent.ErrorEvent
import com.jallelor.sdk.ui_interface.SessionScope.UiState
import com.jallelor.sdk.ui_interface.SessionScope.UiState.ActionEvent
import com.jallelor.sdk.ui_interface.SessionScope.UiState.ScreenEvent
import com.tinder.StateMachine.Graph.State.TransitionTo
import u8.EventBus

/**
 * Untyped entry point casts its arguments, so a caller passing anything other than ScreenEvent and
 * ErrorEvent gets a ClassCastException.
 */
internal class TransitionFactory(private val builder: EventBus) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
       return transitionTo(p1 as ScreenEvent, p2 as ErrorEvent)
    }

    fun transitionTo(
        state: ScreenEvent,
        event: ErrorEvent
    ): TransitionTo<UiState, AbortAction> {
        return createTransition(state, event)
    }

    /**
     * The event's contents are ignored: every ErrorEvent from a ScreenEvent moves to ActionEvent
     * with the AbortRetry side effect.
     */
    private fun createTransition(
        state: ScreenEvent,
        event: ErrorEvent
    ): TransitionTo<UiState, AbortAction> {
        val result = builder.transition(state, ActionEvent, AbortRetry)
        return result
    }
}
