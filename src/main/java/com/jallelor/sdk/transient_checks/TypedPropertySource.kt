package com.jallelor.sdk.transient_checks

import com.jallelor.sdk.continuation.ConditionType
import com.jallelor.sdk.state.Box
import json.CacheEntry

/**
 * Shared base for reporters reading a Box of type T; by default all ConditionType values apply.
 * Each reporter writes its value into the entry it is given through collect.
 */
abstract class TypedPropertySource<T>(
    name: String,
    val box: Box<T>,
    set: Set<ConditionType> = ConditionType.values().toSet()
) : BaseConnectionState(name, set) {

    abstract fun Any.collect()

    override fun process(item: CacheEntry) {
        item.collect()
    }
}
