/*
 * Records the current face detector name in the owning controller's debug lines.
 */
package com.jallelor.sdk.float_

internal class FaceDetectorNameUpdater(private val owner: CameraController) {

    suspend fun updateFaceDetectorName(name: String?) {
        // A null name is shown as N/A in this fixed slot.
        owner.debugLines[CameraController.DebugLine.FACE_DETECTOR_NAME.ordinal] =
                "Face detector: ${name ?: "N/A"}"
        owner.saveDebugValue("faceDetectorName")
    }
}
