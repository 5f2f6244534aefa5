/*
 * Publishes a crop rectangle to the provider's state, then emits detector events.
 */
package com.jallelor.sdk.float_

import android.graphics.Rect
import android.graphics.RectF

import com.jallelor.sdk.device.ConditionChecker
import com.jallelor.sdk.crop.CropRect
import com.jallelor.sdk.crop.FlowEvents

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun CoroutineScope.collectFrames(provider: CaptureSession,bounds: Rect, clipBounds: RectF) {
    // State is set before any emit, so collectors reacting to the events already read the new crop
    // rect.
    val flowCounter = getStateSource(provider)
    (flowCounter as MutableStateFlow<Any?>).value = CropRect(bounds, clipBounds)

    val detector = getDetector(provider)
    detector.emit(FlowEvents.FlowEvent.Completion(false))

    // When the check is false, only Completion is emitted.
    val condition = ConditionChecker.check(getSwitcher(provider))
    if (condition) {
        detector.emit(FlowEvents.FlowEvent.Signal)
    }
}
