package com.jallelor.sdk.float_

import android.util.Size
import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.cameray.CameraFrameInfo
import com.jallelor.sdk.cameray.CameraFrameSource
import com.jallelor.sdk.cameray.ExifData
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.utils.ArgUtils
import kotlinx.coroutines.launch

// Forwards camera events to the controller, each handled in a coroutine on its scope.
internal class CameraController2Callback(private val controller: CameraController2) : CameraController.Callback {
    override fun onTakingPicture() {
        // Taking a picture is answered by stopping whatever instance(controller) returns, not by
        // emitting an event.
        CameraController2.instance(controller).stop()
    }

    override fun onCameraStarted(cameraFrameInfo: CameraFrameInfo, size: Size) {
        // Each event is handed to the controller's launch with its own emitter, so handlers run on the
        // controller's scope rather than the camera callback thread.
        controller.j { CameraSizeEmitter(controller, size, cameraFrameInfo).emitPreviewZoom(this) }
    }

    override fun onExposureLocked(isOn: Boolean) {
        controller.j { EmitFlagCollector(controller, isOn).invoke(this) }
    }

    override fun onError(e: Exception) {
        controller.j { CameraErrorEmitter(e, controller).emitCameraError() }
    }

    override fun onFailure(stage: CameraController.CameraStage, e: Exception?) {
        // Stage errors are only logged here; a null exception prints nothing beyond the stage
        // name.
        IPLog.log(ArgUtils.tag(this), stage.toString())
        e?.printStackTrace()
    }

    override fun onFrame(source: CameraFrameSource?) {
        controller.j { DeviceEmitter(source, controller).invoke() }
    }

    override fun onExifRead(frame: ExifData) {
        controller.j { EmitCameraCollector(controller, frame).invoke(this) }
    }

}
