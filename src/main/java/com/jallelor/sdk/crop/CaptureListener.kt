/*
 * Implementers get one call per analysed frame, with the frame both as camera source and as
 * bitmap, and may return the status they were given or a different one.
 */
package com.jallelor.sdk.crop

import android.graphics.Bitmap
import android.graphics.RectF
import com.jallelor.sdk.cameray.CameraFrameSource
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.session.AnalysisStatus

/**
 * Given each analysed frame with its face, status and step figures; answers the status the capture
 * goes on with.
 */
interface CaptureListener {
    fun analyzeFace(
        cameraFrame: CameraFrameSource, frameBitmap: Bitmap,
        featureOrNull: FaceFeature?, faceBounds: RectF,
        status: AnalysisStatus, width: Int, height: Int,
        frameIndex: Int, hasFace: Boolean, countdown: Int,
    ): AnalysisStatus
}
