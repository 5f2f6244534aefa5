/*
 * Implements the start handler as a function object over the current screen state and the start
 * event, keeping only the builder it delegates to.
 */
package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.ui_interface.ViewStateModel.Event
import com.jallelor.sdk.ui_interface.ViewStateModel.SideEffect
import com.jallelor.sdk.ui_interface.ViewStateModel.StateMapping
import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.ui_interface.ViewScreenStateBuilder

/**
 * Handles [Event.StartEvent] in [StateMapping.ScreenState]: moves to [StateMapping.Starting]
 * with [SideEffect.StartViewState].
 *
 * @param stateMachine Builder used to create the transition.
 */
internal class TryTransitionFunction(
    private val stateMachine: ViewScreenStateBuilder
) : (StateMapping.ScreenState, Event.StartEvent) -> TransitionTo<StateMapping, SideEffect> {

    /**
     * The start event's contents are never read; only its type selects this handler.
     */
    override fun invoke(
        doEvent: StateMapping.ScreenState,
        startEvent: Event.StartEvent
    ): TransitionTo<StateMapping, SideEffect> {
        // StartViewState is passed as a single object, so every start produces the same side
        // effect.
        return with(stateMachine) { doEvent.transitionTo(
            StateMapping.Starting,
            SideEffect.StartViewState
        ) }
    }
}
