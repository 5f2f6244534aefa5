/*
 * Collects the session's flow, passing each value to an EmitWrapper that is given the running
 * coroutine scope and the session.
 */
package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope

internal class SessionLambda(
    private val owner: FlowSession
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        owner.sessionFlow().collect(EmitWrapper(coroutineScope, owner))
    }
}
