package com.jallelor.sdk.float_

import kotlinx.coroutines.flow.FlowCollector

class ForwardingCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    /**
     * Each false value is dropped without error, so downstream may receive nothing at all.
     */
    override suspend fun emit(value: Boolean) {
        // Only true values are passed downstream; false values are dropped.
        if (value) downstream.emit(value)
    }
}
