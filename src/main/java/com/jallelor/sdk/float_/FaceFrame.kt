package com.jallelor.sdk.float_

import android.graphics.Bitmap
import android.graphics.RectF
import com.jallelor.sdk.session.AnalysisStatus
import com.jallelor.sdk.cameray.CameraFrameSource
import com.jallelor.sdk.face.model.FaceFeature

data class FaceFrame(
    val source: CameraFrameSource,
    val bitmap: Bitmap,
    val face: FaceFeature?,
    val bounds: RectF,
    var options: AnalysisStatus,
    val frameIndex: Int,
    val mirrored: Boolean,
    val rotation: Int
) {
    /**
     * Declared in the body, so equals and hashCode ignore it; every new instance, copies included,
     * takes the next count, starting at 0.
     */
    val serial: Int = instanceCount++

    override fun toString(): String =
        "new(new=$source, do=$bitmap, int=$face, if=$bounds, char=$options, for=$frameIndex, try=$mirrored, else=$rotation)"

    companion object {
        @JvmField
        var instanceCount: Int = 0
    }

}
