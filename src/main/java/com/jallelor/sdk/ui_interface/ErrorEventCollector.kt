package com.jallelor.sdk.ui_interface

import android.util.Size
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sends [ViewStateModel.Event.ErrorEvent] to the state machine of [viewModel] for every emitted size.
 *
 * @param viewModel Owner of the state machine that gets the transition calls.
 */
class ErrorEventCollector(
    private val viewModel: ViewStateModel
) : FlowCollector<Size> {

    /**
     * The emitted size is never read, so every emission, repeated or not, sends one error event.
     */
    override suspend fun emit(value: Size) {
        viewModel.stateMachine.transition(ViewStateModel.Event.ErrorEvent)
    }
}
