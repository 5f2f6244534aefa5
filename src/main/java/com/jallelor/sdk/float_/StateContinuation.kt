@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.jallelor.sdk.float_

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StateContinuation(
    private val collector: StateCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    /**
     * Resume point for collectValue; the high bit is added on each resume.
     */
    @JvmField
    var label = 0

    @JvmField
    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The high bit tells collectValue that it is being resumed rather than called fresh
        label = label or Int.MIN_VALUE
        // Passing null with this continuation makes collectValue continue from label rather than
        // start over.
        return collector.collectValue(null, this)
    }
}
