package com.jallelor.sdk.float_

import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.crop.Message2
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.utils.OrientationUtils
import com.jallelor.sdk.utils.ScopeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each incoming rotation into a camera settings message on the owner's frameFlow.
 */
internal class OrientationCollector(
    private val owner: FrameProcessor2
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        emitOrientation(value)
    }

    private suspend fun emitOrientation(rotation: Int) {
        val orientation: Orientation = OrientationUtils.resolve(rotation, owner.camera.orientation)
        // Stored before the settings message goes out, so anything reacting to that message
        // already reads the new orientation.
        owner.mOrientation = orientation
        owner.frameFlow.emit(Message2.CameraSettings(owner.camera.lensFacing, orientation.value))
    }
}

internal class FaceFeatureJob(
    private val owner: FrameProcessor2,
    private val feature: FaceFeature?
) {

    suspend fun processFeature(coroutineScope: CoroutineScope) {
        val tag = ScopeUtils.describe(coroutineScope)
        val message = "FACE ${feature ?: "not found"}"
        // A null feature is emitted too, so collectors of stateFlow also hear when no face was
        // found.
        owner.stateFlow.emit(feature)
    }
}
