package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope as F_2

/**
 * Suspends until the state flow completes; each emitted state goes to a StateCollector bound to
 * this receiver and outer.
 */
internal suspend fun F_2.collectFlow(outer: CaptureSession) {
    stateFlow(outer).collect(StateCollector(this, outer))
}
