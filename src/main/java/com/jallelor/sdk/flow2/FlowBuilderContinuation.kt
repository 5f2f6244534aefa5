/*
 * Continuation for UnsafeFlowEmitter's suspend invoke: it stores the label and last result, and
 * each resume calls owner.invoke again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.flow2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FlowBuilderContinuation(
    private val owner: UnsafeFlowEmitter,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var label: Int = 0
    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks this continuation as resumed while leaving the lower label
        // bits unchanged.
        this.label = label or Integer.MIN_VALUE
        return owner.invoke(null, this)
    }
}
