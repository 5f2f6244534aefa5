/*
 * Wraps a nullable orientation flow so that collectors receive only non-null, non-portrait values.
 */
package com.jallelor.sdk.float_

import com.jallelor.sdk.cameray.Orientation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OrientationFlow(private val source: Flow<Orientation?>) : Flow<Orientation> {
    override suspend fun collect(collector: FlowCollector<Orientation>) {
        // Each call to collect runs the source again through a new filter.
        source.collect(OrientationFilter(collector))
    }
}
