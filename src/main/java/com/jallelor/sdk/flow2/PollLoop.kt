package com.jallelor.sdk.flow2

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

// Pulls from the reader every 300 ms for as long as the job stays active.
internal suspend fun VerificationActivity.v18Loop() {
    // The cast throws ClassCastException if scope is not a Job.
    while ((scope as Job).isActive) {
        // Delay comes first, so the first pull happens only after 300 ms.
        delay(300)
        VerificationActivity.getVolatileState(this).reader.pull(config.payload)
    }
}
