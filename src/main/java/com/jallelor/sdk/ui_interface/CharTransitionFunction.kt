package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.ui_interface.ViewStateModel.Event
import com.jallelor.sdk.ui_interface.ViewStateModel.SideEffect
import com.jallelor.sdk.ui_interface.ViewStateModel.StateMapping
import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.ui_interface.ViewScreenStateBuilder

/**
 * Handles [Event.Cancel] in [StateMapping.ScreenState]: moves to [StateMapping.Finished]
 * with a [SideEffect.CharacteristicViewState] holding the event's canceler.
 *
 * @param stateMachine Builder used to create the transition.
 */
internal class CharTransitionFunction(
    private val stateMachine: ViewScreenStateBuilder
) : (StateMapping.ScreenState, Event.Cancel) -> TransitionTo<StateMapping, SideEffect> {

    override fun invoke(
        doEvent: StateMapping.ScreenState,
        cancelEvent: Event.Cancel
    ): TransitionTo<StateMapping, SideEffect> {
        // A cancel ends in Finished just as a failure does. Only the side effect differs: it
        // carries the event's canceler instead of an exception.
        return with(stateMachine) { doEvent.transitionTo(
            StateMapping.Finished,
            SideEffect.CharacteristicViewState(cancelEvent.canceler)
        ) }
    }
}
