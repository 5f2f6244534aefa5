/*
 * Copies hold checkpoint data from the box into a CacheEntry as one nested entry under `name`,
 * with six fields covering frame counts, queue sizes and blur scores.
 */
package com.jallelor.sdk.continuation

import com.jallelor.sdk.state.Box
import com.jallelor.sdk.state.HoldCheckpointData
import com.jallelor.sdk.transient_checks.TypedPropertySource
import json.CacheEntry

internal class HoldMetrics(box: Box<HoldCheckpointData>, set: Set<ConditionType>) : TypedPropertySource<HoldCheckpointData>(name = "hold", box = box, set = set) {
    override fun Any.collect() {
        (this as CacheEntry).writeHoldMetrics()
    }

    private fun CacheEntry.writeHoldMetrics() {
        // A null box value skips the write entirely, so the key is absent rather than holding an
        // empty entry.
        box.getValue()?.let {
            // The nested entry is filled before it is attached, and each put takes its value first
            // and its key second.
            put(CacheEntry().apply {
                put(it.numberFrames, "frames_captured")
                put(it.bestFrameNumber, "best_frame")
                put(it.maximumQueueSize, "max_queue_size")
                put(it.finalQueueSize, "final_queue_size")
                put(it.firstFrameScore, "blur_score_first_frame")
                put(it.bestFrameScore, "blur_score_best_frame")
            }, name)
        }
    }
}
