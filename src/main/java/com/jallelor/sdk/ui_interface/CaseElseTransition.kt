/*
 * Handles a NullValue command in the Failed state without leaving that state, emitting only the
 * NoValue action.
 */
package com.jallelor.sdk.ui_interface

import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.ui_interface.SessionFailedBuilder

internal class CaseElseTransition(
    private val machine: SessionFailedBuilder
) : (SessionScope.State.Failed, SessionScope.Command.NullValue) -> TransitionTo<SessionScope.State, SessionScope.AbortAction> {

    override fun invoke(
        p1: SessionScope.State.Failed,
        p2: SessionScope.Command.NullValue
    ) = createTransition(p1, p2)

    /**
     * dontTransition comes from the builder scope opened by with(machine) and keeps the machine in
     * Failed, so each NullValue command yields NoValue with no state change.
     */
    private fun createTransition(
        state: SessionScope.State.Failed,
        event: SessionScope.Command.NullValue
    ): TransitionTo<SessionScope.State, SessionScope.AbortAction> =
        with(machine) { state.dontTransition(SessionScope.AbortAction.NoValue) }
}
