@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.float_

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope as F_2
import kotlinx.coroutines.flow.MutableSharedFlow as H_2

internal class FlowCollectLambda(private val flow: H_2<*>, private val owner: CaptureSession2, private val enabled: Boolean, continuation:
Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<F_2, Continuation<Unit>, Any?> {
    /**
     * Coroutine state: 0 before collecting, 1 after.
     */
    private var label = 0

    override fun invoke(p1: F_2, p2: Continuation<Unit>): Any? {
        // A fresh instance per invocation keeps each run's label independent; the Unit result only
        // starts the state machine.
        return (create(p1, p2) as FlowCollectLambda).invokeSuspend(Result.success(Unit))
    }
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return FlowCollectLambda(flow, owner, enabled, completion as Continuation<Any?>)
    }


    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        // Label 0 starts collecting; label 1 is the resume after a suspended collect.
        when (label) {
            0 -> {
                // Rethrows a failure passed into the first resume, so collection never starts on
                // an exceptional result.
                result.getOrThrow()
                val collector = EmitCollector(owner, enabled)
                label = 1
                // Label is set to 1 before starting the collect, so a resume after suspension
                // takes the label 1 branch instead of collecting again.
                if (suspend { flow.collect(collector) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                    return suspended
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
