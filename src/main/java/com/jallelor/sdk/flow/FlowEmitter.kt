/*
 * Collects flow values, and for each non-null target state posts a starting event to the host,
 * then runs a session for that state on the main dispatcher, suspending the collector until the
 * session returns.
 */
package com.jallelor.sdk.flow

import com.jallelor.sdk.crop.FeedbackStates
import com.jallelor.sdk.crop.EventPackage
import com.jallelor.sdk.utils.ArgUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class FlowEmitter(
    private val scope: CoroutineScope,
    private val host: FlowSource,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Null values are skipped, and any non-null value that is not a Target makes this cast
        // throw.
        val state = value as FeedbackStates.Target?
        if (state != null) {
            ArgUtils.describe(scope)
            // This is posted before the switch to the main thread, so the host sees Starting
            // before the session begins.
            host.post(EventPackage.EventHost.Starting)
            // The session itself runs on the main thread.
            withContext(
                Dispatchers.Main,
                SessionCoroutine(host, state, null) as suspend (CoroutineScope) -> Unit,
            )
        }
    }
}
