package com.jallelor.sdk.ui_interface

import com.tinder.StateMachine.Graph.State.TransitionTo
import u8.EventBus

/**
 * Handles a screen-state command arriving in the Failed state by moving to EmptyEvent.
 */
private class CaseIntTransition(
    private val machine: EventBus
) : (SessionScope.State.Failed, SessionScope.Command.ScreenState) -> TransitionTo<SessionScope.State, SessionScope.AbortAction> {

    override fun invoke(
        p1: SessionScope.State.Failed,
        p2: SessionScope.Command.ScreenState
    ) = createTransition(p1, p2)

    /**
     * The command's canceler is passed on so the abort can be claimed and reported as canceled.
     */
    private fun createTransition(
        state: SessionScope.State.Failed,
        event: SessionScope.Command.ScreenState
    ): TransitionTo<SessionScope.State, SessionScope.AbortAction> =
        machine.transitionTo(
            state,
            SessionScope.State.EmptyEvent,
            SessionScope.AbortAction.AbortClaimAndReportCanceled(event.canceler)
        )
}
