package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope

internal class SessionCollector(private val owner: FlowSession) : suspend (CoroutineScope) -> Unit {

    private suspend fun collectFlow()
    {
        // Suspends until chunkFlow completes, handing every chunk to a ChunkCollector bound to
        // this owner.
        owner.chunkFlow().collect(ChunkCollector(owner))
    }
    override suspend fun invoke(scope: CoroutineScope) {
        collectFlow()
    }

}
