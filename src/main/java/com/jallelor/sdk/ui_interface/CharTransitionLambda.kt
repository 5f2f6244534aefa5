package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.ui_interface.SessionScope.Command.Canceled
import com.jallelor.sdk.ui_interface.SessionScope.AbortAction
import com.jallelor.sdk.ui_interface.SessionScope.State as TransitionEvent
import com.jallelor.sdk.ui_interface.SessionScope.State.StateHandle
import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.ui_interface.SessionStateHandleBuilder

/**
 * Handles a [Canceled] event by moving to [TransitionEvent.EmptyEvent]
 * with a [AbortAction.CharState] that carries the event's canceler.
 */
internal class CharTransitionLambda(private val registry: SessionStateHandleBuilder) :
    Function2<StateHandle, Canceled, TransitionTo<TransitionEvent, AbortAction>> {
    override fun invoke(
        stateHandle: StateHandle,
        screenState: Canceled
    ): TransitionTo<TransitionEvent, AbortAction> {
        // This only delegates, so the internal transitionTo can be called directly with the same
        // result.
        return transitionTo(stateHandle, screenState)
    }

    /**
     * Builds the transition for a [Canceled] event.

     * @param stateHandle the state the transition starts from.
     * @param screenState the received event.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    internal fun transitionTo(
        stateHandle: StateHandle,
        screenState: Canceled
    ): TransitionTo<TransitionEvent, AbortAction> {
        // The target is EmptyEvent whatever the starting state. The side effect carries the
        // canceler that Canceled.canceler takes from this event.
        val transition = with(registry) { stateHandle.transitionTo(TransitionEvent.EmptyEvent, AbortAction.CharState(screenState.canceler)) }
        // The transition is returned exactly as the bus built it.
        return transition
    }
}
