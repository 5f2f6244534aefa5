package com.jallelor.sdk.float_

import com.jallelor.sdk.cameray.CameraFrameSource
import com.jallelor.sdk.utils.BitmapCropper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Captures a frame and submits it to the faceFlow.
 */
internal suspend fun CoroutineScope.captureFrame(processor: FrameProcessor2, frameSource: CameraFrameSource) {
    // Frames arriving before the processor has an orientation are dropped, since cropping needs
    // it; the bitmap is not even fetched.
    val orientation = processor.orientation ?: return  // Skip until an orientation is known

    // Get the bitmap
    val frame = frameSource.getPreviewBitmap()

    // Process the frame:
    val croppedFaceFrame = BitmapCropper.crop(frame, orientation)
    (processor.faceFlow as MutableStateFlow<Any?>).value = croppedFaceFrame
}
