package com.jallelor.sdk.ui_interface

import util.RxUtils

import cache.CacheEntry

import android.content.Context

import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.Canceler
import com.jallelor.sdk.continuation.ConditionType
import com.jallelor.sdk.continuation.DataSource
import com.jallelor.sdk.core.ClientStartPacket
import com.jallelor.sdk.crop.Config
import com.jallelor.sdk.crop.Dispatchable
import com.jallelor.sdk.crop.EncodedFrame
import com.jallelor.sdk.crop.Message2
import com.jallelor.sdk.session2.AssuranceType
import com.jallelor.sdk.session2.HeaderLoader
import com.jallelor.sdk.session2.ResultSource
import com.jallelor.sdk.session2.FlowSource as SessionParams
import com.jallelor.sdk.utils.ArgUtils
import com.jallelor.sdk.utils.BaseCoroutineScope

import channel.ActionChannel

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import v9.d0

/**
 * Session coroutine scope that also acts as a Dispatchable; every member routes through dispatch
 * with its own key pair rather than running its body inline.
 */
class SessionScope : BaseCoroutineScope(), Dispatchable {


    // Local state
    private lateinit var session: Config
    private lateinit var context: Context
    private lateinit var actionChannel: ActionChannel
    private lateinit var eventReporter: ClientStartPacket
    private lateinit var entryCache: DataSource<CacheEntry>
    private var lastResult: Any? = null

    // Each member below forwards its arguments to the shared dispatcher under its own keys.

    private suspend fun handleEvent(event: EncodedFrame): Unit =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, event, continuation), 633575815, -633575790, System.identityHashCode(this))
        }

    private suspend fun handleStartEvent(event: AbortAction.Success): Unit =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, event, continuation), -626389396, 626389416, System.identityHashCode(this))
        }

    private suspend fun handleFinishEvent(event: AbortAction.DeferredTask): Unit =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, event, continuation), 447945303, -447945290, System.identityHashCode(this))
        }

    private suspend fun handleCanceler(action: Canceler): Unit =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, action, continuation), 932879844, -932879811, System.identityHashCode(this))
        }

    private suspend fun processCanceler(action: Canceler): Unit =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, action, continuation), -1909989496, 1909989530, System.identityHashCode(this))
        }

    private suspend fun handleException(e: JalleLorException): Unit =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, e, continuation), -540797171, 540797207, System.identityHashCode(this))
        }

    private suspend fun handleResult(result: ConditionType): Unit =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, result, continuation), -2091719965, 2091719966, System.identityHashCode(this))
        }

    private suspend fun handleProcessing(event: AbortAction.MagnitudeState): Unit =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, event, continuation), 419724827, -419724824, System.identityHashCode(this))
        }

    /**
     * Unlike the members around it, this one is not suspending and passes no continuation, so the
     * dispatched handler has to finish synchronously.
     */
    private fun emitState(command: Command) {
        dispatch(arrayOf<Any?>(this, command), 1917121294, -1917121286, System.identityHashCode(this))
    }

    private suspend fun reportException(e: JalleLorException): Unit =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, e, continuation), -184783982, 184784004, System.identityHashCode(this))
        }

    companion object {

        // Counters that drive the branch checks below
        private var coroutineTag = 1

        private var stateSlot = 0

        /**
         * Companion entry points pass the current time as the last dispatch argument, where
         * instance members pass their identity hash.
         */
        @JvmStatic
        suspend fun notifyFailure(
            s: SessionScope,
            failure: JalleLorException,
        ): Unit = suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(s, failure, continuation), 2052118877, -2052118858, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        suspend fun emitFailure(scope: SessionScope, failure: JalleLorException): Unit =
            suspendCoroutineUninterceptedOrReturn { continuation ->
                dispatch(arrayOf<Any?>(scope, failure, continuation), 1233868155, -1233868141, System.currentTimeMillis().toInt())
            }

        @JvmStatic
        suspend fun emitResult(scope: SessionScope, needValue: ConditionType): Unit =
            suspendCoroutineUninterceptedOrReturn { continuation ->
                dispatch(arrayOf<Any?>(scope, needValue, continuation), -1224186177, 1224186184, System.currentTimeMillis().toInt())
            }

        @JvmStatic
        fun getContext(scope: SessionScope): Context {
            // The dispatched result is cast to Context, so a handler returning anything else fails
            // here with ClassCastException.
            return dispatch(arrayOf<Any?>(scope), 1293624611, -1293624582, System.currentTimeMillis().toInt()) as Context
        }

        @JvmStatic
        suspend fun emitStartSession(scope: SessionScope, event: AbortAction.Success): Unit =
            suspendCoroutineUninterceptedOrReturn { continuation ->
                dispatch(arrayOf<Any?>(scope, event, continuation), 1797016544, -1797016526, System.currentTimeMillis().toInt())
            }

        @JvmStatic
        suspend fun finishSession(scope: SessionScope, event: AbortAction.DeferredTask): Unit =
            suspendCoroutineUninterceptedOrReturn { continuation ->
                dispatch(arrayOf<Any?>(scope, event, continuation), 269876619, -269876607, System.currentTimeMillis().toInt())
            }

        @JvmStatic
        suspend fun emitSessionDo(scope: SessionScope, action: Canceler): Unit =
            suspendCoroutineUninterceptedOrReturn { continuation ->
                dispatch(arrayOf<Any?>(scope, action, continuation), 1777586604, -1777586580, System.currentTimeMillis().toInt())
            }

        @JvmStatic
        private fun getSettings(os: Array<Any?>): Any? {
            // The array layout is fixed by the caller: index 0 is always the SessionScope,
            // followed by the payload and then any continuation.
            val scope = os[0] as SessionScope
            val tag = coroutineTag
            stateSlot = (tag + 53) % 128
            // eventReporter is lateinit, so reading it before assignment throws
            // UninitializedPropertyAccessException.
            val settings = scope.eventReporter
            val next = tag + 107
            stateSlot = next % 128
            if (next % 2 != 0) {
                // Purposely do an illegal operation to throw an exception
                val illegal = 15 / 0
            }
            return settings
        }

        @JvmStatic
        private fun loadAndEmitCached(os: Array<Any?>): Any? {
            // Expects [scope, ConditionType, Continuation<Unit>] in that order.
            val scope = os[0] as SessionScope
            val needValue = os[1] as ConditionType
            @Suppress("UNCHECKED_CAST")
            val continuation = os[2] as Continuation<Unit>
            coroutineTag = (stateSlot + 55) % 128
            // Telemetry is sent only when the cache transforms the value into a non-null entry; a
            // null entry emits nothing and the coroutine still completes.
            val body: suspend () -> Unit = {
                val entry = scope.entryCache.transform(needValue)
                if (entry != null) {
                    val v = scope.session.messages()
                    v.emit(Message2.SendTelemetry(entry))
                }
                stateSlot = (coroutineTag + 37) % 128
            }
            // Runs the body on the caller's continuation without interception, returning Unit
            // directly or COROUTINE_SUSPENDED if emit suspends.
            return body.startCoroutineUninterceptedOrReturn(continuation)
        }

        @JvmStatic
        private fun getStateHolder(os: Array<Any?>): Any? {
            val scope = os[0] as SessionScope
            val next = stateSlot + 33
            coroutineTag = next % 128
            // session is lateinit, so reading it before assignment throws
            // UninitializedPropertyAccessException.
            val config = scope.session
            if (next % 2 == 0) {
                val illegal = 12 / 0
            }
            return config
        }

        @JvmStatic
        private fun setPendingValue(os: Array<Any?>): Any? {
            val scope = os[0] as SessionScope
            val value = os[1]
            val next = coroutineTag + 51
            stateSlot = next % 128
            // lastResult is stored before the checks that follow, so it keeps the new value even
            // if a later step throws.
            scope.lastResult = value
            if (next % 2 != 0) {
                val illegal = 6 / 0
            }
            val after = stateSlot + 45
            coroutineTag = after % 128
            if (after % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        @JvmStatic
        private fun sendInitialAction(os: Array<Any?>): Any? {
            val scope = os[0] as SessionScope
            val next = coroutineTag + 23
            stateSlot = next % 128
            // The result is discarded, but the String cast still runs, so a non-String result
            // throws ClassCastException before StartEvent is posted.
            ArgUtils.getArg(arrayOf<Any?>(scope), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String
            // StartEvent is posted to the action channel on each call; nothing here guards against
            // repeated posting.
            scope.actionChannel.post(Command.StartEvent)
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            stateSlot = (coroutineTag + 109) % 128
            return null
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        private fun emitProcessing(os: Array<Any?>): Any? {
            val scope = os[0] as SessionScope
            val event = os[1] as AbortAction.MagnitudeState
            stateSlot = (coroutineTag + 37) % 128
            // The params holder may contain null, which takes the branch that leaves internalState
            // empty.
            val session = (scope.session.sessionParams() as d0<Any?>).value as SessionParams?
            var internalState = ""
            if (session == null) {
                val next = coroutineTag + 7
                stateSlot = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                coroutineTag = RxUtils.combineMod((stateSlot or 0x7a) shl 1, stateSlot xor 0x7a, -1, 128)
            } else {
                // The header loader reads its arguments by position: context, result source,
                // progress value, assurance type.
                val args = arrayOfNulls<Any>(4)
                args[0] = scope.context
                args[1] = SessionParams.lookup(
                    arrayOf<Any?>(session), 2035527448, -2035527436, System.identityHashCode(session)
                ) as ResultSource?
                val value = AbortAction.MagnitudeState.getValue(
                    arrayOf<Any?>(event), -816655751, 816655754, System.identityHashCode(event)
                ) as Double
                val assuranceType = SessionParams.lookup(
                    arrayOf<Any?>(session), 361091764, -361091759, System.identityHashCode(session)
                ) as AssuranceType?
                args[2] = value
                // The assurance type may be null here and is passed on as is.
                args[3] = assuranceType
                val loaded = HeaderLoader.dispatchLoad(
                    args, 120876462, -120876462, System.currentTimeMillis().toInt()
                ) as String?
                if (loaded == null) {
                    val next = stateSlot + 49
                    coroutineTag = next % 128
                    if (next % 2 == 0) {
                        throw NullPointerException()
                    }
                    stateSlot = (coroutineTag + 21) % 128
                } else {
                    coroutineTag = (stateSlot + 17) % 128
                    // The loaded header becomes the internal state carried by the Processing
                    // update.
                    internalState = loaded
                }
            }

            // The Processing state is always published, even when no header was produced, using
            // the same progress value read from the event.
            val stateFlow = scope.session.jalleLorState()
            val processing = JalleLorState.Processing(
                AbortAction.MagnitudeState.getValue(
                    arrayOf<Any?>(event), -816655751, 816655754, System.identityHashCode(event)
                ) as Double,
                internalState
            )
            (stateFlow as d0<Any?>).h(processing)
            // Returns Unit so callers see the result type a completed suspend call would give.
            coroutineTag = (stateSlot + 83) % 128
            return Unit
        }

    }

}
