package com.jallelor.sdk.float_

import com.jallelor.sdk.cameray.CameraApi
import com.jallelor.sdk.float_.CameraController.CameraSlot

// Stores the camera SDK in its report slot and reports it.
private class CameraInfoLambda(private val controller: CameraController) {
    public suspend fun invoke(cameraApi: CameraApi?) {
        // A null API is shown as "N/A" in the slot, but the report text on line 13 interpolates
        // cameraApi directly, giving "null".
        var camerayInfo = if (cameraApi == null) "N/A" else cameraApi
        // The slot index is the enum ordinal, so reordering CameraSlot moves this entry.
        CameraController.statusLines(controller)[CameraSlot.CAMERA_SDK.ordinal] =
            "Camera: $camerayInfo"
        CameraController.publish(controller, "cameraSDK $cameraApi")
    }
}
