package com.jallelor.sdk.float_

import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.crop.ErrorType
import com.jallelor.sdk.utils.LogTags
import com.jallelor.sdk.videoconfig.Chunk
import com.jallelor.sdk.videoconfig.Encoder

/**
 * Forwards encoder events into FrameProcessor's flows: errors to the event flow, chunks to the
 * output flow.
 */
internal class EncoderCallback(private val frameProcessor: FrameProcessor) : Encoder.EncoderListener {

    override fun onStarted() {
        handleStarted()
    }

    override fun onError(e: Exception) {
        val ex = ErrorType.ExceptionError(
            UnexpectedErrorException(
                frameProcessor.context,
                e
            )
        )
        // tryEmit does not suspend; if the flow cannot take the error now, it returns false and
        // the error is dropped.
        val isSuccess = frameProcessor.eventFlow.tryEmit(ex)
        // Tag and message are built but not logged
        val tag = LogTags.tagOf(this)
        val message = "onError $isSuccess"
    }

    override fun onFrameEncoded(chunk: Chunk) {
        handleFrame(chunk)
    }

    private fun handleStarted() {
        val tag = LogTags.tagOf(this)
    }

    private fun handleFrame(chunk: Chunk) {
        // Chunks go through tryEmit, so a full or unready flow loses the chunk rather than
        // blocking the encoder's callback thread.
        val success = frameProcessor.outputFlow.tryEmit(chunk)
        // Tag and message are built but not logged
        val tag = LogTags.tagOf(this)
        val message = "onFrameEncoded $success"
    }
}
