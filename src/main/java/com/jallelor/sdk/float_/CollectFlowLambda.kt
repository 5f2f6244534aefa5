package com.jallelor.sdk.float_

import com.jallelor.sdk.cameray.Orientation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope as F_2
import com.jallelor.sdk.utils.AnyStateFlow as b0_2

internal class CollectFlowLambda(private val source: b0_2, private val owner: CaptureSession) : suspend (F_2) -> Unit {
    override suspend fun invoke(scope: F_2) {
        // Suspends until the orientation flow completes; the scope argument goes unused.
        @Suppress("UNCHECKED_CAST")
        OrientationFlow(source as Flow<Orientation?>).collect(OrientationCollector(owner))
    }
}
