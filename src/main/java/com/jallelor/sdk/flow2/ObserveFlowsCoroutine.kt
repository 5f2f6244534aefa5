/*
 * Runs in a coroutine to feed the owner's progress and flash-enabled state, paired, to a collector
 * tied to the owner.
 */
package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

internal class ObserveFlowsCoroutine(
    private val owner: VerificationActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val progress = VerificationActivity.getProgressFlow(owner)
        val flashEnabled = VerificationActivity.getFlashEnabledFlow(owner)
        // Combine progress and flash-enabled state, then collect the result into the owner.
        val merged = combine(progress, flashEnabled, CombineTransform())
        // combine waits until both flows have emitted once, then produces a value whenever either
        // one changes.
        val pairFlow = CombinedPairFlow(merged)
        val empty = EmitCollector(owner)
        pairFlow.collect(empty)
    }
}
