/*
 * Runs as the coroutine body launched for one captured frame: it works out a progress fraction,
 * refreshes the capture session with the current motion and size values, and passes a ResultEvent
 * to session.sessionFor.c. invoke builds a copy through create and then runs invokeSuspend at
 * once. session.captureSession must be set before any frame arrives.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.jallelor.sdk.float_

import b0.g_2
import com.jallelor.sdk.frames.CaptureFrame
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block launched for each captured frame: updates the progress tracker and
 * publishes a [CaptureSession3.ScanResult.ResultEvent].
 */
internal class CollectFrameLambda(
    private val session: CaptureSession3,
    private val frame: CaptureFrame?,
    private val index: Int,
    private val timestamp: Int,
    continuation: Continuation<in CollectFrameLambda>?,
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * A new instance is built for each run, so state captured at construction is never shared
     * between runs.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        (create(scope, continuation) as CollectFrameLambda).invokeSuspend(Result.success(Unit))

    /**
     * The value argument is ignored; only the captured fields and completion carry over.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        CollectFrameLambda(session, frame, index, timestamp, completion as Continuation<in CollectFrameLambda>)

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // A null frame throws NullPointerException here, before any session state is touched.
        val resolved = g_2.c(session.appContext, frame!!.angle)
        // For example, index 5 with total 20 gives 0.25.
        val progress = index.toFloat() /
            (session.captureSession ?: throw UninitializedPropertyAccessException("")).total
        (session.captureSession ?: throw UninitializedPropertyAccessException("")).update(
            session.motionFlow.currentValue(),
            session.sizeFlow.currentValue()
        )
        // The last flag is true once index reaches 80% of expectedFrames(); with 50 expected
        // frames, that happens from index 40.
        session.sessionFor.c(
            CaptureSession3.ScanResult.ResultEvent(
                resolved,
                progress,
                timestamp.toLong(),
                index.toDouble() >= (session.captureSession
                    ?: throw UninitializedPropertyAccessException("")).expectedFrames() * 0.8,
            )
        )
        // The block never suspends, and the incoming result is ignored.
        return Unit
    }
}
