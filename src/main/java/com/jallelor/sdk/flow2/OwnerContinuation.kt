@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.flow2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class OwnerContinuation(private val owner: VerificationActivity.Worker, completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    var label = 0
    var result: Any? = null
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stored so the owner's state machine can read the resumed value once re-entered.
        this.result = result
        // Sign bit tells the owner's state machine that it is being resumed.
        label = label or Int.MIN_VALUE
        // Re-enters the owner with this continuation, whose label and result carry the saved
        // progress.
        return owner.invoke(null, this)
    }
}
