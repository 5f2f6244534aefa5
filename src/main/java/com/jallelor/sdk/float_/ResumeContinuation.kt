@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.float_

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation in two forms: made with an [EmitCollector], it stores the result, marks the label and resumes that
 * collector's suspending dispatch; made with a [FrameProcessor], it stores the result, marks the label and re-enters
 * processState with null arguments so its saved state drives the resume.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class ResumeContinuation : ContinuationImpl {
    /**
     * The fields keep state across suspensions; label records the resume point.
     */
    @JvmField
    var `L$0`: Any? = null
    @JvmField var `L$1`: Any? = null
    @JvmField var savedValue: Any? = null
    var label = 0
    var result: Any? = null
    private var host: EmitCollector? = null
    private var owner: FrameProcessor? = null

    constructor(host: EmitCollector, continuation: Continuation<Any?>?) : super(continuation) {
        this.host = host
    }

    constructor(owner: FrameProcessor, continuation: Continuation<Any?>?) : super(continuation) {
        this.owner = owner
    }

    override fun invokeSuspend(o: Result<Any?>): Any? {
        val owner = this.owner
        if (owner != null) {
            // Stores the resumed result, then re-enters processState with null arguments so its
            // saved state drives the resume.
            this.result = o
            // Sign bit tells the state machine to reuse this continuation.
            label = label or Int.MIN_VALUE
            return owner.processState(null, null, null, this)
        }
        // The resume value is unwrapped from Result before dispatch.
        return dispatch(arrayOf<Any?>(this, o.value), 1133915856, -1133915856, System.identityHashCode(this))
    }

    companion object {
        private var finallyState = 1
        private var packageState = 0

        @JvmStatic
        fun dispatch(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
            return resumeState(os)
        }

        private fun resumeState(os: Array<Any?>): Any? {
            val o = os[0] as ResumeContinuation
            val o1 = os[1]
            val state = finallyState + 11
            packageState = state % 128
            val odd = state % 2 != 0
            // The result must be stored before re-entering dispatch, which reads it from this
            // continuation.
            o.result = o1
            // Setting the sign bit of label tells EmitCollector's dispatch that it is resuming a
            // suspended call rather than starting a new one.
            o.label = o.label or Int.MIN_VALUE
            // Passing this continuation as the third element lets the host continue from the saved
            // label instead of allocating a new continuation.
            val value = EmitCollector.dispatch(
                arrayOf<Any?>(o.host, null, o),
                129590904,
                -129590904,
                System.identityHashCode(o.host)
            )
            if (odd) {
                throw ArithmeticException("/ by zero")
            }
            return value
        }
    }
}
