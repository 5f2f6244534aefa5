/*
 * Maps a Failed command received in the Failed state to a move into EmptyEvent, emitting a
 * FailedState action that carries the command's exception.
 */
package com.jallelor.sdk.ui_interface

import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.ui_interface.SessionFailedBuilder

internal class CaseDoTransition(
    private val machine: SessionFailedBuilder
) : (SessionScope.State.Failed, SessionScope.Command.Failed) -> TransitionTo<SessionScope.State, SessionScope.AbortAction> {

    override fun invoke(
        p1: SessionScope.State.Failed,
        p2: SessionScope.Command.Failed
    ) = createTransition(p1, p2)

    /**
     * with(machine) brings the builder's transitionTo into scope so it can be called on the
     * current Failed state, pairing the target state with the action.
     */
    private fun createTransition(
        state: SessionScope.State.Failed,
        event: SessionScope.Command.Failed
    ): TransitionTo<SessionScope.State, SessionScope.AbortAction> =
        with(machine) { state.transitionTo(SessionScope.State.EmptyEvent, SessionScope.AbortAction.FailedState(event.exception)) }
}
