package com.jallelor.sdk.flow2

import com.jallelor.sdk.crop.UiEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope

internal class FlowEmitter(private val outer: VerificationActivity): FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The cast throws ClassCastException for any value that is not a UiEvent, ending the flow.
        value as UiEvent
        // Handling runs on Dispatchers.Main, suspending emission until it finishes.
        withContext(Dispatchers.Main) {
            collectProgress(value, outer)
        }
    }

    suspend operator fun invoke(scope: CoroutineScope) {
        val session = VerificationActivity.getVolatileState(outer)
        // Without a session there is nothing to publish to, so this throws instead of skipping.
        if (session == null) {
            throw UninitializedPropertyAccessException("")
        }

        // Suspends until the session's output flow (outputA, where its UI events go) completes,
        // handing each value to a FlowEmitter bound to this activity.
        session.outputA.collect(FlowEmitter(outer))
    }
}
