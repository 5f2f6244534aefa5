package com.jallelor.sdk.ui_interface

import statemachine.ClassKey
import statemachine.EventBus

/**
 * Registers one handler per command type on the given bus; each key matches the command class
 * exactly, with no extra qualifier.
 */
internal object RouteRegistrar : Function1<EventBus, Unit> {

    override operator fun invoke(p1: EventBus) {
        p1.on(ClassKey(SessionScope.Command.PayloadEvent::class.java, null), BreakTransitionLambda(p1))

        p1.on(ClassKey(SessionScope.Command.ScreenState::class.java, null), CharTransitionLambda(p1))

        p1.on(ClassKey(SessionScope.Command.Failed::class.java, null), CaseTransitionLambda(p1))
    }
}
