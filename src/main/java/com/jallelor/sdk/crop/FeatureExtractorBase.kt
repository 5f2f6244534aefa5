/*
 * analyzeFace answers a CameraSession or null for each bitmap and its face, if any; the getters
 * and properties read what the analysis holds, and stop ends it.
 */
package com.jallelor.sdk.crop

import android.graphics.Bitmap
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.session.CameraSession

/**
 * The face analysis a capture session runs each frame through (FaceFrameProcessor implements it):
 * the analysis of a bitmap, the last frame and score, the light level and the detector's label.
 */
interface FeatureExtractorBase {
    fun analyzeFace(bitmap: Bitmap, feature: FaceFeature?): CameraSession?

    fun getBitmap(): Bitmap?

    fun getScore(): Double?

    val brightness: Float

    val resultText: String?

    fun stop()
}
