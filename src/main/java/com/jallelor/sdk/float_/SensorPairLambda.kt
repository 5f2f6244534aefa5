/*
 * Packs a Long and a Boolean into a Pair through a three-argument suspending function.
 * invokeSuspend returns Pair(p0, p1) at once without suspending, so invoke yields the pair
 * directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.jallelor.sdk.float_

import kotlin.Pair
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function3

internal class SensorPairLambda(completion: Continuation<Any?>?) :
    SuspendLambda(3, completion), Function3<Long, Boolean, Continuation<Pair<Long, Boolean>>?, Any?> {

    private var label: Int = 0
    private var p0: Long = 0
    private var p1: Boolean = false

    override fun invoke(t1: Long, t2: Boolean, t3: Continuation<Pair<Long, Boolean>>?): Any? {
        // Each call stores its arguments in a fresh instance, so concurrent calls never share p0
        // or p1.
        val lambda = SensorPairLambda(t3 as Continuation<Any?>?)
        lambda.p0 = t1
        lambda.p1 = t2
        return lambda.invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? = Pair(p0, p1)
}
