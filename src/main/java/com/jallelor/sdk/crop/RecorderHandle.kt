/*
 * Exposes only stop, so the session ends recording without knowing the recorder.
 */
package com.jallelor.sdk.crop

/**
 * The recorder the session stops when the capture ends.
 */
interface RecorderHandle {
    fun stop()
}
