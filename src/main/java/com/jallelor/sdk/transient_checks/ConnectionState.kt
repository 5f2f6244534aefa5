package com.jallelor.sdk.transient_checks

import json.CacheEntry
import com.jallelor.sdk.continuation.ConditionType
import com.jallelor.sdk.state.TimerState

/**
 * Starts the owner's timer on [connectedMode] and stops it on [streamedMode].
 * Once the timer is finished, its value is recorded under this state's name.
 */
class ConnectionState(
    name: String,
    private val owner: TimerState,
    private val connectedMode: ConditionType = ConditionType.Connected,
    private val streamedMode: ConditionType = ConditionType.Streamed,
    supportedEvents: Set<ConditionType> = ConditionType.values().toSet()
) : BaseConnectionState(name, supportedEvents) {

    private fun connect() {
        owner.reset()
    }

    private fun stop() {
        owner.begin()
    }

    override fun process(value: CacheEntry) = attachCallback(value)

    fun onEvent(event: ConditionType) {
        // Once the timer has finished, later events are ignored, so start and stop are never
        // called on it again.
        if (owner.isStarted()) return
        if (event == connectedMode) connect()
        else if (event == streamedMode) stop()
    }

    private fun attachCallback(c: CacheEntry) {
        // Before the timer finishes, processing an entry records nothing, so only a finished value
        // is stored.
        if (owner.isStarted()) {
            c.record(owner.elapsedMillis(), name)
        }
    }
}
