package com.jallelor.sdk.float_

import android.util.Size
import com.jallelor.sdk.crop.FrameConfig.Params
import com.jallelor.sdk.videoconfig.CodecSelector
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector in two forms. Made with a [CameraController], every upstream value triggers one
 * controller update. Made with a [FrameProcessor], it takes the combined ((frame, codec), size)
 * and hands each frame to the running encoder.
 */
class UpstreamCollector : FlowCollector<Any?> {
    private var controller: CameraController? = null
    private var processor: FrameProcessor? = null

    constructor(controller: CameraController) {
        this.controller = controller
    }

    internal constructor(processor: FrameProcessor) {
        this.processor = processor
    }

    /**
     * Every upstream Unit triggers one controller update; the value carries nothing.
     */
    override suspend fun emit(value: Any?) {
        val processor = this.processor ?: return CameraController.update(controller!!)
        val (input, size) = @Suppress("UNCHECKED_CAST") (value as Pair<Pair<Params?, CodecSelector?>, Size?>)
        val (params, config) = input
        // A frame waits for nothing: without a frame, a codec, a size or a running encoder it is
        // not encoded.
        if (params == null || config == null || size == null) return
        val run = processor.encoderRun ?: return
        processor.processFrame(params, config, run)
    }
}
