/*
 * Provides a suspend function of Unit and an Android Size that ignores both and completes with
 * Unit, built on the runtime's internal SuspendLambda.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package com.jallelor.sdk.float_

import android.util.Size
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class SizeSuspendLambda(
    continuation: Continuation<Unit>?
) : SuspendLambda(3, continuation as Continuation<Any?>?),
    Function3<Unit, Size, Continuation<Unit>, Any?> {

    // Each call runs a fresh instance bound to the caller's continuation; the body does nothing
    override fun invoke(
        result: Unit,
        size: Size,
        completion: Continuation<Unit>
    ): Any? = SizeSuspendLambda(completion).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed resume result is rethrown here; invoke passes success, so Unit returns without
        // suspending.
        result.throwOnFailure()
        return Unit
    }
}
