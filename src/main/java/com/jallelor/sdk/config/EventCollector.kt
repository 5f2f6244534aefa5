package com.jallelor.sdk.config

import A9.d_2
import com.jallelor.sdk.float_.SensorEvent2
import kotlinx.coroutines.flow.FlowCollector

/** Forwards each emitted event to the owner's current session, if there is one. */
class EventCollector(
    private val owner: SessionCoordinator
) : FlowCollector<SensorEvent2> {
    override suspend fun emit(value: SensorEvent2) {
        // Throws ClassCastException if the channel is not a d_2.
        val ch = owner.channel as d_2
        ch.d()
        // The finally block runs ch.e(null) even when onEvent throws or session is null.
        try { owner.session?.onEvent(value) }
        finally { ch.e(null) }
    }
}
