/*
 * Receives scale-pair events from a flow and, for each one, switches to the main dispatcher, where
 * a ProgressUpdateLambda hands the progress to the owning session.
 */
package com.jallelor.sdk.flow

import com.jallelor.sdk.crop.FlowEvents

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class ChunkCollector(private val owner: FlowSession) : FlowCollector<FlowEvents.ScalePair> {
    override suspend fun emit(progress: FlowEvents.ScalePair) {
        // Progress is reported on the main dispatcher.
        withContext(Dispatchers.Main, ProgressUpdateLambda(owner, progress))
    }
}
