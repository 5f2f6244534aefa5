@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.float_

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [CaptureSession.awaitPreview]: stores the resumed result, flags the label and calls the
 * method again.
 */
private class SuspendContinuation(
    private val host: CaptureSession,
    uCont: Continuation<Any?>
) : ContinuationImpl(uCont) {
    var local0: Any? = null
    var local1: Any? = null
    var savedState: Any? = null
    var label: Int = 0
    var result: Any? = null

    public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        result = `$result`.value
        // Setting the sign bit marks this as a resumption, so awaitPreview can tell it apart from
        // a fresh call.
        label = label or Int.MIN_VALUE

        return host.awaitPreview(null, this)
    }
}
