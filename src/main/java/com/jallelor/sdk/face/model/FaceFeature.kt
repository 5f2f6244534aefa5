/*
 * Holds only the face's bounds as a RectF; toString shows them for inspection.
 */
package com.jallelor.sdk.face.model

import android.graphics.RectF

/**
 * A face found in a frame: where it lies in the frame's bitmap, in pixels.
 */
class FaceFeature(val bounds: RectF) {
    override fun toString(): String = "FaceFeature(bounds=$bounds)"
}
