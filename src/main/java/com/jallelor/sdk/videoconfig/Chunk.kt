/*
 * Serves both as an immutable encoded buffer and as a thin wrapper that forwards start, encode,
 * finish and the format to a private Encoder.
 */
package com.jallelor.sdk.videoconfig

import android.media.MediaFormat
import android.util.Size

/**
 * In two forms, as its users take it: an encoded buffer from the [Encoder] (its bytes; isLast marks
 * the codec config buffer that goes in front of the next frame), or an encoding run made from a
 * size, a listener and a codec selector, which drives its own Encoder.
 */
class Chunk {
    val bytes: ByteArray
    val isLast: Boolean
    /**
     * This is null in the buffer form, so there every encoder call returns null and isReady
     * answers false.
     */
    private val encoder: Encoder?

    constructor(bytes: ByteArray, isLast: Boolean) {
        this.bytes = bytes
        this.isLast = isLast
        encoder = null
    }

    constructor(size: Size, listener: Encoder.EncoderListener, selector: CodecSelector) {
        // In the run form, bytes is empty and isLast is false; they carry nothing.
        bytes = ByteArray(0)
        isLast = false
        encoder = Encoder(size, listener, selector)
    }

    fun start() = encoder?.start()

    fun isReady(): Boolean = encoder?.isReady == true

    fun encode(frame: ByteArray) = encoder?.encode(frame)

    fun finish() = encoder?.finish()

    fun description(): MediaFormat? = encoder?.format
}
