package com.jallelor.sdk.ui_interface

import com.tinder.StateMachine.Matcher
import com.jallelor.sdk.ui_interface.SessionStateHandleBuilder as EventBus

/**
 * Registers one handler per command type on the given bus; each key matches the command class
 * exactly, with no extra qualifier.
 */
internal object RouteRegistrar : Function1<EventBus, Unit> {

    override operator fun invoke(p1: EventBus) {
        p1.on(Matcher.any(SessionScope.Command.PayloadEvent::class.java), BreakTransitionLambda(p1))

        p1.on(Matcher.any(SessionScope.Command.Canceled::class.java), CharTransitionLambda(p1))

        p1.on(Matcher.any(SessionScope.Command.Failed::class.java), CaseTransitionLambda(p1))
    }
}
