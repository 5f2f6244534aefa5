package com.jallelor.sdk.float_

import com.jallelor.sdk.videoconfig.Chunk
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that passes the bytes of each chunk to [FrameProcessor], prefixed with the bytes of a held-back chunk if there is one.
 */
class EmitCollector(private val stream: FrameProcessor) : FlowCollector<Chunk> {

    override suspend fun emit(value: Chunk) {
        // A last chunk is only held back, not processed; it is prepended to the next non-last
        // chunk, and a second last chunk in a row replaces the first.
        if (value.isLast) {
            stream.session = value
            return
        }
        val session = stream.session
        val frameData = stream.frameQueue.peek()

        // Advances the frame index only for a pending frame that has not expired
        val assumeBest =
            frameData != null && !frameData.isExpired() && ++stream.frameIndex == stream.lastCount

        if (session != null) {
            val bytes = FrameProcessor.concatBytes(session.bytes, value.bytes)
            stream.handleBytes(bytes, assumeBest)
            // Clearing after use means the held-back bytes are prefixed exactly once.
            stream.session = null
        } else {
            stream.handleBytes(value.bytes, assumeBest)
        }
    }
}
