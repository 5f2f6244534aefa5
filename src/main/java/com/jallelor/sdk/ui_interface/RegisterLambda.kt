package com.jallelor.sdk.ui_interface

import statemachine.ClassKey
import statemachine.EventBus

/** Registers the event handlers of the [SessionScope.State.Active] state. */
internal object RegisterLambda : (EventBus) -> Unit {
    override fun invoke(bus: EventBus) {
        register(bus)
    }

    /**
     * Binds each active-state command type to its handler, keyed by the command's class, so only
     * these three commands get handlers here.
     */
    fun register(bus: EventBus) {
        bus.on(ClassKey.of<SessionScope.Command.ErrorEvent>(), ActiveErrorLambda(bus))
        bus.on(ClassKey.of<SessionScope.Command.Canceled>(), ActiveCancelLambda(bus))
        bus.on(ClassKey.of<SessionScope.Command.Failed>(), ActiveFailedLambda(bus))
    }
}
