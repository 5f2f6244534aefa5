/*
 * Routes lighting states from a flow to the host controller. Exposure-lock, active and idle states
 * become calls on host.cameraController. A lighting error is wrapped in a CameraException built
 * with host.context and emitted as a CameraError on host.resultFlow.
 */
package com.jallelor.sdk.float_

import com.jallelor.sdk.core.exception.CameraException
import com.jallelor.sdk.crop.CameraResult
import com.jallelor.sdk.crop.LightingState
import com.jallelor.sdk.crop.LightingState.Active
import com.jallelor.sdk.crop.LightingState.ExposureLocked
import com.jallelor.sdk.crop.LightingState.Idle
import com.jallelor.sdk.crop.LightingState.LightingError
import kotlinx.coroutines.flow.FlowCollector

internal class CameraStateCollector(
    private val host: CameraController2,
) : FlowCollector<LightingState> {
    override suspend fun emit(value: LightingState) {
        // Only the error case writes to resultFlow. The other three cases act on cameraController
        // directly.
        when (value) {
            is ExposureLocked -> host.cameraController.setExposureLock(value.isExposureLocked())
            is Active -> host.cameraController.onActive()
            is Idle -> host.cameraController.onIdle()
            is LightingError -> host.resultFlow.emit(
                CameraResult.CameraError(
                    CameraException(host.context, value.getThrowable())
                )
            )
        }
    }
}
