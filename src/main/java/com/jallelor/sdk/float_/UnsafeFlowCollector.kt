package com.jallelor.sdk.float_

import kotlinx.coroutines.flow.FlowCollector

// Forwards whether each upstream number is positive.
class UnsafeFlowCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Number> {

    override suspend fun emit(value: Number) {
        // Truncates first, so 0.9 gives false; only values of 1 or more give true.
        downstream.emit(value.toInt() > 0)
    }
}
