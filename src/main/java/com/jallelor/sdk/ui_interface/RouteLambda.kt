/*
 * Ends a session that is canceled while still Waiting. The state moves to Completed and the same
 * abort action as in the Active case is emitted, carrying the event's canceler.
 */
package com.jallelor.sdk.ui_interface

import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.ui_interface.SessionWaitingBuilder

/** On cancellation while waiting, moves to [SessionScope.State.Completed] and reports the cancel. */
internal class RouteLambda(private val bus: SessionWaitingBuilder) :
    (SessionScope.State.Waiting, SessionScope.Command.Canceled) -> TransitionTo<SessionScope.State, SessionScope.AbortAction> {

    override fun invoke(
        s: SessionScope.State.Waiting,
        e: SessionScope.Command.Canceled
    ): TransitionTo<SessionScope.State, SessionScope.AbortAction> {
        return transition(s, e)
    }

    fun transition(
        s: SessionScope.State.Waiting,
        e: SessionScope.Command.Canceled
    ): TransitionTo<SessionScope.State, SessionScope.AbortAction> {
        // The Waiting state serves only as the receiver of transitionTo. None of its fields are
        // read, so every Waiting state ends the same way.
        return with(bus) { s.transitionTo(SessionScope.State.Completed, SessionScope.AbortAction.AbortUIAndClaimAndReportCanceled(e.canceler)) }
    }
}
