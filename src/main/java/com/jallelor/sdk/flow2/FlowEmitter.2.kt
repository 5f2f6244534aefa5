package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope as F_2

internal class FlowEmitter(private val outer: VerificationActivity) {
    suspend operator fun invoke(scope: F_2) {
        val session = outer.getVolatileState()
        // Without a session there is nothing to publish to, so this throws instead of skipping.
        if (session == null) {
            throw UninitializedPropertyAccessException("")
        }

        // Suspends until the session's output flow completes, handing each value to a
        // SuspendCollector bound to this activity.
        session.getOutputFlow().collect(SuspendCollector(outer))
    }
}
