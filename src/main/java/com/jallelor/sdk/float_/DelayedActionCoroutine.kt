/*
 * Cancellable suspending callback that releases its session after a fixed pause.
 */
package com.jallelor.sdk.float_

import com.jallelor.sdk.capture.CaptureSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Waits three seconds, then releases the session.
internal class DelayedActionCoroutine(
    private val graph: CaptureSession
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Delay is cancellable, so cancelling the scope during the wait throws and the release
        // never runs.
        delay(3000L)
        CaptureSession.release(graph)
    }
}
