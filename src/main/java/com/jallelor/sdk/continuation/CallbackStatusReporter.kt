package com.jallelor.sdk.continuation

import json.CacheEntry
import com.jallelor.sdk.SessionFactory
import com.jallelor.sdk.transient_checks.BaseConnectionState

class CallbackStatusReporter(conditions:Set<ConditionType>):BaseConnectionState("is_callback", conditions) {
    override fun process(c: CacheEntry) {
        reportStatus(c)
    }

    private fun reportStatus(c: CacheEntry) {
        // The flag is read anew on each send, so it is never cached from construction.
        c.putBoolean(name, SessionFactory.isCallback())
    }
}
