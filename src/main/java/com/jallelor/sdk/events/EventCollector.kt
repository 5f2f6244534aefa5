/*
 * Generic over the record type T, so each reporter chooses what createRecord returns for an event.
 */
package com.jallelor.sdk.events

import com.jallelor.sdk.continuation.ConditionType

/**
 * Follows a session's events and builds a record for one: PerformanceTracker's reporters behind it.
 */
interface EventCollector<T> {
    fun createRecord(event: ConditionType): T

    fun onEvent(event: ConditionType)
}
