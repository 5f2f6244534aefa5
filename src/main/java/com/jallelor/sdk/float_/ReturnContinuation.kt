/*
 * Holds the suspended state of FrameProcessor.emitResult, namely saved locals, the resume label
 * and the last result; on resumption it records the result, flags the label and re-runs emitResult
 * with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.float_

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class ReturnContinuation(
    private val owner: FrameProcessor,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField var savedValue: Any? = null
    @JvmField var `L$0`: Any? = null
    @JvmField var `L$1`: Any? = null
    @JvmField var label: Int = 0
    @JvmField var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit tells the state machine to reuse this continuation.
        label = label or Int.MIN_VALUE
        // Whatever emitResult returns, a final value or the suspension marker, goes back to
        // whoever resumed this continuation.
        return owner.emitResult(this)
    }
}
