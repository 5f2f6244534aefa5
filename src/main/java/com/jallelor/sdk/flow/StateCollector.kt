package com.jallelor.sdk.flow

import com.jallelor.sdk.crop.FeedbackStates.SessionState
import com.jallelor.sdk.utils.ArgUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class StateCollector(
    private val scope: CoroutineScope,
    private val host: CaptureSession
) :
    FlowCollector<SessionState> {
    override suspend fun emit(value: SessionState) {
        ArgUtils.describe(scope)
        // Each state is handled on the main dispatcher, and emit suspends until handling ends, so
        // states are applied in arrival order.
        withContext(Dispatchers.Main) {
            StateHandlerCoroutine(host, value).handleState()
        }
    }
}
