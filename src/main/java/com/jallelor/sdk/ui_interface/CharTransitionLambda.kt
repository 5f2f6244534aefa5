package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.ui_interface.StateMachineSpec.StateMapping.ScreenState
import com.jallelor.sdk.ui_interface.StateMachineSpec.StateValue
import com.jallelor.sdk.ui_interface.StateMachineSpec.TransitionEvent
import com.jallelor.sdk.ui_interface.StateMachineSpec.TransitionEvent.StateHandle
import com.tinder.StateMachine.Graph.State.TransitionTo
import statemachine.EventBus

/**
 * Handles a [ScreenState] event by moving to [TransitionEvent.EmptyEvent]
 * with a [StateValue.CharState] that carries the event's canceler.
 */
internal class CharTransitionLambda(private val registry: EventBus) :
    Function2<StateHandle, ScreenState, TransitionTo<TransitionEvent, StateValue>> {
    override fun invoke(
        stateHandle: StateHandle,
        screenState: ScreenState
    ): TransitionTo<TransitionEvent, StateValue> {
        // This only delegates, so the internal transitionTo can be called directly with the same
        // result.
        return transitionTo(stateHandle, screenState)
    }

    /**
     * Builds the transition for a [ScreenState] event.

     * @param stateHandle the state the transition starts from.
     * @param screenState the received event.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    internal fun transitionTo(
        stateHandle: StateHandle,
        screenState: ScreenState
    ): TransitionTo<TransitionEvent, StateValue> {
        // The target is EmptyEvent whatever the starting state. The side effect carries the
        // canceler that ScreenState.canceler takes from this event.
        val transition = registry.transition(
            stateHandle,
            TransitionEvent.EmptyEvent,
            StateValue.CharState(ScreenState.canceler(screenState))
        )
        // The transition is returned exactly as the bus built it.
        return transition
    }
}
