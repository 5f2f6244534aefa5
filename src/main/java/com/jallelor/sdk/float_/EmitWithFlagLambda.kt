/*
 * Invoking an instance sends LightingState.ExposureLocked through the given FaceFrameProcessor's
 * eventChannel, carrying the flag fixed at construction.
 */
package com.jallelor.sdk.float_

import com.jallelor.sdk.crop.LightingState
import kotlinx.coroutines.CoroutineScope

internal class EmitWithFlagLambda(
    private val source: FaceFrameProcessor,
    private val flag: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        source.eventChannel.emit(LightingState.ExposureLocked(flag))
    }
}
