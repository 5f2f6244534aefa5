/*
 * Keeps the suspended state of FlowController.pollLoop, holding only a label and result, and
 * re-enters the loop on each resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.float_

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class PollContinuation(
    private val owner: FlowController,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags the state machine as resumed before re-entering the suspend function
        label = label or Int.MIN_VALUE
        // Fixed arguments 0L and false are passed, so progress made before suspending is not
        // carried in the arguments.
        return owner.pollLoop(0L, false, this)
    }
}
