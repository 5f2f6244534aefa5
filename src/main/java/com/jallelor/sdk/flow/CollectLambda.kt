package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Suspends until the state flow completes; each emitted state goes to a StateCollector bound to
 * this receiver and outer.
 */
internal suspend fun CoroutineScope.collectFlow(outer: CaptureSession) {
    stateFlow(outer).collect(StateCollector(this, outer))
}

// Collects the host's flow, skipping repeated values, into a FlowEmitter bound to the launching scope.
internal class CollectLambda(
    private val host: FlowSource,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Equal consecutive requests, as judged by RequestEqualityFn, are dropped, so one session
        // starts per distinct request.
        val flow = FlowSource.flow(host)
            .distinctUntilChanged(RequestEqualityFn)
        // Collection suspends until the flow completes or the scope is cancelled.
        flow.collect(FlowEmitter(scope, host))
    }
}
