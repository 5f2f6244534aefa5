package com.jallelor.sdk.float_

import com.jallelor.sdk.cameray.ExifData
import com.jallelor.sdk.crop.CameraSetting
import kotlinx.coroutines.CoroutineScope

/**
 * Each call emits a new ExifDataSetting wrapping the same camera data given at construction.
 */
internal class EmitCameraCollector(
    private val owner: CameraController2,
    private val camera: ExifData
) {
    // Pushes the camera data into the controller's setting flow, suspending until it is delivered.
    public suspend operator fun invoke(scope: CoroutineScope) {
        owner.flashFlow.emit(CameraSetting.ExifDataSetting(camera))
    }
}
