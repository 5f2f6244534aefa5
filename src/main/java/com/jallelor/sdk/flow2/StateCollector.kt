/*
 * Callable wrapper that forwards the given scope to the owning activity's suspending awaitState.
 */
package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope

internal class StateCollector(private val owner: VerificationActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        owner.awaitState(scope)
    }
}
