/*
 * Ends a session that is canceled while Active. It moves the state to Completed and emits an abort
 * action carrying the event's canceler, using helpers from the held builder.
 */
package com.jallelor.sdk.ui_interface

import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.ui_interface.SessionActiveBuilder

/** On cancellation in the active state, moves to [SessionScope.State.Completed] and reports the cancel. */
internal class ActiveCancelLambda(private val bus: SessionActiveBuilder) :
    (SessionScope.State.Active, SessionScope.Command.Canceled) -> TransitionTo<SessionScope.State, SessionScope.AbortAction> {

    override fun invoke(
        s: SessionScope.State.Active,
        e: SessionScope.Command.Canceled
    ): TransitionTo<SessionScope.State, SessionScope.AbortAction> {
        return transition(s, e)
    }

    fun transition(
        s: SessionScope.State.Active,
        e: SessionScope.Command.Canceled
    ): TransitionTo<SessionScope.State, SessionScope.AbortAction> {
        // with(bus) makes the builder the receiver, so its transitionTo can be called on the
        // state. The canceler is passed through unchanged.
        return with(bus) { s.transitionTo(SessionScope.State.Completed, SessionScope.AbortAction.AbortUIAndClaimAndReportCanceled(e.canceler)) }
    }
}
