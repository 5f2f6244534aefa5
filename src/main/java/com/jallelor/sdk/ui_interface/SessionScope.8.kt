package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.Canceler
import com.jallelor.sdk.continuation.ConditionType
import com.jallelor.sdk.core.ClientStartPacket
import com.jallelor.sdk.crop.Config
import com.jallelor.sdk.crop.DescribeSound
import com.jallelor.sdk.crop.DoubleProvider
import com.jallelor.sdk.crop.Message2
import com.jallelor.sdk.utils.ArgUtils
import com.jallelor.sdk.utils.BaseCoroutineScope
import u8.l_2
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Coroutine scope that runs a session.
 *
 * Member bodies are routed through the shared [dispatch] entry point.
 */
class SessionScope internal constructor(
        private val session: Config,
) : BaseCoroutineScope(), DescribeSound {

    private fun readStatus(): Any? = dispatch(arrayOf(this), -1012383421, 1012383436, System.identityHashCode(this))

    private fun resetState() {
        dispatch(arrayOf(this), 1087140042, -1087140040, System.identityHashCode(this))
    }

    private fun fetchValue(): Any? = dispatch(arrayOf(this), -1201667181, 1201667209, System.identityHashCode(this))

    override fun begin() {
        dispatch(arrayOf(this), -2135311188, 2135311193, System.identityHashCode(this))
    }

    override fun cancel() {
        dispatch(arrayOf(this), -379885435, 379885467, System.identityHashCode(this))
    }

    override fun doStop() {
        dispatch(arrayOf(this), 1909730953, -1909730944, System.identityHashCode(this))
    }

    /**
     * The context and exception are passed along with the scope, so the dispatched handler sees
     * the failing coroutine's context rather than the scope's own.
     */
    override fun handleCoroutineException(context: CoroutineContext, e: Throwable) {
        dispatch(arrayOf(this, context, e), 1973517064, -1973517034, System.identityHashCode(this))
    }
    
    companion object {
        private var coroutineTag = 1
        private var stateSlot = 0

        @JvmStatic
        fun getByteSource(scope: SessionScope): l_2 = dispatch(arrayOf(scope), 1365616125, -1365616099, System.currentTimeMillis().toInt()) as l_2

        @JvmStatic
        fun getCoreFor(scope: SessionScope): ClientStartPacket = dispatch(arrayOf(scope), 222531126, -222531126, System.currentTimeMillis().toInt()) as ClientStartPacket

        @JvmStatic
        fun setCallbackA(scope: SessionScope, value: Any?) { dispatch(arrayOf(scope, value), 2083713572, -2083713566, System.currentTimeMillis().toInt()) }

        @JvmStatic
        fun setCallbackB(scope: SessionScope, value: Any?) { dispatch(arrayOf(scope, value), 1095116941, -1095116910, System.currentTimeMillis().toInt()) }

        @JvmStatic
        fun getMetrics(scope: SessionScope): DoubleProvider = dispatch(arrayOf(scope), 940896314, -940896304, System.currentTimeMillis().toInt()) as DoubleProvider

        /**
         * Moves the scope to the canceled condition, then emits the cancel message for [canceler].
         */
        @JvmStatic
        private suspend fun runEmitState(scope: SessionScope, canceler: Canceler) {
            // The result is cast to String; a non-String result fails here with ClassCastException
            // before any state change.
            val tag = ArgUtils.dispatch(arrayOf<Any?>(scope), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String
            // The suspend point sits before the emit, so the cancel message is sent only after the
            // dispatched call resumes the continuation, never while the condition change is still
            // pending.
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                dispatch(arrayOf(scope, ConditionType.Canceled, continuation), -2091719965, 2091719966, System.identityHashCode(scope))
            }
            // Runs on the caller's coroutine after resumption; if the dispatched call resumes with
            // an exception, this emit is skipped.
            scope.session.messageFlow().emit(Message2.SendClaimCanceled(canceler))
        }
    }

    /**
     * The private constructor limits states to the nested objects, so identity comparison is
     * enough to tell them apart.
     */
    abstract class State private constructor() {
        /**
         * Every state prints as "State [<simple name>]", for example "State [Running]".
         */
        override fun toString(): String = "State [${javaClass.simpleName}]"

        object Idle : State()

        object Running : State()

        object Paused : State()

        object Stopping : State()

        object Waiting : State()

        object Failed : State()

        object Completed : State()
    }

    abstract class Command private constructor()
}
