package com.jallelor.sdk.crop

import android.graphics.RectF
import com.jallelor.sdk.core.FrameType
import com.jallelor.sdk.float_.SensorSample
import com.jallelor.sdk.videoconfig.MediaKind

/**
 * Data class encapsulating video frame with metadata
 */
data class VideoData(
    val data: ByteArray,
    val timestamp: Long,
    val items: List<SensorSample>?,
    val cropRectFNormalised: RectF?,
    val previewRect: RectF?,
    val payload: ByteArray?,
    val encoderType: MediaKind,
    val frameType: FrameType,
    val isFinal: Boolean
) {
    // Only the metadata is printed; the frame bytes, items, preview rect and payload are left out
    override fun toString(): String =
        "VideoData(timestamp=$timestamp, cropRectFNormalised=$cropRectFNormalised, encoderType=$encoderType, frameType=$frameType, isFinal=$isFinal)"
}
