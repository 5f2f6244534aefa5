/*
 * Reads the activity's volatile session state and sets the flow held in that session's fourth
 * component to the activity's current orientation.
 */
package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope
import com.jallelor.sdk.utils.AnyMutableStateFlow

internal class OrientationEmitLambda(private val outer: VerificationActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val session = VerificationActivity.getVolatileState(outer)
        // With no session, the call fails with an empty-message exception and sets no value.
        if (session == null) {
            throw UninitializedPropertyAccessException("")
        }

        // Publishes the current orientation to the session's state holder
        val state = session.fourth as AnyMutableStateFlow
        val orientation = outer.getOrientation()
        state.value = orientation
    }
}
