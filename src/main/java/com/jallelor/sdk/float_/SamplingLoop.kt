/*
 * A suspend lambda class the sampler launches as its loop; invoke collects the data source until
 * that coroutine is cancelled, handling one event at a time.
 */
package com.jallelor.sdk.float_

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The sampler's running loop: each sensor event its data source publishes goes into the current
 * time window (SensorSampler2.handleSample); the loop ends when the sampling job is cancelled.
 */
internal class SamplingLoop(
    private val sampler: SensorSampler2,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Events of any other type are skipped, so only SensorEvent2 values reach handleSample.
        sampler.dataSource.collect { event ->
            if (event is SensorEvent2) sampler.handleSample(event)
        }
    }
}
