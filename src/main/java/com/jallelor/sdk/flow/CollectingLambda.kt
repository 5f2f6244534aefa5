/*
 * Wraps the owner's source flow in a BooleanFlowTransform and collects it with a
 * ReleasingCollector bound to the same owner.
 */
package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope

internal class CollectingLambda(private val owner: FlowController) {
    suspend operator fun invoke(scope: CoroutineScope) {
        BooleanFlowTransform(FlowController.sourceFlow(owner)).collect(ReleasingCollector(owner))
    }
}
