/*
 * Emits the activity's current orientation through the fourth member of its volatile state,
 * suspending until emit returns.
 */
package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope

internal suspend fun VerificationActivity.applyOrientation(scope: CoroutineScope) {
    val sessionScope = VerificationActivity.getVolatileState(this)
    sessionScope.fourth.emit(orientation)
}
