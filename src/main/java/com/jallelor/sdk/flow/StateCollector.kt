package com.jallelor.sdk.flow

import com.jallelor.sdk.crop.CountdownState
import com.jallelor.sdk.crop.EventPackage
import com.jallelor.sdk.crop.FeedbackStates.SessionState
import com.jallelor.sdk.utils.ArgUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Collector in two forms: made with a scope and a CaptureSession, it hands each session state to
 * the host on the main dispatcher; made with a FlowSource, it forwards each countdown snapshot to
 * the host as an update event.
 */
internal class StateCollector :
    FlowCollector<Any?> {

    private var scope: CoroutineScope? = null
    private var host: CaptureSession? = null
    private var source: FlowSource? = null

    constructor(scope: CoroutineScope, host: CaptureSession) {
        this.scope = scope
        this.host = host
    }

    constructor(host: FlowSource) {
        this.source = host
    }

    override suspend fun emit(value: Any?) {
        val source = this.source
        if (source != null) {
            emitSnapshot(source, value)
            return
        }
        value as SessionState
        val host = this.host!!
        ArgUtils.describe(scope!!)
        // Each state is handled on the main dispatcher, and emit suspends until handling ends, so
        // states are applied in arrival order.
        withContext(Dispatchers.Main) {
            StateHandlerCoroutine(host, value).handleState()
        }
    }

    // Forwards each snapshot to the host as an update event.
    private fun emitSnapshot(host: FlowSource, value: Any?) {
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
