package com.jallelor.sdk.config

import A9.d_2
import r9.F_2

internal suspend fun F_2.resource(coordinator: SessionCoordinator, kind: Feedback.FeedbackKind) {
    // Held for the whole call and released even when the session throws
    val lock = coordinator.channel as d_2
    lock.d()
    try {
        // With no session the call is skipped, but the lock is still taken and released.
        coordinator.session?.dataSource(kind)
    } finally {
        lock.e(null)
    }
}
