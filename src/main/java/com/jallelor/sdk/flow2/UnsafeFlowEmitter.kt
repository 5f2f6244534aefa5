/*
 * Forwards only true values to the wrapped collector; false values are dropped without any signal
 * downstream.
 */
package com.jallelor.sdk.flow2

import kotlinx.coroutines.flow.FlowCollector

class UnsafeFlowEmitter(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            collector.emit(value)
        }
    }
}
