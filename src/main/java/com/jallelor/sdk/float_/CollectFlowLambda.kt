package com.jallelor.sdk.float_

import r9.F_2
import v9.b0_2

internal class CollectFlowLambda(private val source: b0_2, private val owner: CaptureSession) : suspend (F_2) -> Unit {
    override suspend fun invoke(scope: F_2) {
        // Suspends until the orientation flow completes; the scope argument goes unused.
        OrientationFlow(source).collect(OrientationCollector(owner))
    }
}
