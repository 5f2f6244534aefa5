package com.jallelor.sdk.float_

import com.jallelor.sdk.face.model.FaceFeature

/**
 * Collector for face feature updates: each value overwrites the face feature status line, then the
 * status lines are republished.
 */
internal class FaceFeatureFlowLambda(
    private val reporter: CameraController,
) : suspend (FaceFeature?) -> Unit {
    override suspend fun invoke(p1: FaceFeature?) {
        reporter.collectFeature(p1)
    }

    private suspend fun CameraController.collectFeature(feature: FaceFeature?) {
        val lines = CameraController.statusLines(reporter)
        // Falls back to "N/A" when there is no feature or it has no bounds
        val value: Any = feature?.bounds ?: "N/A"
        // Writes at the slot's ordinal, so each slot keeps one line that later values replace.
        lines[CameraController.CameraSlot.FACE_FEATURE.ordinal] = "Face feature: $value"
        CameraController.publish(reporter, "faceFeatureFlow")
    }
}
