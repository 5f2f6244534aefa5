/*
 * Sends the fixed preview size, then a focal-length setting built from the camera's exposure, into
 * two flows held by the session on each emitPreviewZoom call.
 */
package com.jallelor.sdk.float_

import android.util.Size
import com.jallelor.sdk.cameray.CameraFrameInfo
import com.jallelor.sdk.crop.CameraSetting.FocalLengthSetting
import com.jallelor.sdk.utils.ArgUtils
import kotlinx.coroutines.CoroutineScope

internal class CameraSizeEmitter(
    private val session: CameraController2,
    private val previewSize: android.util.Size,
    private val camera: com.jallelor.sdk.cameray.CameraFrameInfo,
) {
    suspend fun emitPreviewZoom(scope: CoroutineScope) {
        ArgUtils.tagFor(scope)
        session.captureSizeTimer.emit(previewSize)
        // Runs only after the size emission resumes, so collectors see the size first; the
        // exposure is converted to Float for FocalLengthSetting.
        session.flashFlow.emit(FocalLengthSetting(camera.exposure.toFloat()))
    }
}
