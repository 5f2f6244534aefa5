/*
 * Gets a session from SessionFactory.dispatch and hands it directly to applyResult on this
 * activity.
 */
package com.jallelor.sdk.flow2

import com.jallelor.sdk.SessionFactory
import kotlinx.coroutines.CoroutineScope

internal suspend fun VerificationActivity.startSession(scope: CoroutineScope) {
    val session = SessionFactory.dispatch()
    applyResult(session)
}
