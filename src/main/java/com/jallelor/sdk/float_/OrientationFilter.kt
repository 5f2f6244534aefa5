package com.jallelor.sdk.float_

import com.jallelor.sdk.cameray.Orientation

import kotlinx.coroutines.flow.FlowCollector

/**
 * Drops values instead of ending the flow, so later valid orientations still arrive.
 */
internal class OrientationFilter(private val collector: FlowCollector<Orientation>) : FlowCollector<Orientation?> {
    override suspend fun emit(value: Orientation?) {
        // Null and ignored orientations are not passed on
        if (value != null && !value.isIgnored()) collector.emit(value)
    }
}
