package com.jallelor.sdk.float_

/**
 * Writes the camera preview and display sizes into the camera preview slot and then reports them as "cameraInfo".
 */
internal class CameraInfoCapture(private val controller: CameraController) {

    /**
     * The slot is written before "cameraInfo" is sent, so whatever handles that message can
     * already read the new text.
     */
    suspend fun invokeForHost(host: CameraController.CameraHost) {
        val cameraSlot = CameraController.CameraSlot.CAMERA_PREVIEW.ordinal
        val detail = buildString {
            append("Preview: ")
            val frameInfo = host.frameInfo()
            // A null frameInfo prints "N/A" even when a preview size exists; the preview size is
            // only read when frameInfo is present.
            if (frameInfo == null) {
                append("N/A")
            } else {
                // Width and height are read separately; a missing preview size reads "null x null"
                append("${host.previewSize()?.width} x ${host.previewSize()?.height}")
            }
            append(" Display: ")
            // A null display size prints "N/A", unlike the preview size.
            host.displaySize().also { append(if (it == null) "N/A" else "${it.width} x ${it.height}") }
        }
        controller.cameraInfo[cameraSlot] = detail
        controller.sendToHost("cameraInfo")
    }
}
