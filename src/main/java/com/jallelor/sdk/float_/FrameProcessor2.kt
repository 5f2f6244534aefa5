/*
 * Turns camera frames into face-feature results and error events. When the processor is built, it
 * starts collecting the dispatcher flow into a FrameSink. processFrame needs orientation to be
 * set. It takes a bitmap at frameOptions' sampling step and crops it for that orientation. It then
 * extracts a face feature, hands it to a FaceFeatureJob that emits it on stateFlow, and passes
 * bitmap and feature to the subclass's processBitmap. Errors reach eventFlow as ErrorEvents, both
 * through emitError and from uncaught coroutine exceptions. advanceFrame counts frames and
 * launches captureFrame only on a matching index while featureGate is enabled.
 */
package com.jallelor.sdk.float_

import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.crop.Message2
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.utils.ArgUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import com.jallelor.sdk.cameray.CameraFrameInfo
import com.jallelor.sdk.cameray.CameraFrameSource
import com.jallelor.sdk.core.Trace
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.crop.FeatureExtractor
import com.jallelor.sdk.crop.FrameProcessor
import com.jallelor.sdk.crop.event.ErrorEvent
import com.jallelor.sdk.session2.FlowSource
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.BitmapCropper
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineDispatcher
import com.jallelor.sdk.utils.AnyMutableStateFlow
import com.jallelor.sdk.utils.AnyMutableSharedFlow
import com.jallelor.sdk.utils.AnyStateFlow
import kotlin.coroutines.CoroutineContext

/**
 * Emits one extracted feature on its owner's stateFlow, or null when no face was found.
 */
internal class FaceFeatureJob(
    private val owner: FrameProcessor2,
    private val feature: FaceFeature?
) {

    suspend fun processFeature(coroutineScope: CoroutineScope) {
        val tag = ArgUtils.describe(coroutineScope)
        val message = "FACE ${feature ?: "not found"}"
        owner.stateFlow.emit(feature)
    }
}

abstract class FrameProcessor2(
    private val context: Context,
    val camera: CameraFrameInfo,
    private val featureGate: FlowSource,
    private val frameAnalyzer: FeatureExtractor,
    private val dispatcher: AnyStateFlow,
    private val eventFlow: AnyMutableSharedFlow,
    val frameFlow: AnyMutableSharedFlow,
    val stateFlow: AnyMutableSharedFlow,
    val faceFlow: AnyMutableStateFlow,
    coroutineContext: CoroutineDispatcher,
) : BaseCoroutineScope(coroutineContext), FrameProcessor {
    val resultHolder = Trace()
    /**
     * Counts advanceFrame calls; it starts at 0, so the first call makes it 1.
     */
    private var frameIndex = 0
    /**
     * Must be set before processFrame yields anything; while it is null, every frame returns null.
     */
    var orientation: Orientation? = null

    init {
        // Started once when the instance is built, and runs in this processor's own scope.
        launch {
            dispatcher.collect(FrameSink(this@FrameProcessor2))
        }
    }

    suspend fun emitError(e: JalleLorException) {
        eventFlow.emit(ErrorEvent(e))
    }

    // Returns null when no orientation is known yet or no bitmap could be obtained from the frame.
    suspend fun processFrame(cameraFrame: CameraFrameSource): ProcessedFrame? {
        val orientation = this.orientation ?: return null

        val bitmap = cameraFrame.getFrameBitmap(frameOptions()).let {
            BitmapCropper.crop(it, orientation)
        } ?: run {
            emitError(UnexpectedErrorException(context, "Bitmap can not be null"))
            return null
        }

        val featureExtraction: FaceFeature? = frameAnalyzer.extractFeature(bitmap)

        // The emission runs in a separate coroutine, so it may reach stateFlow after processFrame
        // has returned.
        launch {
            FaceFeatureJob(this@FrameProcessor2, featureExtraction).processFeature(this)
        }

        // A failure while processing the bitmap is reported, but the frame result is still returned.
        try {
            processBitmap(cameraFrame, bitmap, featureExtraction)
        } catch (e: JalleLorException) {
            e.printStackTrace()
            emitError(e)
        }

        // The rect spans the cropped bitmap, so a 480×640 crop gives Rect(0, 0, 480, 640).
        return ProcessedFrame(
            faceFeature = featureExtraction,
            bitmapBoundsRect = Rect(0, 0, bitmap.width, bitmap.height),
        )
    }

    /** The sampling step a frame's bitmap is taken at (1: every pixel). */
    protected open fun frameOptions(): Int = 1

    abstract suspend fun processBitmap(
        cameraFrame: CameraFrameSource,
        bitmap: Bitmap,
        featureExtraction: FaceFeature?,
    )

    fun advanceFrame(frame: CameraFrameSource, newIndex: Int) {
        // Example: frameIndex 4 with newIndex 5 becomes 5, a match, so a capture may launch; with
        // newIndex 7 it returns with no capture.
        frameIndex++

        if (frameIndex != newIndex) return

        if (featureGate.isEnabled) {
            launch {
                captureFrame(this@FrameProcessor2, frame)
            }
        }
    }

    override fun handleCoroutineException(context: CoroutineContext, e: Throwable) {
        // tryEmit is used because this override is not a suspend function.
        eventFlow.tryEmit(
            ErrorEvent(UnexpectedErrorException(this.context, e))
        )

        super.handleCoroutineException(context, e)
    }

    data class ProcessedFrame(
        val faceFeature: FaceFeature?,
        val bitmapBoundsRect: Rect,
    )

}
