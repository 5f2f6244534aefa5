package com.jallelor.sdk.ui_interface

import com.tinder.StateMachine.Matcher
import com.jallelor.sdk.ui_interface.SessionWaitingBuilder

/**
 * lambda function that registers multiple event handlers with the event bus.
 */
internal object TypeRegistrationLambda : (SessionWaitingBuilder) -> Unit {
    /**
     * Each handler is keyed by the event's class with a null second Matcher part, so this bus
     * dispatches on event type alone.
     */
    override fun invoke(eventBus: SessionWaitingBuilder) {
        // Every registered handler receives the same bus that this lambda is invoked with.
        eventBus.on(
            Matcher.any(SessionScope.Command.TimeoutEvent::class.java), TransitionNewFactory(eventBus)::transition
        )
        eventBus.on(
            Matcher.any(SessionScope.Command.DoubleValue::class.java), TransitionLambda(eventBus)
        )
        eventBus.on(
            Matcher.any(SessionScope.Command.Idle::class.java), TransitionVoidFactory(eventBus)::transition
        )
        eventBus.on(
            Matcher.any(SessionScope.Command.Canceled::class.java), RouteLambda(eventBus)
        )
        eventBus.on(
            Matcher.any(SessionScope.Command.Failed::class.java), TransitionDoFactory(eventBus)::transition
        )
        eventBus.on(
            Matcher.any(SessionScope.Command.ObjectValue::class.java), TransitionCharFactory(eventBus)::transition
        )
    }
}
