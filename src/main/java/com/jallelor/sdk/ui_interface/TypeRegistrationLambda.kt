package com.jallelor.sdk.ui_interface

import statemachine.ClassKey
import statemachine.EventBus

/**
 * lambda function that registers multiple event handlers with the event bus.
 */
internal object TypeRegistrationLambda : (EventBus) -> Unit {
    /**
     * Each handler is keyed by the event's class with a null second ClassKey part, so this bus
     * dispatches on event type alone.
     */
    override fun invoke(eventBus: EventBus) {
        // Every registered handler receives the same bus that this lambda is invoked with.
        eventBus.register(
            ClassKey(
                StateMachineSpec.StateMapping.TimeoutEvent::class.java,
                null
            ), TransitionNewFactory(eventBus)
        )
        eventBus.register(
            ClassKey(
                StateMachineSpec.StateMapping.ActionState::class.java,
                null
            ), TransitionLambda(eventBus)
        )
        eventBus.register(
            ClassKey(
                StateMachineSpec.StateMapping.Idle::class.java,
                null
            ), TransitionVoidFactory(eventBus)
        )
        eventBus.register(
            ClassKey(
                StateMachineSpec.StateMapping.ScreenState::class.java,
                null
            ), RouteLambda(eventBus)
        )
        eventBus.register(
            ClassKey(
                StateMachineSpec.StateMapping.Failed::class.java,
                null
            ), TransitionDoFactory(eventBus)
        )
        eventBus.register(
            ClassKey(
                StateMachineSpec.StateMapping.ObjectValue::class.java,
                null
            ), TransitionCharFactory(eventBus)
        )
    }
}
