package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope as F_2
import v9.e_2
import v9.j_2

internal class CollectFlow(private val owner: FlowSession) {

    suspend fun collect(context: F_2) {
        val source = owner.sessionFlow()
        // A source of any other type is always wrapped before collecting.
        val cachedAdapter = source as? e_2<*>
        val predicate = FlowSession.PairComparator
        // Reuse the source when it already filters with the default key selector and the same comparator
        (cachedAdapter
            ?.let {
                // Reference equality (===) on both fields, so an equal but distinct comparator or
                // key selector still gets a fresh wrapper.
                it.takeIf { f -> f.b === j_2.a && f.c === predicate }
                    ?: e_2(source, predicate)
            } ?: e_2(source, predicate))
            .collect(OwnerCollector(context, owner))
    }
}
