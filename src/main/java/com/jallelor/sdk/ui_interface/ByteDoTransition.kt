/*
 * Moves a Paused session that gets a Failed command to EmptyEvent, passing the exception on as an
 * ErrorState side effect.
 */
package com.jallelor.sdk.ui_interface

import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.ui_interface.SessionPausedBuilder

internal class ByteDoTransition(private val router: SessionPausedBuilder) :
    Function2<SessionScope.State.Paused, SessionScope.Command.Failed, TransitionTo<SessionScope.State, SessionScope.AbortAction>> {

    @Suppress("LocalVariableName")
    override fun invoke(
        p1: SessionScope.State.Paused,
        p2: SessionScope.Command.Failed
    ): TransitionTo<SessionScope.State, SessionScope.AbortAction> {

        // p2.exception leaves this handler only inside the side effect, and the target state is
        // the same whatever the exception.
        val AbortAction = SessionScope.AbortAction.ErrorState(p2.exception)
        return with(router) { p1.transitionTo(SessionScope.State.EmptyEvent, AbortAction) }
    }
}
