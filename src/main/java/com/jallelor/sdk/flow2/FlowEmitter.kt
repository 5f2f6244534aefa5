package com.jallelor.sdk.flow2

import com.jallelor.sdk.crop.UiEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class FlowEmitter(private val outer: VerificationActivity): FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The cast throws ClassCastException for any value that is not a UiEvent, ending the flow.
        value as UiEvent
        // Handling runs on Dispatchers.Main, suspending emission until it finishes.
        withContext(
            Dispatchers.Main,
            SuspendCollector(
                value,
                outer
            )
        )
    }
}
