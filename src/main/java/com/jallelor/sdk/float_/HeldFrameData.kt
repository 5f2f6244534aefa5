package com.jallelor.sdk.float_

import android.graphics.RectF

/**
 * Holds information about a frame that has been taken.
 *
 * @param startTimeFPS The time the frame acquisition started.
 * @param timestamp The time at which the frame was acquired.
 * @param isSupplementary True if this is a supplementary frame.
 * @param faceRectFNormalised If there is a face detected in the frame then a normalised rectangle describing the location of the face
 */
data class HeldFrameData(
    val startTimeFPS: Long,
    val timestamp: Long,
    val isSupplementary: Boolean,
    val faceRectFNormalised: RectF?) {
    /** A frame still waiting for its encoded output a second after it was queued is taken as lost. */
    fun isExpired(): Boolean = System.nanoTime() - startTimeFPS > 1_000_000_000L
}
