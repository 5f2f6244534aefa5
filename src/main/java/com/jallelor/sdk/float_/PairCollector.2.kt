package com.jallelor.sdk.float_

import com.jallelor.sdk.cameray.CameraFrameInfo
import com.jallelor.sdk.session2.FlowSource as SessionParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class PairCollector(private val owner: FlowController, private val scope: CoroutineScope) : FlowCollector<Pair<SessionParams, CameraFrameInfo>> {
    override suspend fun emit(value: Pair<SessionParams, CameraFrameInfo>) {
        val sessionParams = value.component1()
        val frameInfo = value.component2()
        FlowController.collectPair(this.owner, sessionParams, frameInfo)

        // With no collect job on the owner, the pair is stored but not forwarded.
        if (FlowController.getCollectJob(this.owner) == null) {
            return
        }

        // Launched in scope so emit returns without waiting for the forwarding to finish.
        this.scope.launch(block = CollectForwardingLambda(this.owner))
    }
}
