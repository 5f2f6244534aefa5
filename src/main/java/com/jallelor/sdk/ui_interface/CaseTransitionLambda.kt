package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.ui_interface.SessionScope.Command
import com.jallelor.sdk.ui_interface.SessionScope.AbortAction
import com.jallelor.sdk.ui_interface.SessionScope.State as TransitionEvent
import com.jallelor.sdk.ui_interface.SessionScope.State.StateHandle
import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.ui_interface.SessionStateHandleBuilder

/**
 * Handles a [Command.Failed] event by moving to [TransitionEvent.EmptyEvent]
 * with a [AbortAction.CaseState] that carries the failure's exception.
 */
internal class CaseTransitionLambda(private val registry: SessionStateHandleBuilder) :
    Function2<StateHandle, Command.Failed, TransitionTo<TransitionEvent, AbortAction>> {
    override fun invoke(
        stateHandle: StateHandle,
        failed: Command.Failed
    ): TransitionTo<TransitionEvent, AbortAction> {
        // This only delegates, so the internal transitionTo can be called directly with the same
        // result.
        return transitionTo(stateHandle, failed)
    }

    /**
     * Builds the transition for a [Command.Failed] event.

     * @param stateHandle the state the transition starts from.
     * @param failed the received event.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    internal fun transitionTo(
        stateHandle: StateHandle,
        failed: Command.Failed
    ): TransitionTo<TransitionEvent, AbortAction> {
        // The target is EmptyEvent whatever the starting state. The failure's exception is handed
        // on unchanged inside CaseState.
        val transition = with(registry) { stateHandle.transitionTo(TransitionEvent.EmptyEvent, AbortAction.CaseState(failed.exception)) }
        // The transition is returned exactly as the bus built it.
        return transition
    }
}
