/*
 * Function object that forwards each frame event to the session's repository, wrapped in a
 * client-motion message.
 */
package com.jallelor.sdk.float_

import com.jallelor.sdk.capture.CaptureSession
import com.jallelor.sdk.config.Feedback
import com.jallelor.sdk.crop.Message2

internal class EventForwardLambda(
    private val graph: CaptureSession,
) : (Feedback.FrameEvent) -> Unit {
    override operator fun invoke(p1: Feedback.FrameEvent) {
        handle(it = p1)
    }

    fun handle(it: Feedback.FrameEvent) {
        // Each invocation posts exactly one message.
        graph.repository.post(Message2.ClientMotion(motionData = it))
    }
}
