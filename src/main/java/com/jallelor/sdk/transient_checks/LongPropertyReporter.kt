/*
 * Writes a TimedFlag's timestamp into a CacheEntry under the given name, but only while that flag
 * is enabled.
 */
package com.jallelor.sdk.transient_checks

import json.CacheEntry
import com.jallelor.sdk.continuation.ConditionType
import com.jallelor.sdk.state.TimedFlag

internal class LongPropertyReporter(
    name: String,
    var source: TimedFlag,
    conditions: Set<ConditionType> = ConditionType.values().toSet()
) : BaseConnectionState(name, conditions) {

    override fun process(target: CacheEntry) {
        (target as CacheEntry).report()
    }

    private fun CacheEntry.report() {
        // When the flag is disabled, this reporter leaves the entry untouched. Because source is a
        // var, the flag checked is whichever one is assigned at processing time.
        if (source.isEnabled) {
            putLong(source.timestamp, name)
        }
    }
}
