/*
 * Invoking an instance sends LightingState.Idle through the eventChannel of the FaceFrameProcessor
 * given at construction.
 */
package com.jallelor.sdk.float_

import com.jallelor.sdk.crop.LightingState
import kotlinx.coroutines.CoroutineScope

internal class EmitObjectLambda(
    private val source: FaceFrameProcessor
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        source.eventChannel.emit(LightingState.Idle)
    }
}
