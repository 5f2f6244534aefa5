@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.jallelor.sdk.float_

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation state of [CaptureSession3.resume]: stores the result, sets bit 31 of the label
 * and calls resume again.
 */
internal class ResumeState(
    private val session: CaptureSession3,
    continuation: Continuation<in ResumeState>?,
) : ContinuationImpl(continuation as Continuation<Any?>?) {

    @JvmField
    var label: Int = 0

    var result: Result<Any?> = Result.success(null)

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Bit 31 marks this call to resume as a resumption of this state rather than a fresh call.
        label = label or Integer.MIN_VALUE  // 0x80000000
        return CaptureSession3.resumeCapture(session, this)
    }
}
