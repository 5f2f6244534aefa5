/*
 * Maps an ErrorEvent command received in a ScreenEvent state to a transition into ActionEvent with
 * an AbortRetry side effect. The event's contents are never read: only its type, enforced by the
 * cast in invoke, selects this transition.
 */
package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.ui_interface.SessionScope.AbortAction
import com.jallelor.sdk.ui_interface.SessionScope.AbortAction.AbortRetry
import com.jallelor.sdk.ui_interface.SessionScope.Command.ErrorEvent
import com.jallelor.sdk.ui_interface.SessionScope.State as UiState
import com.jallelor.sdk.ui_interface.SessionScope.State.ActionEvent
import com.jallelor.sdk.ui_interface.SessionScope.State.ScreenEvent
import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.ui_interface.SessionScreenEventBuilder

internal class TransitionFactory(private val builder: SessionScreenEventBuilder) : (Any?, Any?) -> Any? {

    /**
     * Arguments of any other type throw ClassCastException here, and the state must come before
     * the event.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
       return transitionTo(p1 as ScreenEvent, p2 as ErrorEvent)
    }

    fun transitionTo(
        state: ScreenEvent,
        event: ErrorEvent
    ): TransitionTo<UiState, AbortAction> {
        return createTransition(state, event)
    }

    private fun createTransition(
        state: ScreenEvent,
        event: ErrorEvent
    ): TransitionTo<UiState, AbortAction> {
        // The builder supplies transitionTo in its scope. ActionEvent and AbortRetry are used as
        // single shared values, not created on each call.
        val result = with(builder) { state.transitionTo(ActionEvent, AbortRetry) }
        return result
    }
}
