/*
 * Suspending callable that calls finish() on the host; its scope argument is unused.
 */
package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope

internal class FinishLambda(private val host: VerificationActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        host.finish()
    }
}
