/*
 * Declares the machine's vocabulary as sealed classes, so when-expressions over states, events and
 * side effects can be exhaustive. Object members are singletons compared by identity, while
 * Cancel, Failed and the two payload side effects hold their value.
 */
package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.Canceler
import com.jallelor.sdk.core.exception.JalleLorException
import com.tinder.StateMachine

/**
 * The capture screen's view model, as far as it is used: its state machine, whose states, events
 * and side effects are below (from ScreenState a start moves to Starting, a cancel or a failure to
 * Finished: the handlers HandlerRegistrar installs on a [ViewScreenStateBuilder]).
 */
class ViewStateModel(val stateMachine: StateMachine<StateMapping, Event, SideEffect>) {

    sealed class StateMapping {
        object ScreenState : StateMapping()

        object Starting : StateMapping()

        object Finished : StateMapping()
    }

    sealed class Event {
        object StartEvent : Event()

        class Cancel(val canceler: Canceler) : Event()

        class Failed(val exception: JalleLorException) : Event()

        /**
         * Unlike Failed, ErrorEvent carries no exception.
         */
        object ErrorEvent : Event()
    }

    /**
     * Side effects are only values handed out on transitions; acting on them is up to the
     * machine's listener.
     */
    sealed class SideEffect {
        object StartViewState : SideEffect()

        class CharacteristicViewState(val canceler: Canceler) : SideEffect()

        class FailureViewState(val exception: JalleLorException) : SideEffect()
    }
}

/**
 * Fixes the builder's type arguments to this model and its ScreenState, so handlers written
 * against it define only ScreenState's transitions.
 */
typealias ViewScreenStateBuilder = StateMachine.GraphBuilder<ViewStateModel.StateMapping, ViewStateModel.Event, ViewStateModel.SideEffect>.StateDefinitionBuilder<ViewStateModel.StateMapping.ScreenState>
