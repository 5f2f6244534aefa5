/*
 * Registers handlers for PayloadEvent, Canceled and Failed on the given builder, passing that same
 * builder into each handler.
 */
package com.jallelor.sdk.ui_interface

import com.tinder.StateMachine.Matcher
import com.jallelor.sdk.ui_interface.SessionStateHandleBuilder

internal object RouteRegistrar : Function1<SessionStateHandleBuilder, Unit> {

    override operator fun invoke(p1: SessionStateHandleBuilder) {
        // Matcher.any matches any instance of the class, with no predicate on its fields.
        p1.on(Matcher.any(SessionScope.Command.PayloadEvent::class.java), BreakTransitionLambda(p1))

        p1.on(Matcher.any(SessionScope.Command.Canceled::class.java), CharTransitionLambda(p1))

        p1.on(Matcher.any(SessionScope.Command.Failed::class.java), CaseTransitionLambda(p1))
    }
}
