/*
 * Answers a StopEvent in the Paused state with a move to Running. The event's fields are never
 * read, so every StopEvent gives the same result.
 */
package com.jallelor.sdk.ui_interface

import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.ui_interface.SessionPausedBuilder

internal class ByteCaseTransition(private val router: SessionPausedBuilder) :
    Function2<SessionScope.State.Paused, SessionScope.Command.StopEvent, TransitionTo<SessionScope.State, SessionScope.AbortAction>> {

    @Suppress("LocalVariableName")
    override fun invoke(
        p1: SessionScope.State.Paused,
        p2: SessionScope.Command.StopEvent
    ): TransitionTo<SessionScope.State, SessionScope.AbortAction> {

        val AbortAction = SessionScope.AbortAction.AbortSkip
        // with(router) lets the transitionTo call on p1 resolve against the builder, and p1 serves
        // only as its receiver.
        return with(router) { p1.transitionTo(SessionScope.State.Running, AbortAction) }
    }
}
