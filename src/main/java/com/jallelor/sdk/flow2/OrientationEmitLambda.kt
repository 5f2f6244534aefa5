package com.jallelor.sdk.flow2

import r9.F_2
import v9.d0

internal class OrientationEmitLambda(private val outer: VerificationActivity) {
    suspend operator fun invoke(scope: F_2) {
        val session = outer.getVolatileState()
        if (session == null) {
            throw UninitializedPropertyAccessException("")
        }

        // Publishes the current orientation to the session's state holder
        val state = session.getOrientationFlow() as d0
        val orientation = outer.getOrientation()
        state.h(orientation)
    }
}
