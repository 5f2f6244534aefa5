package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

// Launched block that switches the flash flag off.
internal class FlagResetLambda(
    private val verificationActivity: VerificationActivity
) : suspend (CoroutineScope) -> Unit {

    /**
     * Casts the activity's flash flow to MutableStateFlow and calls h(false), so the flag ends up false however
     * often this runs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (VerificationActivity.getFlashEnabledFlow(verificationActivity) as MutableStateFlow<Any?>).value = false
    }
}
