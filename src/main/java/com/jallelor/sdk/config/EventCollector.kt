package com.jallelor.sdk.config

import com.jallelor.sdk.float_.SensorEvent2
import kotlinx.coroutines.flow.FlowCollector

/** Forwards each emitted event to the owner's current session, if there is one. */
internal class EventCollector(
    private val owner: SessionCoordinator
) : FlowCollector<SensorEvent2> {
    override suspend fun emit(value: SensorEvent2) {
        val ch = owner.channel
        ch.lock()
        // The finally block runs ch.e(null) even when onEvent throws or session is null.
        try { owner.sessionHandle?.onEvent(value) }
        finally { ch.unlock() }
    }
}
