/*
 * A flow collector that passes each received CameraSetting to the owner's detectorState, choosing
 * the target method by the setting's subtype.
 */
package com.jallelor.sdk.float_

import com.jallelor.sdk.crop.CameraSetting
import com.jallelor.sdk.crop.CameraSetting.ExifDataSetting
import com.jallelor.sdk.crop.CameraSetting.ExposureLockSetting
import com.jallelor.sdk.crop.CameraSetting.FocalLengthSetting
import kotlinx.coroutines.flow.FlowCollector

internal class EventEmitter(private val owner: FaceFrameProcessor) : FlowCollector<CameraSetting> {
    override suspend fun emit(value: CameraSetting) {
        // Settings that arrive while detectorState is null are dropped by the ?. call, and
        // subtypes other than the three listed also fall through with no effect.
        when (value) {
            is ExifDataSetting -> owner.detectorState?.setErrorListener(value.exifData)
            is FocalLengthSetting -> owner.detectorState?.applyThreshold(value.focalLength)
            is ExposureLockSetting -> owner.detectorState?.applyEnabled(value.isLocked)
            else -> {}
        }
    }
}
