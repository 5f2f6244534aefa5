/*
 * Suspending lambda that treats a state flow as nullable orientations and collects it, passing
 * each emitted value to an orientation collector that reports it to the given session.
 */
package com.jallelor.sdk.float_

import com.jallelor.sdk.cameray.Orientation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope
import com.jallelor.sdk.utils.AnyStateFlow

internal class CollectFlowLambda(private val source: AnyStateFlow, private val owner: CaptureSession) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast is unchecked, so the element type is not verified here.
        @Suppress("UNCHECKED_CAST")
        OrientationFlow(source as Flow<Orientation?>).collect(OrientationCollector(owner))
    }
}
