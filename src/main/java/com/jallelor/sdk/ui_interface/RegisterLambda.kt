/*
 * Sets up the Active state's handlers. Error, cancel and failed commands are each bound to a
 * handler built around the same builder this object receives.
 */
package com.jallelor.sdk.ui_interface

import com.tinder.StateMachine.Matcher
import com.jallelor.sdk.ui_interface.SessionActiveBuilder

/** Registers the event handlers of the [SessionScope.State.Active] state. */
internal object RegisterLambda : (SessionActiveBuilder) -> Unit {
    override fun invoke(bus: SessionActiveBuilder) {
        register(bus)
    }

    fun register(bus: SessionActiveBuilder) {
        // Each matcher accepts any instance of its command class without checking the command's
        // fields.
        bus.on(Matcher.any(SessionScope.Command.ErrorEvent::class.java), ActiveErrorLambda(bus))
        bus.on(Matcher.any(SessionScope.Command.Canceled::class.java), ActiveCancelLambda(bus))
        bus.on(Matcher.any(SessionScope.Command.Failed::class.java), ActiveFailedLambda(bus))
    }
}
