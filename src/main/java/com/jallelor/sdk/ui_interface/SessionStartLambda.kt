package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.videoconfig.CodecSelector
import kotlinx.coroutines.CoroutineScope

/** Publishes the command's session parameters and codec selector, then marks the session as started. */
private suspend fun CoroutineScope.startSession(scope: SessionScope, command: SessionScope.Command) {
    // The cast throws ClassCastException for any other Command subtype, so callers must pass only
    // a PayloadEvent.
    command as SessionScope.Command.PayloadEvent
    SessionScope.getSession(scope).sessionParamsFlow().emit(command.getSessionParams())
    SessionScope.getSession(scope).codecSelectorFlow().emit(CodecSelector(command.getPayload().getTokenStore()))
    // Emitted last so collectors see params and codec selector before started becomes true.
    SessionScope.getSession(scope).startedFlow().emit(true)
}
