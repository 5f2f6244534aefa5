/*
 * Suspend lambda that, when started in a coroutine scope, converts the captured target with
 * toAnalysisStatus, passes the result to the source's handleStatus, then completes with Unit
 * without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.flow

import com.jallelor.sdk.crop.FeedbackStates
import com.jallelor.sdk.crop.toAnalysisStatus
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

/** @suppress */
internal class SessionCoroutine(private val source: FlowSource, private val request: FeedbackStates.Target, c: Continuation<Any?>?) : SuspendLambda(2, c), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * Each start gets a fresh instance carrying the same source and request; the scope value is
     * ignored.
     */
    override fun create(value: Any?, c: Continuation<*>) = SessionCoroutine(source, request, c as Continuation<Any?>)
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>) = create(p1, p2).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(r: Result<Any?>): Any? {
        // Rethrows any failure passed in before the status is handled.
        r.getOrThrow()
        source.handleStatus(request.toAnalysisStatus())
        return Unit
    }

}
