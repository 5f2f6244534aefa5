/*
 * Sends one exception to a camera controller's result flow as a CameraError, wrapping any
 * exception that is not already a CameraException so collectors only receive CameraException
 * values.
 */
package com.jallelor.sdk.float_

import com.jallelor.sdk.core.exception.CameraException
import com.jallelor.sdk.crop.CameraResult

internal class CameraErrorEmitter(
    private val error: Exception,
    private val owner: CameraController2,
) {
    suspend fun emitCameraError() {
        val flow = owner.resultFlow
        // Because error is a private val, the smart cast lets it pass straight into CameraError.
        if (error is CameraException) {
            flow.emit(CameraResult.CameraError(error))
        } else {
            // Any other exception is wrapped in a CameraException with the owner's message
            flow.emit(
                CameraResult.CameraError(
                    CameraException(
                        owner.context,
                        error,
                    )
                )
            )
        }
    }
}
