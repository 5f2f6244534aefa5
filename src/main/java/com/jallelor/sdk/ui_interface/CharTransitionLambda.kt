package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.ui_interface.SessionScope.Command.Canceled as ScreenState
import com.jallelor.sdk.ui_interface.SessionScope.AbortAction as StateValue
import com.jallelor.sdk.ui_interface.SessionScope.State as TransitionEvent
import com.jallelor.sdk.ui_interface.SessionScope.State.StateHandle
import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.ui_interface.SessionStateHandleBuilder as EventBus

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
        val transition = with(registry) { stateHandle.transitionTo(TransitionEvent.EmptyEvent, StateValue.CharState(screenState.canceler)) }
        // The transition is returned exactly as the bus built it.
        return transition
    }
}
