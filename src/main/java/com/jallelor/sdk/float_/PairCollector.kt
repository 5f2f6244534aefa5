package com.jallelor.sdk.float_

import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector

class PairCollector(
    private val outer: SensorSampler
) : FlowCollector<Pair<Long, Boolean>> {
    /**
     * Every emission first clears the sampler, so a false flag stops sampling and a true flag
     * restarts it with the new Long value.
     */
    override suspend fun emit(value: Pair<Long, Boolean>) {
        with(outer) {
            reset()
            if (value.second) {
                startSampling(value.first)
            }
        }
    }
}
