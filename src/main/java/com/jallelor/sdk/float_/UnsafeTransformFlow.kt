/*
 * Turns a flow of numbers into a flow of booleans, one per upstream value, only when collected.
 */
package com.jallelor.sdk.float_

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnsafeTransformFlow(
    private val upstream: Flow<Number>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each value is truncated by toInt before the check, so 0.7 becomes 0 and emits false.
        upstream.collect(UnsafeFlowCollector(collector))
    }
}
