package com.jallelor.sdk.flow2

import com.jallelor.sdk.core.exception.CameraPermissionException
import com.jallelor.sdk.crop.Outcome
import kotlinx.coroutines.CoroutineScope as F_2

/** Emits a camera-permission failure, built from the owner, to the owner's outcome flow. */
internal class CameraPermissionFailureEmitter(private val owner: VerificationActivity) {
    /**
     * Declared as an extension on F_2, so it can only be called with an F_2 receiver in scope; the
     * receiver itself is never read.
     */
    suspend operator fun F_2.invoke() {
        VerificationActivity.getVolatileState(owner).outputB.emit(
            Outcome.Error(
                CameraPermissionException(owner)
            )
        )
    }
}
