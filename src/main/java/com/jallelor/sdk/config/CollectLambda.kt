package com.jallelor.sdk.config

import kotlinx.coroutines.CoroutineScope

/** Collects the owner's data source into an [EventCollector]. */
internal class CollectLambda(
    private val owner: SessionCoordinator
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // Suspends until dataSource completes; each invocation collects with a new EventCollector.
        owner.dataSource.collect(EventCollector(owner))
    }
}
