package com.jallelor.sdk.float_

import com.jallelor.sdk.cameray.Orientation

import kotlinx.coroutines.flow.FlowCollector

/**
 * Drops values instead of ending the flow, so later valid orientations still arrive.
 */
internal class OrientationFilter(private val collector: FlowCollector<Orientation>) : FlowCollector<Orientation?> {
    override suspend fun emit(value: Orientation?) {
        // Null and ignored orientations are not passed on; portrait, the one orientation the
        // session supports (OrientationCollector reports every other), is the ignored one
        if (value != null && value != Orientation.PORTRAIT) collector.emit(value)
    }
}
