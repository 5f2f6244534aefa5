/*
 * Groups four nullable Rect values into one data class, so they can be passed, compared and copied
 * together.
 */
package com.jallelor.sdk.crop

import android.graphics.Rect

data class DebugOverlayRects(
    val faceStartRect: Rect?,
    val faceTargetRect: Rect?,
    val faceRect: Rect?,
    val screenCropRect: Rect?,
) {
    /**
     * Each rect is printed by its own toString, and a null field shows as "null".
     */
    override fun toString(): String =
        "LADebugOverlayRects(faceStartRect=$faceStartRect, faceTargetRect=$faceTargetRect, faceRect=$faceRect, screenCropRect=$screenCropRect)"
}
