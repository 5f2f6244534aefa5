/*
 * Holds onEvent's suspended state for owner: its label, the last resumed result and saved values,
 * so that onEvent can pick up where it stopped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.ui_interface

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class OnEventContinuation(
    private val owner: SessionScope,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label: Int = 0

    var result: Any? = null

    var spill0: Any? = null

    var spill1: Any? = null

    var savedFirst: Any? = null

    var savedSecond: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells onEvent that it is being resumed rather than called anew.
        this.label = this.label or Int.MIN_VALUE
        // Resuming re-enters onEvent with a null first argument and this continuation, whose
        // fields carry the state that the call reads back.
        return owner.onEvent(null, this)
    }
}
