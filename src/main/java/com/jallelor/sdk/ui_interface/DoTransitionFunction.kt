/*
 * Implements the failure handler as a function object taking the current screen state and the
 * failure event, so an instance can be passed where a transition lambda is expected; its only
 * state is the builder.
 */
package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.ui_interface.ViewStateModel.Event
import com.jallelor.sdk.ui_interface.ViewStateModel.SideEffect
import com.jallelor.sdk.ui_interface.ViewStateModel.StateMapping
import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.ui_interface.ViewScreenStateBuilder

/**
 * Handles [Event.Failed] in [StateMapping.ScreenState]: moves to [StateMapping.Finished]
 * with a [SideEffect.FailureViewState].
 *
 * @param stateMachine Builder used to create the transition.
 */
internal class DoTransitionFunction(
    private val stateMachine: ViewScreenStateBuilder
) : (StateMapping.ScreenState, Event.Failed) -> TransitionTo<StateMapping, SideEffect> {

    /**
     * Only the event's exception is read, and the incoming state serves just as the receiver of
     * the transition.
     */
    override fun invoke(
        doEvent: StateMapping.ScreenState,
        failedMapping: Event.Failed
    ): TransitionTo<StateMapping, SideEffect> {
        // with(stateMachine) makes the builder the receiver, so transitionTo resolves through it
        // and yields the TransitionTo result.
        return with(stateMachine) { doEvent.transitionTo(
            StateMapping.Finished,
            SideEffect.FailureViewState(failedMapping.exception)
        ) }
    }
}
