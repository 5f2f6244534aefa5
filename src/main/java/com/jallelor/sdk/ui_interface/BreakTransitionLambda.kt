package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.ui_interface.SessionScope.Command
import com.jallelor.sdk.ui_interface.SessionScope.AbortAction
import com.jallelor.sdk.ui_interface.SessionScope.State as TransitionEvent
import com.jallelor.sdk.ui_interface.SessionScope.State.StateHandle
import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.ui_interface.SessionStateHandleBuilder

/**
 * Handles a [Command.PayloadEvent] by moving to [TransitionEvent.ScreenEvent]
 * with the [AbortAction.BreakState] side effect.
 */
internal class BreakTransitionLambda(private val registry: SessionStateHandleBuilder) :
    Function2<StateHandle, Command.PayloadEvent, TransitionTo<TransitionEvent, AbortAction>> {
    override fun invoke(
        stateHandle: StateHandle,
        payload: Command.PayloadEvent
    ): TransitionTo<TransitionEvent, AbortAction> {
        // This only delegates, so the internal transitionTo can be called directly with the same
        // result.
        return transitionTo(stateHandle, payload)
    }

    /**
     * Builds the transition for a [Command.PayloadEvent].

     * @param stateHandle the state the transition starts from.
     * @param payload the received event.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    internal fun transitionTo(
        stateHandle: StateHandle,
        payload: Command.PayloadEvent
    ): TransitionTo<TransitionEvent, AbortAction> {
        // The result depends only on stateHandle, since nothing is read from the payload. Every
        // PayloadEvent leads to ScreenEvent with the same BreakState.
        val transition = with(registry) { stateHandle.transitionTo(TransitionEvent.ScreenEvent, AbortAction.BreakState) }
        return transition
    }
}
