package com.jallelor.sdk.continuation

import json.CacheEntry
import json.JsonArray
import com.jallelor.sdk.transient_checks.BaseConnectionState
import com.jallelor.sdk.utils.ExecutorFactory

class StackTraceCollector(conditions:Set<ConditionType>):BaseConnectionState("stacktrace", conditions) {
    override fun process(c: CacheEntry) { reportStackTrace(c) }

    private fun reportStackTrace(c:CacheEntry) {
        // Nothing is reported when no stack trace is available
        ExecutorFactory.currentStackTrace()?.let {
            // Each frame is stored as its text form, in returned order; value comes before the key
            // here.
            c.put(JsonArray(it.map { e -> e.toString() }),name)
        }
    }
}
