package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until the host's frame flow completes, feeding each frame to a StateCollector.
 */
internal class SessionCollector(
    private val host: CaptureSession,
) {

    suspend fun CoroutineScope.collectFrames() {
        CaptureSession.frames(host).collect(
            StateCollector(host)
        )
    }
}
