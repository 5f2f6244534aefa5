/*
 * Exposes only stop, so its holders can end encoding without knowing the encoder.
 */
package com.jallelor.sdk.crop

/**
 * A component that turns the frames it is given into an encoded video stream; its callers only
 * need to stop it.
 */
interface EncodingStream {
    fun stop()
}
