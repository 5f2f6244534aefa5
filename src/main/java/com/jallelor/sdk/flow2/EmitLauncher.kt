/*
 * Signals a camera-permission failure: invoking it suspends while emitting an Outcome.Error,
 * wrapping an exception built from the owning activity, onto outputB.
 */
package com.jallelor.sdk.flow2

import com.jallelor.sdk.core.exception.CameraPermissionException
import com.jallelor.sdk.crop.Outcome
import kotlinx.coroutines.CoroutineScope

internal class EmitLauncher(private val owner: VerificationActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        VerificationActivity.getVolatileState(owner).outputB.emit(Outcome.Error(CameraPermissionException(owner)))
    }
}
