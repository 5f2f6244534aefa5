/*
 * Routes each emitted pair according to the constructor used. With a SensorSampler, it resets the
 * sampler and starts sampling with the Long period when the flag is true. Otherwise it hands the
 * session parameters and frame info to the FlowController. If the controller then has a collect
 * job, it launches a forwarding coroutine in the given scope.
 */
package com.jallelor.sdk.float_

import com.jallelor.sdk.cameray.CameraFrameInfo
import com.jallelor.sdk.session2.FlowSource
import kotlin.Pair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Pair collector in two forms: made with a [SensorSampler], it takes (period, flag) pairs; made with a
 * [FlowController] and a scope, it takes (session parameters, frame info) pairs.
 */
class PairCollector : FlowCollector<Pair<Any?, Any?>> {
    private var outer: SensorSampler? = null
    private var owner: FlowController? = null
    private var scope: CoroutineScope? = null

    constructor(outer: SensorSampler) {
        this.outer = outer
    }

    constructor(owner: FlowController, scope: CoroutineScope) {
        this.owner = owner
        this.scope = scope
    }

    override suspend fun emit(value: Pair<Any?, Any?>) {
        val outer = this.outer
        // A null outer means the second constructor built this object, so owner and scope are set
        // and the !! in emitPair hold; elements of other types fail the casts.
        if (outer == null) {
            emitPair(value.component1() as FlowSource, value.component2() as CameraFrameInfo)
            return
        }
        with(outer) {
            // The reset runs before the flag check on every pair, so a false flag still resets.
            SensorSampler.reset(this)
            if (value.second as Boolean) {
                SensorSampler.startSampling(this, value.first as Long)
            }
        }
    }

    private fun emitPair(sessionParams: FlowSource, frameInfo: CameraFrameInfo) {
        val owner = this.owner!!
        FlowController.collectPair(owner, sessionParams, frameInfo)

        if (FlowController.getCollectJob(owner) == null) {
            return
        }

        this.scope!!.launch(block = CollectForwardingLambda(owner))
    }
}
