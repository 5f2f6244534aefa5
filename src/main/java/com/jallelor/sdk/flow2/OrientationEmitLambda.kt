package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope as F_2
import com.jallelor.sdk.utils.AnyMutableStateFlow as d0

internal class OrientationEmitLambda(private val outer: VerificationActivity) {
    suspend operator fun invoke(scope: F_2) {
        val session = VerificationActivity.getVolatileState(outer)
        if (session == null) {
            throw UninitializedPropertyAccessException("")
        }

        // Publishes the current orientation to the session's state holder
        val state = session.fourth as d0
        val orientation = outer.getOrientation()
        state.value = orientation
    }
}
