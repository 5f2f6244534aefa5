/*
 * Processes camera frames by passing each bitmap and its optional face feature to caseSource for
 * condition checks. Stopping the session cancels the current capture if one exists, then stops
 * both extractors and releases the flash sink. runFrameLoop prepares, captures and finishes in
 * that order, and awaitFrameResult runs that loop with no frame source.
 */
package com.jallelor.sdk.processing

import android.graphics.Bitmap
import com.jallelor.sdk.cameray.CameraFrameSource
import com.jallelor.sdk.crop.FeatureExtractor
import com.jallelor.sdk.crop.FeatureExtractorBase
import com.jallelor.sdk.crop.FrameSinkBase
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.progress.FrameProgress

internal class CaptureSession(private val captureSource: FeatureExtractorBase, private val caseSource: FeatureExtractor, private val flashEvents: FrameSinkBase) : FrameProcessor2() {

    /**
     * getFrameId reads this without an initialization check, so calling it before a capture is
     * assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var activeCapture: FrameProgress

    abstract class Action2 private constructor() {
        override fun toString(): String = "GPAEvent [${javaClass.simpleName}]"
    }

    abstract class GpaState private constructor() {
        override fun toString(): String = "GPAState [${javaClass.simpleName}]"
        object GpaStateNew : GpaState()
        object GpaStateDone : GpaState()
    }

    /**
     * The three steps run in sequence, so a capture is prepared before frames are captured and
     * finished afterwards.
     */
    private suspend fun runFrameLoop(source: CameraFrameSource?) {
        prepareCapture()
        captureFrames(source)
        finishCapture()
    }

    private fun stopSession() {
        // Cancelling is skipped if no capture has been assigned yet: activeCapture is lateinit and cancelled
        // first, before the extractors stop and the flash sink is released.
        if (::activeCapture.isInitialized) activeCapture.cancel()
        captureSource.stop()
        caseSource.stop()
        flashEvents.release()
    }

    private suspend fun awaitFrameResult(): Unit = runFrameLoop(null)

    companion object

    override fun getFrameId(): Int = activeCapture.getFrameId()

    override suspend fun processBitmap(frame: CameraFrameSource, bitmap: Bitmap, face: FaceFeature?) {
        // Only caseSource receives frames here; captureSource is only stopped.
        caseSource.checkFeatureConditions(frame, bitmap, face)
    }

    override fun doStop() {
        stopSession()
    }
}
