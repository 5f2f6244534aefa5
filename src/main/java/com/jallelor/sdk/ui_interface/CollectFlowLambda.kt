package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.crop.UiEvent
import kotlinx.coroutines.CoroutineScope

/* Emits the placeholder event into the session's event flow. */
private suspend fun CoroutineScope.collectFlowLambda(host: SessionScope) {
    val flow = SessionScope.getSession(host).eventFlow()
    // Placeholder is emitted after the session flow is obtained, suspending if needed.
    flow.emit(UiEvent.Placeholder)
}
