package com.jallelor.sdk.flow

import com.jallelor.sdk.crop.CountdownState
import com.jallelor.sdk.crop.EventPackage
import kotlinx.coroutines.flow.FlowCollector

// Forwards each snapshot to the host as an update event.
class StateCollector(private val host: FlowSource) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The cast has no null check, so a null or other value throws instead of being skipped.
        val state = value as CountdownState.Snapshot
        host.post(
            EventPackage.EventHost.Update(
                state.title(),
                state.elapsed(),
                state.text(),
            ),
        )
    }
}
