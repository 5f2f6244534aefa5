/*
 * Collects the orientation flow and writes each value straight into the owning processor.
 */
package com.jallelor.sdk.float_

import com.jallelor.sdk.cameray.Orientation
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps a frame processor's orientation at the latest one its orientation flow publishes; frames
 * are dropped while it is null.
 */
internal class FrameSink(private val owner: FrameProcessor2) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws ClassCastException if anything other than an Orientation or null is
        // emitted.
        owner.orientation = value as Orientation?
    }
}
