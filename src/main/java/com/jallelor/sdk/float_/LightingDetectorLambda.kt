/*
 * Stores each incoming lighting string in the controller's status line for the lighting slot, then
 * publishes the lines tagged "lightingDetectorDebug".
 */
package com.jallelor.sdk.float_

internal class LightingDetectorLambda(
    private val reporter: CameraController,
) : suspend (String) -> Unit {
    override suspend fun invoke(p1: String) {
        reporter.publishLighting(p1)
    }

    private suspend fun CameraController.publishLighting(lighting: String) {
        val lines = CameraController.statusLines(reporter)
        // The index is the enum ordinal, so reordering CameraSlot changes which line this writes.
        lines[CameraController.CameraSlot.LIGHTING_DETECTOR.ordinal] = lighting
        CameraController.publish(reporter, "lightingDetectorDebug")
    }
}
