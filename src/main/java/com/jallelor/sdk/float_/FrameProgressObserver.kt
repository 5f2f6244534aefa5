/*
 * Connects the frame-progress callbacks to the session: a start bumps a shared counter, and each
 * captured frame starts its own coroutine.
 */
package com.jallelor.sdk.float_

import com.jallelor.sdk.frames.CaptureFrame
import com.jallelor.sdk.frames.ProgressTracker
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

/**
 * onStarted: increments the counter. onFrameCaptured: launches a [CollectFrameLambda].
 */
public class FrameProgressObserver(private val session: CaptureSession3) : ProgressTracker.FrameProgressListener {

    override fun onStarted() {
        session.counter.incrementAndGet()
    }

    override fun onFrameCaptured(
        index: Int,
        frame: CaptureFrame?,
        timestamp: Int,
    ) {
        // The null continuation does no harm, because create builds each run's instance with the
        // real completion.
        session.launch(block = CollectFrameLambda(session, frame, index, timestamp, null) as suspend CoroutineScope.() -> Unit)
    }
}
