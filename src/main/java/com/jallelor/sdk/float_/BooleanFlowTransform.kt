/*
 * Wraps an upstream Boolean flow so that each collection runs through ForwardingCollector, and
 * collectors receive only its true values.
 */
package com.jallelor.sdk.float_

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFlowTransform(
    private val upstream: Flow<Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val filter = ForwardingCollector(collector)
        upstream.collect(filter)
    }
}
