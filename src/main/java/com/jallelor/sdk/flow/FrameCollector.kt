package com.jallelor.sdk.flow

import com.jallelor.sdk.cameray.CameraFrameSource
import com.jallelor.sdk.crop.FrameProcessor
import kotlinx.coroutines.flow.FlowCollector

// Hands each emitted frame to the owner's current frame processor; frames are dropped while none is set.
class FrameCollector(private val owner: FlowController) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Unchecked cast: any emitted value that is not a CameraFrameSource throws
        // ClassCastException here.
        val frame = value as CameraFrameSource
        // Processor is reread per frame, so changes apply to the next frame.
        val processor: FrameProcessor = FlowController.frameProcessor(owner) ?: return
        processor.process(frame)
    }
}
