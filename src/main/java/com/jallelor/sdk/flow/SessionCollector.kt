package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope

/**
 * Collector in two forms: made with a FlowSession, it feeds the session's chunks to a
 * ChunkCollector when invoked; made with a CaptureSession, it feeds the host's frames to a
 * StateCollector.
 */
internal class SessionCollector : suspend (CoroutineScope) -> Unit {

    private var owner: FlowSession? = null
    private var host: CaptureSession? = null

    constructor(owner: FlowSession) {
        this.owner = owner
    }

    constructor(host: CaptureSession) {
        this.host = host
    }

    private suspend fun collectFlow()
    {
        // Suspends until chunkFlow completes, handing every chunk to a ChunkCollector bound to
        // this owner.
        val owner = this.owner!!
        owner.chunkFlow().collect(ChunkCollector(owner))
    }
    override suspend fun invoke(scope: CoroutineScope) {
        collectFlow()
    }

    /**
     * Suspends until the host's frame flow completes, feeding each frame to a StateCollector.
     */
    suspend fun CoroutineScope.collectFrames() {
        val host = this@SessionCollector.host!!
        CaptureSession.frames(host).collect(
            StateCollector(this, host)
        )
    }
}
