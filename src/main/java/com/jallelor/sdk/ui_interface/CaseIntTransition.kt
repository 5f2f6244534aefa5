/*
 * Builds the transition for a Canceled command in the Failed state, handing the command's canceler
 * to the AbortClaimAndReportCanceled action.
 */
package com.jallelor.sdk.ui_interface

import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.ui_interface.SessionFailedBuilder

/**
 * Handles a cancel command arriving in the Failed state by moving to EmptyEvent.
 */
internal class CaseIntTransition(
    private val machine: SessionFailedBuilder
) : (SessionScope.State.Failed, SessionScope.Command.Canceled) -> TransitionTo<SessionScope.State, SessionScope.AbortAction> {

    /**
     * Lets the builder call an instance as a plain function; both arguments go straight to
     * createTransition.
     */
    override fun invoke(
        p1: SessionScope.State.Failed,
        p2: SessionScope.Command.Canceled
    ) = createTransition(p1, p2)

    /**
     * transitionTo is resolved on the builder through with(machine) and returns EmptyEvent
     * together with the action built from the event's canceler.
     */
    private fun createTransition(
        state: SessionScope.State.Failed,
        event: SessionScope.Command.Canceled
    ): TransitionTo<SessionScope.State, SessionScope.AbortAction> =
        with(machine) { state.transitionTo(SessionScope.State.EmptyEvent, SessionScope.AbortAction.AbortClaimAndReportCanceled(event.canceler)) }
}
