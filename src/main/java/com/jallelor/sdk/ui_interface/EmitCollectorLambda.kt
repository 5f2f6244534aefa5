/*
 * A suspending two-argument lambda that, once started in a coroutine scope, emits a reset event
 * into the owner's session event flow and then finishes with Unit. invoke builds a fresh instance
 * through create and runs its invokeSuspend. invokeSuspend keeps its progress in label, so a
 * resumed emit continues in the second branch rather than emitting again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.crop.UiEvent
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class EmitCollectorLambda(
    private val owner: SessionScope,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<in Unit>, Any?> {

    private var label: Int = 0

    override fun create(scope: Any?, completion: Continuation<*>): Continuation<Unit> {
        // create copies only owner, so each invocation gets a new instance whose label starts at
        // 0, whatever state this instance is in.
        return EmitCollectorLambda(owner, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<in Unit>): Any? {
        return (create(p1, p2) as EmitCollectorLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                val events = SessionScope.getSession(owner).eventFlow()
                // Resumed at label 1 once the suspended emit completes.
                label = 1
                if (events.emit(UiEvent.Reset, this) === suspended) {
                    return suspended
                }
            }
            // On resume, an exception from a failed emit is rethrown here instead of returning
            // Unit.
            1 -> result.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
