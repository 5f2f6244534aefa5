package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.ui_interface.ViewStateModel.Event.Failed
import com.jallelor.sdk.ui_interface.ViewStateModel.Event.Cancel as ScreenState
import com.jallelor.sdk.ui_interface.ViewStateModel.Event.StartEvent
import com.tinder.StateMachine.Matcher
import com.jallelor.sdk.ui_interface.ViewScreenStateBuilder

/**
 * Function object that installs the UI event handlers into an ViewScreenStateBuilder; invoking it does the same
 * as installInto.
 */
internal object HandlerRegistrar : (ViewScreenStateBuilder) -> Unit {

    override fun invoke(p1: ViewScreenStateBuilder) {
        installInto(p1)
    }

    fun installInto(bus: ViewScreenStateBuilder) {
        registerHandlers(bus)
    }

    // Registers one transition handler per event type on the builder
    private fun registerHandlers(bus: ViewScreenStateBuilder) {
        val handlerA = TryTransitionFunction(bus)
        val classKey_StartAction = Matcher.any<ViewStateModel.Event, StartEvent>(StartEvent::class.java)
        bus.on(classKey_StartAction, handlerA)

        val handlerB = CharTransitionFunction(bus)
        val classKey_ScreenState = Matcher.any<ViewStateModel.Event, ScreenState>(ScreenState::class.java)
        bus.on(classKey_ScreenState, handlerB)

        val handlerC = DoTransitionFunction(bus)
        val classKey_Failed = Matcher.any<ViewStateModel.Event, Failed>(Failed::class.java)
        bus.on(classKey_Failed, handlerC)
    }
}
