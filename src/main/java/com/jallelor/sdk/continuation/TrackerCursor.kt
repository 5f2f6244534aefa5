/*
 * Adapts a PerformanceTracker to Cursor2: collected payloads update a source timer, and scale
 * reads that timer's value back as a Float.
 */
package com.jallelor.sdk.continuation

import com.jallelor.sdk.listener.Cursor2
import com.jallelor.sdk.utils.Payload

class TrackerCursor(
    private val parent: PerformanceTracker
) : Cursor2 {

    override suspend fun collect(value: Payload) {
        timer.update(value)
    }

    override val scale: Float
        get() = timer.value.toDouble().toFloat()

    /**
     * This is a getter, so it calls parent.newRecord() again on every read and write.
     */
    private val timer
        get() = parent.newRecord().source.timer
}
