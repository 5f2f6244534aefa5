/*
 * Wraps an upstream Boolean flow so that collecting it yields only the upstream's true values.
 */
package com.jallelor.sdk.flow2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnsafeTransformFlow(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call starts a new upstream collection with its own emitter wrapping this
        // collector.
        upstream.collect(UnsafeFlowEmitter(collector))
    }
}
