/*
 * Collects the control flow for one frame processor and turns each value into a stop or a start of
 * its encoder.
 */
package com.jallelor.sdk.float_

import kotlinx.coroutines.flow.FlowCollector

/**
 * The frame processor's control flow: `false` stops the encoding run, any other non-null value
 * starts one (once a size and a codec have been published; a running encoder is kept).
 */
internal class ControlCollector(private val processor: FrameProcessor) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null values are ignored, so a cleared control flow changes nothing.
        if (value == null) {
            return
        } else if (value == false) {
            processor.stop()
        } else if (processor.encoderRun == null) {
            processor.startEncoder()
        }
    }
}
