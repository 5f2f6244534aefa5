/*
 * Turns each streamer ResultState collected from a flow into at most one SessionScope command and
 * sends it to the session. A cancelled state is reported as a failure carrying a NetworkException
 * built from the session's context. States with no mapping send nothing.
 */
package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.core.exception.NetworkException
import com.jallelor.sdk.crop.ResultState
import com.jallelor.sdk.crop.ResultState.CancelledState
import com.jallelor.sdk.crop.ResultState.DataState
import com.jallelor.sdk.crop.ResultState.EmptyState
import com.jallelor.sdk.crop.ResultState.ErrorState
import com.jallelor.sdk.crop.ResultState.IdleState
import com.jallelor.sdk.crop.ResultState.LoadingState
import com.jallelor.sdk.crop.ResultState.PayloadState
import com.jallelor.sdk.crop.ResultState.ProgressState
import com.jallelor.sdk.utils.ArgUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class StreamerEventCollector(
    private val scope: CoroutineScope,
    private val session: SessionScope,
) : FlowCollector<ResultState> {

    override suspend fun emit(value: ResultState) {
        // The tag and message are built, but nothing writes them out.
        val tag = ArgUtils.tagOf(scope)
        val message = "Received: streamer $value"
        // The when yields a command or null, and the safe-call let passes only a non-null command
        // to session.send, so an unmatched state is dropped silently. Note that IdleState maps to
        // StartEvent and LoadingState to StopEvent.
        when (value) {
            is IdleState -> SessionScope.Command.StartEvent
            is LoadingState -> SessionScope.Command.StopEvent
            is DataState -> SessionScope.Command.PayloadEvent(value.state)
            is ProgressState -> SessionScope.Command.DoubleValue(value.value)
            is EmptyState -> SessionScope.Command.NullValue
            is PayloadState -> SessionScope.Command.ObjectValue(value.payload)
            is ErrorState -> SessionScope.Command.Failed(value.error)
            is CancelledState -> SessionScope.Command.Failed(
                NetworkException(
                    SessionScope.getContext(session),
                    "Claim timeout, socket disconnected"
                )
            )
            else -> null
        }?.let(session::send)
    }
}
