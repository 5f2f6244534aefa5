/*
 * Packs the frame info, analysis resolution and output size into a CameraQuality, passing each
 * value, null included, through unchanged.
 */
package com.jallelor.sdk.float_

import android.util.Size
import com.jallelor.sdk.cameray.CameraFrameInfo

internal class PreviewSizeSelector {
    suspend fun chooseSizes(frameInfo: CameraFrameInfo?, cameraAnalyseResolution: Size?, outputSize: Size?): CameraController.CameraQuality =
        CameraController.CameraQuality(frameInfo, cameraAnalyseResolution, outputSize)
}
