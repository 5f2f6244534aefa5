package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.crop.ErrorType
import com.jallelor.sdk.ui_interface.SessionScope.Command
import com.jallelor.sdk.utils.ArgUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class EncoderResultCollector(
    private val scope: CoroutineScope,
    private val processor: SessionScope
) : FlowCollector<ErrorType> {

    override suspend fun emit(value: ErrorType) {
        // Tag and message are built here but never written to a log.
        val tag = ArgUtils.tagOf(scope)
        val message = "Received: encoder $value"
        // ExceptionError fails the session with its own exception, while NewErrorType becomes a
        // timeout. Both are sent through processCommands.transition, so the session scope decides what
        // happens next.
        when (value) {
            is ErrorType.ExceptionError -> processor.processCommands.transition(Command.Failed(value.exception))
            is ErrorType.NewErrorType -> processor.processCommands.transition(Command.TimeoutEvent)
        }
    }
}
