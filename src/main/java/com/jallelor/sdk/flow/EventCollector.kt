package com.jallelor.sdk.flow

import com.jallelor.sdk.crop.CropHelper
import com.jallelor.sdk.crop.FlowEvents
import com.jallelor.sdk.session.AnalysisStatus
import com.jallelor.sdk.utils.ArgUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal class EventCollector(
        private val scope: CoroutineScope,
        private val owner: FlowSession
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast accepts null, and a null value skips the step below, so null emissions are
        // silently ignored; any other non-event type fails with ClassCastException.
        val event = value as FlowEvents.Event?
        if (event != null) {
            // The string derived from the scope is not used further.
            val traceId: String? = ArgUtils.dispatch(arrayOf(scope), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String?
            // Hand the event's status to the owner on the main dispatcher.
            withContext(Dispatchers.Main) {
                // The dispatch result must be an AnalysisStatus, otherwise the cast throws inside
                // withContext.
                owner.sendStatus(CropHelper.dispatch(arrayOf(event), -954263491, 954263492, System.currentTimeMillis().toInt()) as AnalysisStatus)
            }
        }
    }
}
