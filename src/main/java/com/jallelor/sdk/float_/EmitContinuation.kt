/*
 * Keeps the suspended state of FlowController.awaitResult and re-enters it on resume; the
 * suppression lets it extend the library-internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.float_

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class EmitContinuation(
    private val owner: FlowController,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var saved0: Any? = null
    var saved1: Any? = null
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stored as a whole Result, so failure as well as success reaches the re-entered call.
        this.result = result
        // Flags the state machine as resumed before re-entering the suspend function
        label = label or Int.MIN_VALUE
        return FlowController.awaitResult(owner, null, null, this)
    }
}
