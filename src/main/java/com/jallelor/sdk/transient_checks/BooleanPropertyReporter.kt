/*
 * Reports whether an ActiveFlag is active, as a boolean under the given name.
 */
package com.jallelor.sdk.transient_checks

import json.CacheEntry
import com.jallelor.sdk.continuation.ConditionType
import com.jallelor.sdk.state.ActiveFlag

internal class BooleanPropertyReporter(
    name: String,
    private val source: ActiveFlag,
    conditions: Set<ConditionType> = ConditionType.values().toSet()
) : BaseConnectionState(name, conditions) {

    override fun process(target: CacheEntry) {
        (target as CacheEntry).report()
    }

    /**
     * The flag is read on each call, so the entry gets its state at processing time.
     */
    private fun CacheEntry.report() = putBoolean(name, source.isActive)
}
