@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.config

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation that holds the suspended state of
 * [EventCollector.collectResult] and resumes it.
 */
internal class PollRunnerContinuation(
    private val runner: EventCollector,
    delegate: Continuation<Any?>?,
) : ContinuationImpl(delegate) {

    @JvmField var pending: Any? = null

    @JvmField var firstLocal: Any? = null

    @JvmField var secondLocal: Any? = null

    /**
     * Tells collectResult where to resume; invokeSuspend sets the sign bit on top of it.
     */
    @JvmField var label: Int = 0

    @JvmField var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks that this continuation is being resumed.
        label = label or Int.MIN_VALUE
        // The first argument is null, so collectResult relies on the state stored in this
        // continuation.
        return runner.collectResult(null, this)
    }
}
