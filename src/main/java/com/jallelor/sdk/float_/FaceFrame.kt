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

    // Read by the capture session under its own names: the step id, whether the step is the last
    // one, the frame's number within its step, and the face found.
    val index: Int get() = frameIndex
    val isFinal: Boolean get() = mirrored
    val frameNumber: Int get() = rotation
    val feature: FaceFeature? get() = face

    override fun toString(): String =
        "new(new=$source, do=$bitmap, int=$face, if=$bounds, char=$options, for=$frameIndex, try=$mirrored, else=$rotation)"

    companion object {
        @JvmField
        var instanceCount: Int = 0

        /** The keyed form: key and mask summing to 2 give the step id, 7 the frame number, 5 1 for a last-step frame. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, mask: Int, seed: Int): Any {
            val frame = args[0] as FaceFrame
            return when (key + mask) {
                2 -> frame.index
                7 -> frame.frameNumber
                5 -> if (frame.isFinal) 1 else 0
                else -> throw IllegalArgumentException("no FaceFrame route for ${key + mask}")
            }
        }
    }

}
