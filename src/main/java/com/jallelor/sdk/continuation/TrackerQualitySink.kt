/*
 * Adds each reported quality value to an AtomicCounter fetched from the tracker's current record.
 */
package com.jallelor.sdk.continuation

import com.jallelor.sdk.listener.QualitySink
import com.jallelor.sdk.state.AtomicCounter

class TrackerQualitySink(
    private val parent: PerformanceTracker
) : QualitySink {

    override fun setQuality(quality: Int) {
        // If fetch yields null, the quality value is dropped without error.
        frames?.add(quality)
    }

    private val frames get() =
        parent.newRecord().qualityState.counter.fetch<AtomicCounter>()
}
