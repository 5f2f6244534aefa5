package com.jallelor.sdk.float_

import com.jallelor.sdk.crop.CameraSetting
import kotlinx.coroutines.CoroutineScope

/**
 * Each call emits a new ExposureLockSetting holding the same fixed enabled value.
 */
internal class EmitFlagCollector(
    private val owner: CameraController2,
    private val enabled: Boolean
) {
    // Pushes the flag into the controller's setting flow, suspending until it is delivered.
    public suspend operator fun invoke(scope: CoroutineScope) {
        owner.flashFlow.emit(CameraSetting.ExposureLockSetting(enabled))
    }
}
