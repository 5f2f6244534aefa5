package com.jallelor.sdk.continuation

import json.CacheEntry
import com.jallelor.sdk.state.AtomicCounter
import com.jallelor.sdk.state.Box
import com.jallelor.sdk.transient_checks.TypedPropertySource
import java.util.concurrent.atomic.AtomicInteger

class TotalSentBytesReporter(provider: Box<AtomicCounter>):TypedPropertySource<AtomicCounter>("total_sent_bytes", provider) {
    override fun Any.collect() {
        reportSentBytes(this as CacheEntry)
    }

    private fun reportSentBytes(c: CacheEntry) {
        // Nothing is reported while the counter has not been set
        box.getValue()?.let {
            // counter() must yield an AtomicInteger, or the cast throws; the count is a snapshot
            // taken when sent.
            c.putInt((it.counter as AtomicInteger).get(), name)
        }
    }
}
