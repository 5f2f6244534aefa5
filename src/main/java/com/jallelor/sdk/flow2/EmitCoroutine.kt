package com.jallelor.sdk.flow2

import com.jallelor.sdk.crop.Outcome
import kotlinx.coroutines.CoroutineScope

/**
 * Emits Outcome.Event into the owner's outputB; any exception is swallowed, so callers never see
 * failures.
 */
internal class EmitCoroutine(private val owner: VerificationActivity) {
    suspend fun CoroutineScope.invoke() {
        try {
            // Suspends until the emit completes, and can throw if volatileState is not initialized
            // yet.
            VerificationActivity.getVolatileState(owner).outputB.emit(Outcome.Event)
        } catch (e: Exception) {
            // an uninitialized state or a failed emit is ignored
        }
    }
}
