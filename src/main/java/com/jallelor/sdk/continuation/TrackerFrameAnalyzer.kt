/*
 * Passes camera callbacks to the record that parent.newRecord() returns. Supported sizes and
 * frames are stored in its camera section. The timestamp and scaleFactor properties both read the
 * frameTimer that updateTimestamp writes.
 */
package com.jallelor.sdk.continuation

import android.util.Size
import com.jallelor.sdk.cameray.CameraApi
import com.jallelor.sdk.listener.FrameAnalyzer
import com.jallelor.sdk.utils.Payload

class TrackerFrameAnalyzer(private val parent: PerformanceTracker) : FrameAnalyzer {

    /**
     * Same timer value as timestamp, converted from Payload through Double to Float.
     */
    override val scaleFactor: Float
        get() = timer.value.toDouble().toFloat()

    override fun setSupportedSizes(sizes: List<Size>) {
        parent.newRecord().camera.sizes.store(sizes)
    }

    override val timestamp: Payload
        get() = timer.value

    override suspend fun updateTimestamp(value: Payload) {
        timer.update(value)
    }

    override fun process(frame: CameraApi) {
        parent.newRecord().camera.frameHolder.store(frame)
    }

    /**
     * This is a getter, so the record is looked up anew on each access.
     */
    private val timer get() = parent.newRecord().camera.frameTimer
}
