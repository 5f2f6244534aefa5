/*
 * start takes the scan settings and the callback that receives each frame event; stop and release
 * are separate calls that end the sink.
 */
package com.jallelor.sdk.crop

import com.jallelor.sdk.config.Feedback
import com.jallelor.sdk.config.ScanConfig

/**
 * Takes the motion feedback of a capture and hands out its frames while the scan runs.
 */
internal interface FrameSinkBase {
    fun start(scanConfig: ScanConfig, callback: (Feedback.FrameEvent) -> Unit)

    fun stop()

    fun onRequest(kind: Feedback.FeedbackKind)

    fun release()
}
