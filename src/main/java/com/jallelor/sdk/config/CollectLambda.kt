package com.jallelor.sdk.config

import kotlinx.coroutines.CoroutineScope as F_2

/** Collects the owner's data source into an [EventCollector]. */
internal class CollectLambda(
    private val owner: SessionCoordinator
) : suspend (F_2) -> Unit {

    override suspend fun invoke(p1: F_2) {
        // Suspends until dataSource completes; each invocation collects with a new EventCollector.
        owner.dataSource.collect(EventCollector(owner))
    }
}
