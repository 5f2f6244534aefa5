/*
 * Runs one of two coroutine bodies behind a hand-built suspend lambda: invoke copies the lambda
 * through create, then drives invokeSuspend as a two-state machine. Which body runs depends only
 * on whether emitter is set, so each instance fills the fields of one constructor and leaves the
 * rest null. The scope passed to invoke is kept only in the config form, where it goes to the
 * config collector.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.float_

import com.jallelor.sdk.capture.CaptureSession
import com.jallelor.sdk.config.ScanConfig
import com.jallelor.sdk.session2.FlowSource
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Coroutine body in two forms. Made with a flow and a [CaptureSession2], it collects the flow into an
 * [EmitCollector]. Made with session parameters and a [CaptureSession], it sets up the renderer when the
 * session's scan config passes the check, then collects the owner's config flow.
 */
internal class FlowCollectLambda : SuspendLambda, Function2<CoroutineScope, Continuation<Unit>, Any?> {
    private var flow: MutableSharedFlow<*>? = null
    private var owner: CaptureSession2? = null
    private var enabled: Boolean = false
    private var emitter: FlowSource? = null
    private var session: CaptureSession? = null
    private var scope: CoroutineScope? = null

    /**
     * In this form emitter stays null, which is what makes create and invokeSuspend take the flow
     * path.
     */
    constructor(flow: MutableSharedFlow<*>, owner: CaptureSession2, enabled: Boolean, continuation:
Continuation<Any?>?
    ) : super(2, continuation) {
        this.flow = flow
        this.owner = owner
        this.enabled = enabled
    }

    constructor(emitter: FlowSource, owner: CaptureSession, continuation: Continuation<Any?>?) : super(2, continuation) {
        this.emitter = emitter
        this.session = owner
    }

    /**
     * State of invokeSuspend: 0 before the body has started, 1 after it has been started.
     */
    private var label = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as FlowCollectLambda).invokeSuspend(Result.success(Unit))
    }
    /**
     * Picks the form by checking emitter, and copies the constructor fields into a new instance.
     * Only the config form also stores the scope, which collectConfig later reads.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val emitter = this.emitter
        if (emitter != null) {
            return FlowCollectLambda(emitter, session!!, completion as Continuation<Any?>).also { it.scope = value as CoroutineScope }
        }
        return FlowCollectLambda(flow!!, owner!!, enabled, completion as Continuation<Any?>)
    }


    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        // Label 0 starts collecting; label 1 is the resume after a suspended collect.
        when (label) {
            0 -> {
                result.getOrThrow()
                label = 1
                // The body reads fields at the moment it runs, so the instance made by create
                // already holds everything it needs.
                val body: suspend () -> Unit = if (emitter != null) {
                    { collectConfig() }
                } else {
                    val collector = EmitCollector(owner!!, enabled)
                    ({ flow!!.collect(collector) })
                }
                // This lambda serves as the body's continuation. If the body suspends, a later
                // resume enters at label 1 and only rethrows any failure.
                if (body.startCoroutineUninterceptedOrReturn(this) === suspended) {
                    return suspended
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    private suspend fun collectConfig() {
        val emitter = this.emitter!!
        val owner = this.session!!
        // The renderer is set up only when the check passes. Config collection runs whether or not
        // it passes.
        if (ScanConfig.dispatch(emitter.scanConfig)) {
            val renderer = CaptureSession.getRenderer(owner)
            renderer.setUp(emitter.scanConfig, EventForwardLambda(owner))
        }

        val configFlow = CaptureSession.getConfig(owner)
        // Scope is set only in create, so this body must run on an instance made through invoke or
        // create.
        configFlow.collect(ConfigFlowCollector(owner, scope!!))
    }
}
