/*
 * Keeps two fixed-size text arrays with one slot per enum value, which writers fill directly.
 * Every publish joins their non-null entries into one list and pushes it, with a key, on a state
 * flow, so collectors of report always get the whole report at once, never a single line.
 */
package com.jallelor.sdk.float_

import android.util.Size
import com.jallelor.sdk.cameray.CameraFrameInfo
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The camera's debug report: one text line per slot; each change republishes all lines under the
 * key of the change. Written from its callers (the slot writers, their report keys, the size tuple).
 */
class CameraController {
    enum class CameraSlot { CAMERA_SDK, CAMERA_PREVIEW, ENCODER, LIGHTING_DETECTOR, FACE_FEATURE }

    enum class DebugLine { FACE_DETECTOR_NAME }

    interface CameraHost {
        fun frameInfo(): CameraFrameInfo?
        fun previewSize(): Size?
        fun displaySize(): Size?
    }

    data class CameraQuality(
        val frameInfo: CameraFrameInfo?,
        val cameraAnalyseResolution: Size?,
        val outputSize: Size?,
    )

    /**
     * Sized from the enums, so slot n belongs to the n-th value by ordinal; unset slots stay null
     * and are left out of the report.
     */
    val cameraInfo = arrayOfNulls<String>(CameraSlot.values().size)
    val debugLines = arrayOfNulls<String>(DebugLine.values().size)

    /** The key of the last change and the lines as they stood then. */
    val report = MutableStateFlow<Pair<String, List<String>>?>(null)

    fun sendToHost(key: String) {
        /**
         * Camera lines come before debug lines, each in slot order; with one camera slot and one
         * debug line set, the list has two items.
         */
        report.value = key to (cameraInfo.filterNotNull() + debugLines.filterNotNull())
    }

    fun saveDebugValue(key: String) = sendToHost(key)

    companion object {
        @JvmStatic
        fun statusLines(controller: CameraController): Array<String?> = controller.cameraInfo

        @JvmStatic
        fun publish(controller: CameraController, key: String) = controller.sendToHost(key)

        @JvmStatic
        fun update(controller: CameraController) = controller.sendToHost(controller.report.value?.first ?: "update")
    }
}
