/*
 * Turns each view Outcome collected from a flow into a session command: an error becomes Failed
 * with its exception, an event becomes Idle, and a cancellation becomes Canceled by the user.
 */
package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.Canceler
import com.jallelor.sdk.crop.Outcome
import com.jallelor.sdk.utils.ArgUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class ViewEventCollector(
    private val scope: CoroutineScope,
    private val session: SessionScope,
) : FlowCollector<Outcome> {

    override suspend fun emit(value: Outcome) {
        // The tag and message are built, but nothing writes them out.
        val tag = ArgUtils.tagOf(scope)
        val message = "Received: view $value"
        // Each branch calls session.send itself, so the when's value is discarded and an unmatched
        // outcome just falls through to Unit.
        when (value) {
            is Outcome.Error -> session.send(SessionScope.Command.Failed(value.exception))
            is Outcome.Event -> session.send(SessionScope.Command.Idle)
            is Outcome.Cancelled -> session.send(SessionScope.Command.Canceled(Canceler.USER))
            // Idle and Completed send no command.
            else -> Unit
        }
    }
}
