package com.jallelor.sdk.float_

import statemachine.ClassKey
import statemachine.EventBus

/**
 * Callable form of register, so this object can be passed wherever an EventBus consumer is
 * expected.
 */
internal object HandlerRegistrar : Function1<EventBus, Unit> {
    override fun invoke(dispatcher: EventBus) {
        register(dispatcher)
    }

    // Registers the transitions for result events and transition targets.
    fun register(dispatcher: EventBus) {
        // Each scan result class gets its own handler, keyed by class with a null qualifier.
        dispatcher.subscribe(
            ClassKey(CaptureSession.ScanResult.ResultEvent::class.java, null),
            ResultEventAction(dispatcher)
        )
        dispatcher.subscribe(
            ClassKey(CaptureSession.ScanResult.TransitionTarget::class.java, null),
            TransitionTargetAction(dispatcher)
        )
    }
}
