package com.jallelor.sdk.float_

import kotlinx.coroutines.CoroutineScope as F_2

internal class FlowCollectorLambda(private val owner: FlowController) {
    suspend operator fun invoke(scope: F_2) {
        // Each call collects from the flow with a new collector and stays suspended until that
        // flow completes.
        FlowController.flowOf(owner).collect(FlowCollectorLambdaNew(owner))
    }
}
