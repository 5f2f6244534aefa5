package com.jallelor.sdk.config

import kotlinx.coroutines.CoroutineScope

// Coroutine body run in the given scope: runs the coordinator's session.
internal suspend fun SessionCoordinator.SuspendLambdaAction(
    scope: CoroutineScope,
) {
    // Returns only after runSessionBody returns; any exception it throws reaches the caller.
    runSessionBody()
}
