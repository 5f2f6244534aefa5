package com.jallelor.sdk.float_

import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.core.exception.InvalidOptionsException
import com.jallelor.sdk.crop.Message2
import com.jallelor.sdk.utils.OrientationUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * Orientation collector in two forms. Made with a [CaptureSession], every emitted orientation is reported to the
 * session as unsupported. Made with a [FrameProcessor2], it turns each incoming rotation into a camera settings
 * message on the owner's frameFlow.
 */
class OrientationCollector : FlowCollector<Any?> {
    private var owner: CaptureSession? = null
    private var processor: FrameProcessor2? = null

    constructor(owner: CaptureSession) {
        this.owner = owner
    }

    constructor(owner: FrameProcessor2) {
        this.processor = owner
    }

    /**
     * Any value reaching this collector counts as a failure, so the upstream flow must emit only
     * orientations to reject; the message embeds the value.
     */
    override suspend fun emit(value: Any?) {
        val processor = this.processor
        if (processor != null) {
            emitOrientation(processor, value as Int)
            return
        }
        val owner = this.owner!!
        SessionFailures.report(
            owner,
            InvalidOptionsException(
                owner.context,
                "Liveness Assurance is currently only supported in portrait orientation (currently: $value)"
            )
        )
    }

    private suspend fun emitOrientation(owner: FrameProcessor2, rotation: Int) {
        val orientation: Orientation = OrientationUtils.resolve(rotation, owner.camera.orientation)
        // Stored before the settings message goes out, so anything reacting to that message
        // already reads the new orientation.
        owner.orientation = orientation
        owner.frameFlow.emit(Message2.CameraSettings(owner.camera.lensFacing, orientation.value))
    }
}
