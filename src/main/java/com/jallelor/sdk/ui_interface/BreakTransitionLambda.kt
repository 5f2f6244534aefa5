package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.ui_interface.SessionScope.Command as StateMapping
import com.jallelor.sdk.ui_interface.SessionScope.AbortAction as StateValue
import com.jallelor.sdk.ui_interface.SessionScope.State as TransitionEvent
import com.jallelor.sdk.ui_interface.SessionScope.State.StateHandle
import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.ui_interface.SessionStateHandleBuilder as EventBus

/**
 * Handles a [StateMapping.PayloadEvent] by moving to [TransitionEvent.ScreenEvent]
 * with the [StateValue.BreakState] side effect.
 */
internal class BreakTransitionLambda(private val registry: EventBus) :
    Function2<StateHandle, StateMapping.PayloadEvent, TransitionTo<TransitionEvent, StateValue>> {
    override fun invoke(
        stateHandle: StateHandle,
        payload: StateMapping.PayloadEvent
    ): TransitionTo<TransitionEvent, StateValue> {
        // This only delegates, so the internal transitionTo can be called directly with the same
        // result.
        return transitionTo(stateHandle, payload)
    }

    /**
     * Builds the transition for a [StateMapping.PayloadEvent].

     * @param stateHandle the state the transition starts from.
     * @param payload the received event.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    internal fun transitionTo(
        stateHandle: StateHandle,
        payload: StateMapping.PayloadEvent
    ): TransitionTo<TransitionEvent, StateValue> {
        // The result depends only on stateHandle, since nothing is read from the payload. Every
        // PayloadEvent leads to ScreenEvent with the same BreakState.
        val transition = with(registry) { stateHandle.transitionTo(TransitionEvent.ScreenEvent, StateValue.BreakState) }
        return transition
    }
}
