package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.ui_interface.SessionScope.UiEvent.Failed
import com.jallelor.sdk.ui_interface.SessionScope.UiEvent.ScreenState
import com.jallelor.sdk.ui_interface.SessionScope.UiEvent.StartEvent
import u8.ClassKey
import u8.EventBus

/**
 * Function object that installs the UI event handlers into an EventBus; invoking it does the same
 * as installInto.
 */
internal object HandlerRegistrar : (EventBus) -> Unit {

    override fun invoke(p1: EventBus) {
        installInto(p1)
    }

    fun installInto(bus: EventBus) {
        registerHandlers(bus)
    }

    // Registers one transition handler per event type on the builder
    private fun registerHandlers(bus: EventBus) {
        val handlerA = TryTransitionFunction(bus)
        val classKey_StartAction = ClassKey.classKey(StartEvent::class.java)
        bus.register(classKey_StartAction, handlerA)

        val handlerB = CharTransitionFunction(bus)
        val classKey_ScreenState = ClassKey.classKey(ScreenState::class.java)
        bus.register(classKey_ScreenState, handlerB)

        val handlerC = DoTransitionFunction(bus)
        val classKey_Failed = ClassKey.classKey(Failed::class.java)
        bus.register(classKey_Failed, handlerC)
    }
}
