package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

internal class CollectFlow(private val owner: FlowSession) {

    suspend fun collect(context: CoroutineScope) {
        val source = owner.sessionFlow()
        val predicate = PairComparator
        // Equal consecutive values, as judged by the comparator, are dropped before collecting.
        source.distinctUntilChanged(predicate)
            .collect(EmitWrapper(context, owner))
    }
}
