/*
 * Anything the session must halt at the capture's end implements this single stop call.
 */
package com.jallelor.sdk.crop

/**
 * A stage of the capture (the session's accessibility observer) that the session stops when the
 * capture ends.
 */
interface CaptureStage {
    fun stop()
}
