package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope as F_2

internal class FinishLambda(private val host: VerificationActivity) {
    suspend operator fun invoke(scope: F_2) {
        // Ends the host activity, which closes the verification screen.
        host.finish()
    }
}
