package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.crop.CameraResult
import com.jallelor.sdk.ui_interface.SessionScope.Command
import com.jallelor.sdk.utils.ArgUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class CameraResultCollector(
    private val scope: CoroutineScope,
    private val processor: SessionScope
) : FlowCollector<CameraResult> {

    override suspend fun emit(value: CameraResult) {
        // Tag and message are built here but never written to a log.
        val tag = ArgUtils.tagOf(scope)
        val message = "Received: camera $value"
        // Only CameraError sends a command. Any other CameraResult is ignored.
        when (value) {
            is CameraResult.CameraError -> processor.processCommands.transition(Command.Failed(value.exception))
            else -> {}
        }
    }
}
