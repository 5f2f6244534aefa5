package com.jallelor.sdk.float_

import com.jallelor.sdk.float_.CaptureSession3 as CaptureSession
import com.tinder.StateMachine.Matcher
import com.jallelor.sdk.float_.GpaNewBuilder as EventBus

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
        dispatcher.on(
            Matcher.any(CaptureSession.ScanResult.ResultEvent::class.java),
            ResultEventAction(dispatcher)
        )
        dispatcher.on(
            Matcher.any(CaptureSession.ScanResult.TransitionTarget::class.java),
            TransitionTargetAction(dispatcher)
        )
    }
}
