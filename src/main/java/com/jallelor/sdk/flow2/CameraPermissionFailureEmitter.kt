package com.jallelor.sdk.flow2

import com.jallelor.sdk.core.exception.CameraPermissionException
import com.jallelor.sdk.crop.Outcome
import kotlinx.coroutines.CoroutineScope

/** Emits a camera-permission failure, built from the owner, to the owner's outcome flow. */
internal class CameraPermissionFailureEmitter(private val owner: VerificationActivity) {
    /**
     * Declared as an extension on CoroutineScope, so it can only be called with an CoroutineScope receiver in scope; the
     * receiver itself is never read.
     */
    suspend operator fun CoroutineScope.invoke() {
        VerificationActivity.getVolatileState(owner).outputB.emit(
            Outcome.Error(
                CameraPermissionException(owner)
            )
        )
    }
}
