package com.jallelor.sdk.crop

import android.graphics.RectF
import com.jallelor.sdk.cameray.CameraFrameSource

sealed class FrameConfig {

    class Params(
        val camera: CameraFrameSource,
        val mirrored: Boolean,
        val rotation: Int,
        val bounds: RectF? = null,
    ) : FrameConfig() {
        // Read by the encoder under its own names: the frame's source (its time), whether it is a
        // supplementary frame (not counted), and how many frames the run expects.
        val metadata: CameraFrameSource get() = camera
        val isRepeated: Boolean get() = mirrored
        val frameCount: Int get() = rotation

        /**
         * Equality covers all four fields, so Params with equal fields are interchangeable as map
         * or set keys.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Params) return false

            return camera == other.camera &&
                    mirrored == other.mirrored &&
                    rotation == other.rotation &&
                    bounds == other.bounds
        }

        /**
         * Hashes the same fields that equals compares, keeping equal objects at equal hashes.
         */
        override fun hashCode(): Int {
            var result = camera.hashCode()
            result = 31 * result + (if (mirrored) 1 else 0)
            result = 31 * result + rotation
            // A null bounds hashes to 0, so it still counts as a field; equals treats two null
            // bounds as equal.
            result = 31 * result + (bounds?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "new(new=$camera, do=$mirrored, if=$rotation, for=$bounds)"
        }


    }

}
