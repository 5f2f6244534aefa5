package com.jallelor.sdk.config

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.resource(coordinator: SessionCoordinator, kind: Feedback.FeedbackKind) {
    // Held for the whole call and released even when the session throws
    val lock = coordinator.channel
    lock.lock()
    try {
        // With no session the call is skipped, but the lock is still taken and released.
        coordinator.sessionHandle?.emit(kind)
    } finally {
        lock.unlock()
    }
}
