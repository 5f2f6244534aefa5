/*
 * Sends a Paused session that gets a Canceled command to EmptyEvent, handing p2.canceler on
 * through a JobTask side effect.
 */
package com.jallelor.sdk.ui_interface

import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.ui_interface.SessionPausedBuilder

internal class ByteIntTransition(private val router: SessionPausedBuilder) :
    Function2<SessionScope.State.Paused, SessionScope.Command.Canceled, TransitionTo<SessionScope.State, SessionScope.AbortAction>> {

    @Suppress("LocalVariableName")
    override fun invoke(
        p1: SessionScope.State.Paused,
        p2: SessionScope.Command.Canceled
    ): TransitionTo<SessionScope.State, SessionScope.AbortAction> {

        val AbortAction = SessionScope.AbortAction.JobTask(p2.canceler)
        // ByteDoTransition also sends Failed to EmptyEvent, so the side effect type, JobTask or
        // ErrorState, is what distinguishes the two outcomes.
        return with(router) { p1.transitionTo(SessionScope.State.EmptyEvent, AbortAction) }
    }
}
