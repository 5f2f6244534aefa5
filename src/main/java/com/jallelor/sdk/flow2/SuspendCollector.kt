/*
 * Dispatches a UiEvent to the given VerificationActivity: Reset emits true into progressFlow,
 * Placeholder calls resetChar, and UpdateUI passes the event's list to updateSessionList.
 */
package com.jallelor.sdk.flow2

import com.jallelor.sdk.crop.UiEvent
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.collectProgress(uiEvent: UiEvent, session: VerificationActivity) {
    // Because the Reset branch calls emit, which is a suspend call, this function can only be
    // called from a coroutine.
    when (uiEvent) {
        is UiEvent.Reset -> session.progressFlow.emit(true)
        is UiEvent.Placeholder -> VerificationActivity.resetChar(session)
        is UiEvent.UpdateUI -> session.updateSessionList(uiEvent.list)
    }
}
