@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.float_

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class ResumeContinuation(
    private val owner: FrameProcessor,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    /**
     * The fields keep state across suspensions; label records the resume point.
     */
    @JvmField var savedValue: Any? = null
    @JvmField var `L$0`: Any? = null
    @JvmField var `L$1`: Any? = null
    @JvmField var label: Int = 0
    @JvmField var result: Any? = null

    /**
     * Stores the resumed result, then re-enters processState with null arguments so its saved
     * state drives the resume.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit tells the state machine to reuse this continuation.
        label = label or Int.MIN_VALUE
        return owner.processState(null, null, null, this)
    }
}
