package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.ui_interface.SessionScope.Command as StateMapping
import com.jallelor.sdk.ui_interface.SessionScope.AbortAction as StateValue
import com.jallelor.sdk.ui_interface.SessionScope.State as TransitionEvent
import com.jallelor.sdk.ui_interface.SessionScope.State.StateHandle
import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.ui_interface.SessionStateHandleBuilder as EventBus

/**
 * Handles a [StateMapping.Failed] event by moving to [TransitionEvent.EmptyEvent]
 * with a [StateValue.CaseState] that carries the failure's exception.
 */
internal class CaseTransitionLambda(private val registry: EventBus) :
    Function2<StateHandle, StateMapping.Failed, TransitionTo<TransitionEvent, StateValue>> {
    override fun invoke(
        stateHandle: StateHandle,
        failed: StateMapping.Failed
    ): TransitionTo<TransitionEvent, StateValue> {
        // This only delegates, so the internal transitionTo can be called directly with the same
        // result.
        return transitionTo(stateHandle, failed)
    }

    /**
     * Builds the transition for a [StateMapping.Failed] event.

     * @param stateHandle the state the transition starts from.
     * @param failed the received event.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    internal fun transitionTo(
        stateHandle: StateHandle,
        failed: StateMapping.Failed
    ): TransitionTo<TransitionEvent, StateValue> {
        // The target is EmptyEvent whatever the starting state. The failure's exception is handed
        // on unchanged inside CaseState.
        val transition = with(registry) { stateHandle.transitionTo(TransitionEvent.EmptyEvent, StateValue.CaseState(failed.exception)) }
        // The transition is returned exactly as the bus built it.
        return transition
    }
}
