package com.jallelor.sdk.ui_interface

import actions.ActionChannel
import android.content.Context
import cache.CacheEntry
import com.jallelor.sdk.Canceler
import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.continuation.DataSource
import com.jallelor.sdk.core.ClientStartPacket
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.crop.Breaker
import com.jallelor.sdk.crop.CaptureStage
import com.jallelor.sdk.crop.CharSource
import com.jallelor.sdk.crop.Config
import com.jallelor.sdk.crop.Dispatchable
import com.jallelor.sdk.crop.DoubleProvider
import com.jallelor.sdk.crop.EncodedFrame
import com.jallelor.sdk.crop.RecorderHandle
import com.jallelor.sdk.crop.StatsReporter
import com.jallelor.sdk.crop.UiEvent
import com.jallelor.sdk.crypto.AttestationLevel
import com.jallelor.sdk.store.ResultStore
import com.jallelor.sdk.utils.BaseCoroutineScope
import dispatch.DispatcherDefaults
import dispatch.TaskDispatcher
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import state.StateSink
import state.StateSinkImpl

class SessionScope(
    private val appContext: Context,
    private val session: Config,
    private val sessionToken: String,
    private val accessibilityObserver: CaptureStage,
    private val overlayRenderer: RecorderHandle,
    private val audioEncoder: Breaker,
    private val cameraPermissionHandler: DoubleProvider,
    private val eventReporter: StatsReporter,
    private val feedbackProvider: ClientStartPacket,
    private val instanceLoader: DataSource<CacheEntry>,
    private val activityAccessor: CharSource,
    dispatcher: TaskDispatcher = DispatcherDefaults.defaultDispatcher,
) : BaseCoroutineScope(dispatcher), Dispatchable {

    private var pendingValue: Any? = null
    private var lastResult: Any? = null
    private lateinit var cryptoMode: AttestationLevel
    private lateinit var protocolClient: InstanceHolder
    private lateinit var resultStore: ResultStore
    private lateinit var actionChannel: ActionChannel

    companion object {
        /**
         * Both counters are shared by every SessionScope in the process, and each update reduces
         * them modulo 128, so nonnegative results stay within 0 to 127.
         */
        private var dispatchSeed = 1
        private var dispatchMix = 0

        @JvmStatic
        fun dispatchCommand(scope: SessionScope?, command: Command?) {
            // Packs the scope and command into one array and runs the shared dispatcher; the last
            // argument is the current time truncated to an Int.
            dispatch(arrayOf(scope, command), -1692664632, 1692664648, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun resultStoreOf(scope: SessionScope?): ResultStore? {
            return dispatch(arrayOf(scope), 443651355, -443651332,
                System.currentTimeMillis().toInt()) as ResultStore?
        }

        /*
         * Runs the operation picked by the first two keys with the packed arguments;
         * the two counters are only scrambled along the way.
         */
        @JvmStatic
        fun dispatch(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
            // Keys are combined only through bitwise operations and fixed multipliers, so each
            // wrapper's pair of constants must stay in step with the case it expects to reach.
            val i3 = i.inv()
            val i4 = i2.inv()
            val i5 = (i or i1).inv()
            val i6 = i3 or i1.inv()
            var o: Any? = null
            when ((i5 or (i6 or i4).inv() or (i1 or i2).inv()) * 717
                    + ((((i4 or i1).inv()) or i5 or (i6 or i2).inv()) * 717 + ((i1 or i3) * -1434 + (i1 * 1435 + i * -716)))) {
                1 -> o = loadAndEmitCached(os)
                2 -> {
                    // The cast is non-null, so a null scope throws here before either stop call.
                    val scope = os[0] as SessionScope
                    val i7 = dispatchSeed
                    val i8 = (i7 and 0x39.inv()) or (i7.inv() and 0x39)
                    val i9 = -(-((i7 and 0x39) shl 1))
                    dispatchMix = (((i8 or i9) shl 1) - (i9 xor i8)) % 128
                    // The observer is stopped before the permission handler.
                    scope.accessibilityObserver.stop()
                    scope.cameraPermissionHandler.stop()
                    val i10 = dispatchMix
                    val i11 = i10 and 0x51
                    val i12 = i10 or 0x51
                    dispatchSeed = ((i11 xor i12) + ((i12 and i11) shl 1)) % 128
                }
                3 -> o = emitProcessing(os)
                4 -> o = getStateHolder(os)
                5 -> o = sendInitialAction(os)
                6 -> o = setPendingValue(os)
                7 -> o = startWithIf(os)
                8 -> o = handleIfState(os)
                9 -> o = stopAll(os)
                10 -> o = getDoubleProvider(os)
                11 -> o = startWithInt(os)
                12 -> o = startWithByte(os)
                13 -> o = emitResult(os)
                14 -> {
                    // Arguments are copied into a fresh three-slot array, so this path is not
                    // affected if the caller reuses its array.
                    val os1 = arrayOfNulls<Any>(3)
                    // Safe casts admit null for each slot, but a value of the wrong type still
                    // throws ClassCastException.
                    val scope = (os[0] as SessionScope?).also { os1[0] = it }
                    os1[1] = os[1] as JalleLorException?
                    os1[2] = os[2] as Continuation<*>?
                    val i7 = dispatchSeed
                    // The third key is the scope's identity hash rather than the time, since the
                    // inner call forwards to another case.
                    dispatchMix = ((i7 and 0x1e) + (i7 or 0x1e) + (1)) % 128
                    o = dispatch(os1, -540797171, 540797207, System.identityHashCode(scope))
                    dispatchMix = (dispatchSeed + 115) % 128
                }
                15 -> o = launchAndSuspend(os)
                16 -> {
                    // Only the scope and command are forwarded; the inner call's result is
                    // dropped, so this case always returns null.
                    val os1 = arrayOfNulls<Any>(2)
                    val scope = (os[0] as SessionScope?).also { os1[0] = it }
                    os1[1] = os[1] as Command?
                    dispatchSeed = (dispatchMix + 31) % 128
                    dispatch(os1, 1917121294, -1917121286, System.identityHashCode(scope))
                    val i7 = dispatchMix
                    val i8 = ((i7 xor 0x6b) or (i7 and 0x6b)) shl 1
                    val i9 = -((i7.inv() and 0x6b) or (i7 and 0x6b.inv()))
                    dispatchSeed = (((i8 or i9) shl 1) - (i9 xor i8)) % 128
                }
                17 -> o = resumeSuspended(os)
                18 -> o = startWithTry(os)
                19 -> {
                    val os1 = arrayOfNulls<Any>(3)
                    val scope = (os[0] as SessionScope?).also { os1[0] = it }
                    os1[1] = os[1] as JalleLorException?
                    os1[2] = os[2] as Continuation<*>?
                    dispatchSeed = (dispatchMix + 17) % 128
                    o = dispatch(os1, -184783982, 184784004, System.identityHashCode(scope))
                    val i7 = dispatchSeed
                    val i8 = ((i7 xor 7) or (i7 and 7)) shl 1
                    val i9 = -((i7.inv() and 7) or (i7 and 7.inv()))
                    dispatchMix = ((i8 and i9) + (i9 or i8)) % 128
                }
                20 -> o = drainFrames(os)
                21 -> o = startStreaming(os)
                22 -> o = reportError(os)
                23 -> {
                    // Reading resultStore throws UninitializedPropertyAccessException if it was
                    // never assigned, because it is lateinit.
                    val scope = os[0] as SessionScope
                    val i7 = dispatchMix
                    val i8 = ((i7 and 5) + (i7 or 5)) % 128
                    dispatchSeed = i8
                    o = scope.resultStore
                    dispatchMix = (((i8 or 0x11) shl 1) - (i8 xor 0x11)) % 128
                }
                24 -> o = startWithDo(os)
                25 -> o = onFrameEncoded(os)
                26 -> o = getEventSink(os)
                27 -> o = resolveKey(os)
                28 -> o = launchReporting(os)
                29 -> o = getContext(os)
                // Error path for a coroutine failure: the UI is told first, then the inner
                // dispatch runs, then the base handler, and the state sink is published to last.
                30 -> {
                    val os1 = arrayOfNulls<Any>(1)
                    val scope = os[0] as SessionScope
                    val context = os[1] as CoroutineContext
                    val e = os[2] as Throwable
                    val config = scope.session
                    os1[0] = scope
                    config.uiEvents().post(UiEvent.Placeholder)
                    dispatch(os1, 1087140042, -1087140040, System.identityHashCode(scope))
                    // The base handler runs before the error state is published, so listeners see
                    // JalleLorState.Error only after it returns.
                    scope.superHandleCoroutineException(context, e)
                    val sink: StateSink = scope.session.stateSink()
                    // Wraps the original throwable with the app context, so the published error
                    // keeps the cause.
                    val error = JalleLorState.Error(UnexpectedErrorException(scope.appContext, e))
                    (sink as StateSinkImpl).publish(error)
                    val i7 = dispatchMix
                    dispatchSeed = ((i7 and 0x51) + (i7 or 0x51)) % 128
                }
                31 -> {
                    val scope = os[0] as SessionScope
                    // A null value is accepted and clears pendingValue.
                    val value = os[1]
                    val i7 = dispatchMix
                    dispatchSeed = ((i7 xor 0x7d) + ((i7 and 0x7d) shl 1)) % 128
                    scope.pendingValue = value
                    val i8 = i7 and 0x37
                    val i9 = -(-(i7 or 0x37))
                    dispatchSeed = ((i8 xor i9) + ((i8 and i9) shl 1)) % 128
                }
                32 -> o = notifyAppStarted(os)
                33 -> o = emitCanceled(os)
                34 -> o = runEmitState(os)
                35 -> o = awaitResult(os)
                36 -> o = emitError(os)
                else -> o = getSettings(os)
            }
            return o
        }

        @JvmStatic
        fun streamFor(
            scope: SessionScope?,
            state: AbortAction.MagnitudeState?,
            continuation: Continuation<*>?
        ): Any? {
            // The state and continuation are passed through untouched; whether the result is a
            // value or a suspension marker depends on the case reached.
            return dispatch(arrayOf(scope, state, continuation), 25731711, -25731690,
                System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun sessionOf(scope: SessionScope?): Config? {
            return dispatch(arrayOf(scope), 724239711, -724239707,
                System.currentTimeMillis().toInt()) as Config?
        }

        @JvmStatic
        fun resolveKeyFor(scope: SessionScope?): Any? {
            // The result is returned untyped, so callers must cast it themselves.
            return dispatch(arrayOf(scope), -127135786, 127135813, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun awaitResultFor(scope: SessionScope?, canceler: Canceler?, continuation: Continuation<*>?): Any? {
            // The canceler travels with the continuation, so a suspended wait can be cancelled
            // through it.
            return dispatch(arrayOf(scope, canceler, continuation), 371572930, -371572895,
                System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun resumeSuspendedFor(scope: SessionScope?): Any? {
            return dispatch(arrayOf(scope), -1635527533, 1635527550, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun startWithIntFor(scope: SessionScope?, frame: EncodedFrame?, continuation: Continuation<*>?): Any? {
            // The frame may be null; the case that receives it decides how a null frame is
            // handled.
            return dispatch(arrayOf(scope, frame, continuation), 572180671, -572180660,
                System.currentTimeMillis().toInt())
        }
    }
}
