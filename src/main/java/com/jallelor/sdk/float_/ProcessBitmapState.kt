/*
 * Carries CaptureSession3.processBitmap's state across suspensions: a label, two untyped slots and
 * the last result. On resumption it stores the result, flags the label, and re-enters
 * processBitmap with null arguments and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.jallelor.sdk.float_

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation state of [CaptureSession3.processBitmap]. */
internal class ProcessBitmapState(
    private val session: CaptureSession3,
    continuation: Continuation<in ProcessBitmapState>?,
) : ContinuationImpl(continuation as Continuation<Any?>?) {

    @JvmField
    var `L$0`: Any? = null

    @JvmField
    var `L$1`: Any? = null

    @JvmField
    var label: Int = 0

    var result: Result<Any?> = Result.success(null)

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting bit 31 makes the label negative and keeps its low bits, so label 1 becomes
        // 0x80000001.
        label = label or Integer.MIN_VALUE  // 0x80000000
        return session.processBitmap(null, null, null, this)
    }
}
