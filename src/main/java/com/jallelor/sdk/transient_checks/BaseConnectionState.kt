/*
 * Base for named consumers of cache entries that accept only the given condition types, all of
 * them by default.
 */
package com.jallelor.sdk.transient_checks

import json.CacheEntry
import com.jallelor.sdk.continuation.ConditionType

abstract class BaseConnectionState(
    val name: String,
    private val supportedEvents: Set<ConditionType> = ConditionType.values().toSet()
) : ValueConsumer<CacheEntry> {

    fun supports(event: ConditionType) = supportedEvents.contains(event)
}
