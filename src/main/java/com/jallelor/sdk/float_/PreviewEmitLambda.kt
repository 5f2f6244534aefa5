/*
 * Emits the stored scale pair as a ScalePair to the capture session's result flow from a
 * coroutine: invoke makes a fresh copy via create and runs invokeSuspend, where label records
 * whether the emit has been issued.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.float_

import com.jallelor.sdk.crop.FlowEvents
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda that emits the scale pair to the host's result flow.
 */
internal class PreviewEmitLambda(
    private val capturePhase: CaptureSession,
    private val scaleX: Double,
    private val scaleY: Double,
    uCont: Continuation<Any?>?
) : SuspendLambda(2, uCont),
    Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    private var label: Int = 0
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Each invocation gets its own instance, so its label starts at 0.
        return PreviewEmitLambda(capturePhase, scaleX, scaleY, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(
        p1: CoroutineScope,
        p2: Continuation<in Unit>
    ): Any? {
        return (create(p1, p2) as PreviewEmitLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        when (label) {
            0 -> {
                `$result`.throwOnFailure()
                label = 1
                // Label is set first so a resume after suspension lands in branch 1 rather than
                // emitting twice.
                if (capturePhase.getResultFlow().emit(FlowEvents.ScalePair(scaleX, scaleY), this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            1 -> {
                // Resumed after a suspended emit; rethrows a failed emit, otherwise finishes.
                `$result`.throwOnFailure()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
