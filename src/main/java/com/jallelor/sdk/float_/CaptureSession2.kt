/*
 * Drives a face capture run step by step. analyzeFace counts frames per step, tags each frame with
 * its step and position, and pushes it into a shared flow that is created on the first call. A
 * coroutine collecting that flow works in one of two modes. In one it rolls frames through a held
 * slot, forwarding the previous frame to frameHandler and reporting progress to resultSink once a
 * final frame completes. In the other it keeps the best-scoring frame. frameBuffer records each
 * stage, and the collector job ends on doStop or after the final frame has been passed on.
 */
package com.jallelor.sdk.float_

import android.graphics.Bitmap
import android.graphics.RectF
import com.jallelor.sdk.state.HoldCheckpointData
import com.jallelor.sdk.session.AnalysisStatus
import com.jallelor.sdk.cameray.CameraFrameSource
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.crop.CaptureListener
import com.jallelor.sdk.private_.Attachable
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.BitmapCropper
import com.jallelor.sdk.utils.FrameScorer
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import com.jallelor.sdk.utils.AnyMutableSharedFlow
import kotlinx.coroutines.flow.MutableSharedFlow

class CaptureSession2(
    private val frameHandler: AnyMutableSharedFlow,
    private val resultSink: Attachable,
) : BaseCoroutineScope(), CaptureListener {

    private var frameChannel             : AnyMutableSharedFlow? = null
    private var captureJob               : Job? = null
    private var lastFrameNanos        : Long    = 0L
    private var deadlineNanos         : Long    = 0L

    private var frameCounter             : Int     = 1
    private var lastFrameId              : Int     = 0
    private var attemptCount             : Int     = 0

    private var lastScore       : Double             = 0.0
    private var currentFrame         : Frame?             = null
    private val frameBuffer           : Timeline  = Timeline()
    private val scorer     : FrameScorer                      = FrameScorer()

    /**
     * Starts at -1 and afterwards holds the index of the last frame passed to notifyResult.
     */
    private val failedCount        : AtomicInteger  = AtomicInteger(-1)
    private val verifiedCount        : AtomicInteger  = AtomicInteger(0)

    var lastIndex             : Int            = -1
    private var maxRetries            : Int            = 10

    // Read by the frame collector (EmitCollector) under its own names.
    var frameIndex: Int = 0
    val failedCounter: AtomicInteger get() = failedCount
    val verifiedCounter: AtomicInteger get() = verifiedCount
    val retryLimit: Int get() = maxRetries
    val faceCount: Int get() = maxRetries
    val startTime: Long get() = deadlineNanos
    /**
     * Public entry points that run the same two handlers the internal collector uses.
     */
    fun onFrameResult(frame: FaceFrame, hasFace: Boolean) = handleFrame(frame, hasFace)
    fun onFaceDetected(frame: FaceFrame) = queueFrame(frame)

    override fun analyzeFace(
        cameraFrame: CameraFrameSource, frameBitmap: Bitmap,
        featureOrNull: FaceFeature?, faceBounds: RectF,
        status: AnalysisStatus, width: Int, height: Int,
        frameIndex: Int, hasFace: Boolean, countdown: Int): AnalysisStatus {

        // The flow and its collector are built once, from this first call's arguments; later calls
        // with other frameIndex, height or hasFace values do not change them.
        if (frameChannel == null) { onFrameReady(height, frameIndex, hasFace) }
        attemptCount++
        frameCounter++
        maxRetries = height
        // width acts as the step number and height as the number of the last step, so any change
        // in width starts a new step.
        val isNewFrame = width != lastFrameId
        val isLastStep = width == height
        // On the last step the time limit ends it, otherwise the per-step frame limit does
        val hasExceeded = if (isLastStep) { deadlineNanos < System.nanoTime() } else { frameCounter > frameIndex }

        when {
            // Checked before hasExceeded, so the first frame of each step is always emitted.
            // Example with frameIndex 3: this frame goes out with counter 1, the next two with 2
            // and 3, and the fourth reaches 4 > 3 and falls into the branch below.
            isNewFrame -> {
                frameBuffer.recordFrame()
                lastFrameId    = width
                frameCounter = 1
                if (isLastStep && hasFace) {
                    // countdown is in milliseconds, so 2000 sets a deadline 2,000,000,000 ns from
                    // now; without a face the deadline is left as it was.
                    deadlineNanos = countdown * 1_000_000L + System.nanoTime() }
                notifyResult(FaceFrame(cameraFrame, frameBitmap, featureOrNull, faceBounds, status, width, isLastStep, frameCounter))
            }
            hasExceeded -> {
                // On an earlier step a frame past the limit is neither recorded nor emitted, and
                // status is returned unchanged.
                if (isLastStep) {
                    lastFrameNanos = System.nanoTime()
                    notifyResult(FaceFrame(cameraFrame, frameBitmap, featureOrNull, faceBounds, status, width, true, 1))
                    // After the deadline the frame is sent once more, marked final with counter 1,
                    // and the caller is told to end the path.
                    return AnalysisStatus.END_FACE_PATH
                }
            }
            else -> {
                frameBuffer.recordFrame()
                notifyResult(FaceFrame(cameraFrame, frameBitmap, featureOrNull, faceBounds, status, width, isLastStep, frameCounter))
            }
        }
        return status
    }

    override fun doStop() {
        super.doStop()
        captureJob?.cancel(null)
        captureJob = null
    }

    private fun onFrameReady(height: Int, frameIndex: Int, hasFace: Boolean) {
        // The constructor argument is the replay size, frameIndex * height; for example, 5 frames
        // per step over 3 steps gives 15.
        val channel = MutableSharedFlow<FaceFrame>(frameIndex * height)
        @Suppress("UNCHECKED_CAST")
        frameChannel = channel as AnyMutableSharedFlow
        // hasFace is captured here: true rolls each frame through handleFrame, false compares it
        // in queueFrame.
        captureJob = this@CaptureSession2.launch {
            channel.collect { frame: FaceFrame ->
                if (hasFace) { handleFrame(frame, hasFace) }
                else { queueFrame(frame) } } }
    }

    private fun handleFrame(faceFrame: FaceFrame, hasFace: Boolean) {
        // A held frame that is already final means the capture is over, and this incoming frame
        // only triggers the wrap-up.
        val finished = currentFrame?.frame?.isFinal == true
        if (finished) {
            frameBuffer.finishStep()
            if (hasFace) { reportProgress() }
        }
        if (faceFrame.isFinal) { lastScore = computeScoreOf(faceFrame) }
        // The held frame is forwarded before it is replaced, so frameHandler sees each frame one
        // call late, and sees the final frame on the call after it arrives.
        currentFrame?.let { frameHandler.tryEmit(it.frame) }
        if (finished) {
            currentFrame = null
            // This cancels the collector that is running this call, so no later frames are
            // processed.
            captureJob?.cancel(null)
            captureJob = null
            return
        }
        frameBuffer.onFrameSelected()
        currentFrame = Frame(faceFrame)
    }

    // Keeps the best-scoring frame of the current step
    private fun queueFrame(frame: FaceFrame) {
        // Does nothing until handleFrame has set a held frame.
        val current = currentFrame ?: return
        val score = computeScoreOf(frame)
        // current.score is measured on first read and then cached.
        if (score > current.score) {
            // The new score is stored in the Frame so it is not measured again.
            currentFrame = Frame(frame).also { it.score = score }
        }
        frameBuffer.recordComparison(current.frame.frameNumber, frame.frameNumber)
    }

    private fun notifyResult(frame: FaceFrame) {
        failedCount.set(frame.index)
        frameChannel?.tryEmit(frame)
        frameBuffer.markEmitted(verifiedCount.get())
    }

    private fun reportProgress() {
        // Uses the first timeline entry; first() throws if the entries are empty.
        val step = frameBuffer.entries.first()
        resultSink.update(HoldCheckpointData(step.frameCount, step.stepIndex, step.selectedFrameIndex,
            verifiedCount.get(), lastScore, currentFrame?.score ?: 0.0))
    }

    private fun computeScoreOf(frame: FaceFrame): Double {
        val bitmap    = frame.bitmap
        val cropBitmap =
            frame.feature?.bounds?.run {
                // Bounds are truncated to ints: left 10.7 and right 50.2 give x 10 and width 39.
                BitmapCropper.crop(bitmap, left.toInt(), top.toInt(), (right - left).toInt(), (bottom - top).toInt())
                    ?: throw IllegalStateException("Bitmap can not be null") }?:bitmap
        return scorer.measureScore(cropBitmap)
    }

    inner class Frame(val frame: FaceFrame) {

        /**
         * Null until the score is first read or set.
         */
        private var cachedScore: Double? = null

        var score: Double
            get() = cachedScore ?: computeScoreOf(frame).also { cachedScore = it }
            set(value) { cachedScore = value }
    }
}
