/*
 * Keeps the state needed to resume session.processBitmap after it suspends, and re-enters that
 * method with this object when resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.float_

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ProcessBitmapContinuation(
    private val session: ScanSession,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    /**
     * Fields that hold values across a suspension, read back by processBitmap.
     */
    var firstSpill: Any? = null
    var secondSpill: Any? = null
    var label = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit while keeping the state number in the low bits.
        label = label or Integer.MIN_VALUE
        return session.processBitmap(null, null, null, this)
    }
}
