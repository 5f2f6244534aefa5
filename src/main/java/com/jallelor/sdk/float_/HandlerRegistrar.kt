package com.jallelor.sdk.float_

import com.jallelor.sdk.float_.CaptureSession3
import com.tinder.StateMachine.Matcher
import com.jallelor.sdk.float_.GpaNewBuilder

/**
 * Callable form of register, so this object can be passed wherever an GpaNewBuilder consumer is
 * expected.
 */
internal object HandlerRegistrar : Function1<GpaNewBuilder, Unit> {
    override fun invoke(dispatcher: GpaNewBuilder) {
        register(dispatcher)
    }

    // Registers the transitions for result events and transition targets.
    fun register(dispatcher: GpaNewBuilder) {
        // Each scan result class gets its own handler, keyed by class with a null qualifier.
        dispatcher.on(
            Matcher.any(CaptureSession3.ScanResult.ResultEvent::class.java),
            ResultEventAction(dispatcher)
        )
        dispatcher.on(
            Matcher.any(CaptureSession3.ScanResult.TransitionTarget::class.java),
            TransitionTargetAction(dispatcher)
        )
    }
}
