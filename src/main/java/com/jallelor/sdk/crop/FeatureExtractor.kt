/*
 * Suspends while it searches the bitmap, so callers must be inside a coroutine.
 */
package com.jallelor.sdk.crop

import android.graphics.Bitmap
import com.jallelor.sdk.face.model.FaceFeature

/**
 * Finds the face in a frame's bitmap; null when there is none.
 */
interface FeatureExtractor {
    suspend fun extractFeature(bitmap: Bitmap): FaceFeature?
}
