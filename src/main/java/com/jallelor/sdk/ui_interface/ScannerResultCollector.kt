/*
 * Collects scanner results from a flow and turns each one into a Failed command sent through the
 * session scope's processCommands.transition.
 */
package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.crop.Result2
import com.jallelor.sdk.ui_interface.SessionScope.Command
import com.jallelor.sdk.utils.ArgUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class ScannerResultCollector(
    private val scope: CoroutineScope,
    private val processor: SessionScope
) : FlowCollector<Result2> {

    override suspend fun emit(value: Result2) {
        // Tag and message are built here but never written to a log.
        val tag = ArgUtils.tagOf(scope)
        val message = "Received: scanner $value"
        // The cast assumes only Result2.Failure values reach this collector; any other Result2
        // value makes the cast throw ClassCastException before a command is sent.
        processor.processCommands.transition(Command.Failed((value as Result2.Failure).exception))
    }
}
