package com.jallelor.sdk.flow2

import com.jallelor.sdk.crop.Outcome
import kotlinx.coroutines.CoroutineScope

/** Emits the completion outcome to the owner's outcome flow. */
internal class CompletionEmitter(private val owner: VerificationActivity) {
    /**
     * Suspends until the outcome flow accepts Completed, which carries no payload.
     */
    suspend operator fun CoroutineScope.invoke() {
        VerificationActivity.getVolatileState(owner).outputB.emit(
            Outcome.Completed
        )
    }
}
