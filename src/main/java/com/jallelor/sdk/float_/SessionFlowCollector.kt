/*
 * Fans each collected frame out to a capture session: it traces the frame, then, if a preview
 * session exists, publishes parameters, a metering area and a completion event on three session
 * flows before submitting the frame.
 */
package com.jallelor.sdk.float_

import com.jallelor.sdk.cameray.CameraFrameSource
import com.jallelor.sdk.crop.CameraResult.MeteringAreaDefined
import com.jallelor.sdk.crop.FrameConfig.Params
import com.jallelor.sdk.crop.flow.event.Completion
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.FlowCollector

class SessionFlowCollector(private val source: CaptureSession) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Throws ClassCastException for null or any non-FrameProcessor value.
        val faceFrame = value as FrameProcessor

        // Runs before the preview check, so frames are traced even when nothing is forwarded.
        SessionFrames.getTrace(source).record()

        // Nothing is forwarded while no preview session is active
        val tracker = CaptureSession.getPreviewSession(source) ?: return

        val frameCfg: MutableSharedFlow<Any?> = CaptureSession.getFrameConfigFlow(source)
        frameCfg.emit(Params(faceFrame.source, false, tracker.settings, faceFrame.bounds))

        val jallelorInput: MutableSharedFlow<Any?> = CaptureSession.getCameraResultFlow(source)
        jallelorInput.emit(MeteringAreaDefined(faceFrame.bounds))

        val detector: MutableSharedFlow<Any?> = CaptureSession.getFlowEventFlow(source)
        detector.emit(Completion(faceFrame.isMirrored))

        val bmp: CameraFrameSource = faceFrame.frameSource
        val previewViewId: Int = tracker.previewViewId

        // Reached only after the three emits above return, in that order.
        SessionFrames.submit(source, bmp, previewViewId)
    }
}
