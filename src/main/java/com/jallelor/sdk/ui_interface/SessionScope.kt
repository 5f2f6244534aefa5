/*
 * Runs one capture session as a coroutine scope: it owns a Tinder state machine over State,
 * Command and AbortAction, starts collectors for the session Config's flows at construction, and
 * turns machine steps into values published on the session's state and message flows. Most members
 * hold no logic of their own. They pack their arguments into an Array<Any?> in a fixed slot order
 * and pass it, with two constant ints and a per-call int, to the companion's dispatch. dispatch
 * picks a handler and returns its result or the coroutine suspension marker. Encoded frames are
 * signed when attestation is available and sent as VideoFrame messages, finished payloads become
 * Success or Failure states, and errors and cancels become Error and Canceled states. The
 * companion counters are rewritten on nearly every call and are shared by all instances.
 */
package com.jallelor.sdk.ui_interface

import android.content.Context
import com.tinder.StateMachine
import json.CacheEntry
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
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import state.StateSink
import state.StateSinkImpl
import android.os.Process
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.jallelor.sdk.core.ClassResolver
import com.jallelor.sdk.platform.PlatformService
import com.jallelor.sdk.utils.StringUtils
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.util.concurrent.Executors
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import datastore.update.u_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import com.tinder.StateMachine.Matcher
import util.RxUtils
import com.jallelor.sdk.continuation.ConditionType
import com.jallelor.sdk.crop.Message2
import com.jallelor.sdk.session2.AssuranceType
import com.jallelor.sdk.session2.HeaderLoader
import com.jallelor.sdk.session2.ResultSource
import com.jallelor.sdk.session2.FlowSource
import com.jallelor.sdk.utils.ArgUtils
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.MutableStateFlow
import android.graphics.Bitmap
import com.jallelor.sdk.FailureReason
import com.jallelor.sdk.FailureResult
import com.jallelor.sdk.SuccessResult
import com.jallelor.sdk.core.Payload
import com.jallelor.sdk.crop.CropInput
import kotlin.Unit
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.Job
import com.jallelor.sdk.utils.AnyMutableStateFlow
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.crop.VideoData
import com.jallelor.sdk.crop.CropRectLA
import com.jallelor.sdk.crypto.AttestationException
import com.jallelor.sdk.videoconfig.EncoderSetup
import com.jallelor.sdk.videoconfig.MediaKind
import com.jallelor.sdk.core.VideoFrameKind
import com.jallelor.sdk.utils.logTag
import com.jallelor.sdk.core.exception.ServerException
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import com.jallelor.sdk.crop.DescribeSound
import com.jallelor.sdk.NumberFormatter
import com.jallelor.sdk.utils.Dispatcher

/**
 * Turns encoded frames into signed video messages on the session's message flow and drives display
 * state changes.
 */
// This excerpt is part 6 of 16 of the SessionScope class. It holds the bodies that report
// errors, return the context, return the event sink, send a cancel from the app, launch
// reporting and forward a call. Members used here but declared in other parts:
//   fun dispatch(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any?
//   abstract class Command
/**
 * Coroutine scope that runs a session.
 *
 * Member bodies are routed through the shared [dispatch] entry point.
 */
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
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseCoroutineScope(dispatcher), Dispatchable {

    /**
     * Written only by the inline dispatch branch that takes [scope, value] and stores the second
     * slot here; setPendingValue writes lastResult instead.
     */
    private var pendingValue: Any? = null
    /**
     * Assigned from os[1] by setPendingValue, the companion handler whose name suggests
     * pendingValue but whose body sets this field.
     */
    private var lastResult: Any? = null
    private lateinit var cryptoMode: AttestationLevel
    private lateinit var protocolClient: InstanceHolder
    /**
     * Lateinit: the inline dispatch branch that returns scope.resultStore, and so anything that
     * reaches it, throws UninitializedPropertyAccessException if it runs before this is assigned.
     */
    private lateinit var resultStore: ResultStore
    // The pieces name the session's state machine actionChannel, processCommands and stateMachine;
    // every command it is handed is a transition of that one machine.
    private val actionChannel: SessionStateMachine get() = stateMachine
    internal val processCommands: SessionStateMachine get() = stateMachine

    /** Hands a command to the session, as the companion's dispatchCommand does. */
    internal fun send(command: Command) = dispatchCommand(this, command)

    /**
     * Every static entry point follows one pattern. It packs the receiver and arguments into an
     * Array<Any?> in a fixed slot order, then calls dispatch with a constant key pair and a third
     * int, which is either System.currentTimeMillis() truncated to Int or an identity hash.
     * Handlers read slots by position and cast them, so a wrong order or a wrong type fails at the
     * cast.
     */
    companion object {
        /** The session's flows (the constructor's session), as its lambdas read them. */
        @JvmStatic
        fun getSession(scope: SessionScope): Config = scope.session

        // dispatchSeed and dispatchMix are touched only by dispatch's inline branches. Every
        // update ends in % 128, and neither value feeds the handler result o.
        private var dispatchSeed = 1
        private var dispatchMix = 0

        // Fire-and-forget: the routed result is dropped, so whatever the handler returns,
        // including a suspension marker, is lost. Both slots are nullable, but handlers that cast
        // the scope to non-null SessionScope fail on null.
        @JvmStatic
        fun dispatchCommand(scope: SessionScope?, command: Command?) {
            dispatch(arrayOf(scope, command), -1692664632, 1692664648, System.currentTimeMillis().toInt())
        }

        // Returns whatever the routed handler produced, cast to ResultStore?; a null passes the
        // cast, and a value of another type throws ClassCastException.
        @JvmStatic
        fun resultStoreOf(scope: SessionScope?): ResultStore? {
            return dispatch(arrayOf(scope), 443651355, -443651332,
                System.currentTimeMillis().toInt()) as ResultStore?
        }

        /*
         * Runs the operation picked by the first two keys with the packed arguments;
         * the two counters are only scrambled along the way.
         */
        // Router step 10: the scope's camera permission handler (the DoubleProvider it was built with).
        @JvmStatic
        private fun getDoubleProvider(os: Array<Any?>): Any? = (os[0] as SessionScope).cameraPermissionHandler

        // Central router for the class. The three ints go through a fixed bitwise-and-multiply
        // expression whose value selects a handler from 1 to 36, and any other value falls to
        // getSettings. Branches that set no result leave o null. Handlers that read a continuation
        // slot may return COROUTINE_SUSPENDED, which dispatch hands back untouched to its caller.
        @JvmStatic
        fun dispatch(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
            val i3 = i.inv()
            val i4 = i2.inv()
            val i5 = (i or i1).inv()
            val i6 = i3 or i1.inv()
            var o: Any? = null
            // The expression uses wrapping Int arithmetic, so overflow in the products is part of
            // the selector value rather than an error.
            when ((i5 or (i6 or i4).inv() or (i1 or i2).inv()) * 717
                    + ((((i4 or i1).inv()) or i5 or (i6 or i2).inv()) * 717 + ((i1 or i3) * -1434 + (i1 * 1435 + i * -716)))) {
                1 -> o = loadAndEmitCached(os)
                // Inline teardown for [scope]: it stops the accessibility observer before the
                // camera permission handler and returns null. The counter arithmetic around it
                // touches only dispatchSeed and dispatchMix.
                2 -> {
                    val scope = os[0] as SessionScope
                    val i7 = dispatchSeed
                    val i8 = (i7 and 0x39.inv()) or (i7.inv() and 0x39)
                    val i9 = -(-((i7 and 0x39) shl 1))
                    dispatchMix = (((i8 or i9) shl 1) - (i9 xor i8)) % 128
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
                // Re-packs [scope, JalleLorException, Continuation] into a fresh array and routes
                // it under the same key pair handleException uses, with the scope's identity hash
                // as the third int. The routed result, possibly the suspension marker, is returned
                // as is.
                14 -> {
                    val os1 = arrayOfNulls<Any>(3)
                    val scope = (os[0] as SessionScope?).also { os1[0] = it }
                    os1[1] = os[1] as JalleLorException?
                    os1[2] = os[2] as Continuation<*>?
                    val i7 = dispatchSeed
                    dispatchMix = ((i7 and 0x1e) + (i7 or 0x1e) + (1)) % 128
                    o = dispatch(os1, -540797171, 540797207, System.identityHashCode(scope))
                    dispatchMix = (dispatchSeed + 115) % 128
                }
                15 -> o = launchAndSuspend(os)
                // Re-packs [scope, Command] and routes it under the key pair emitState uses. The
                // routed result is dropped, so this branch returns null.
                16 -> {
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
                // Same re-pack as the exception branch above, but routed under the key pair
                // reportException uses, with the result passed back unchanged.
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
                // Returns scope.resultStore directly; being lateinit, the read throws until it has
                // been assigned.
                23 -> {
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
                // Expects [scope, CoroutineContext, Throwable], the slot order
                // handleCoroutineException packs. The steps run in a fixed order: post
                // UiEvent.Placeholder on the UI event channel, route the scope under the key pair
                // resetState uses, run the base class handler, then publish an Error state
                // wrapping the throwable.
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
                    // The sink is cast to StateSinkImpl in order to publish, so any other
                    // StateSink implementation throws ClassCastException here, after the base
                    // handler has already run.
                    val sink: StateSink = scope.session.stateSink()
                    // Every throwable, whatever its type, is wrapped in UnexpectedErrorException
                    // together with the app context before publishing.
                    val error = JalleLorState.Error(UnexpectedErrorException(scope.appContext, e))
                    (sink as StateSinkImpl).publish(error)
                    val i7 = dispatchMix
                    dispatchSeed = ((i7 and 0x51) + (i7 or 0x51)) % 128
                }
                // Expects [scope, value], the same two-slot layout that setCallbackA and
                // setCallbackB pack. It stores the value, which may be null, into pendingValue and
                // returns null.
                31 -> {
                    val scope = os[0] as SessionScope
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

        // Packs [scope, MagnitudeState, Continuation], the slot order emitProcessing reads. The
        // continuation is passed as an argument rather than captured, so the result is either a
        // value or COROUTINE_SUSPENDED, which the caller must propagate.
        @JvmStatic
        fun streamFor(
            scope: SessionScope?,
            state: AbortAction.MagnitudeState?,
            continuation: Continuation<*>?
        ): Any? {
            return dispatch(arrayOf(scope, state, continuation), 25731711, -25731690,
                System.currentTimeMillis().toInt())
        }

        // Single-slot layout, the same that getStateHolder reads when it returns scope.session;
        // the result is cast to Config?.
        @JvmStatic
        fun sessionOf(scope: SessionScope?): Config? {
            return dispatch(arrayOf(scope), 724239711, -724239707,
                System.currentTimeMillis().toInt()) as Config?
        }

        // Returns the routed result uncast, so callers must check its type themselves.
        @JvmStatic
        fun resolveKeyFor(scope: SessionScope?): Any? {
            return dispatch(arrayOf(scope), -127135786, 127135813, System.currentTimeMillis().toInt())
        }

        // The slot order [scope, Canceler, Continuation] matches what the array form of
        // runEmitState expects.
        @JvmStatic
        fun awaitResultFor(scope: SessionScope?, canceler: Canceler?, continuation: Continuation<*>?): Any? {
            return dispatch(arrayOf(scope, canceler, continuation), 371572930, -371572895,
                System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun resumeSuspendedFor(scope: SessionScope?): Any? {
            return dispatch(arrayOf(scope), -1635527533, 1635527550, System.currentTimeMillis().toInt())
        }

        // Like streamFor, passes the caller's continuation explicitly, so a suspension marker may
        // come back and must be passed on.
        @JvmStatic
        fun startWithIntFor(scope: SessionScope?, frame: EncodedFrame?, continuation: Continuation<*>?): Any? {
            return dispatch(arrayOf(scope, frame, continuation), 572180671, -572180660,
                System.currentTimeMillis().toInt())
        }
    


        // Counters that drive the branch checks below
        private var coroutineTag = 1

        private var stateSlot = 0

        // suspendCoroutineUninterceptedOrReturn hands the current continuation to the block. If
        // dispatch returns COROUTINE_SUSPENDED, the caller suspends until that continuation is
        // resumed; otherwise the returned value completes the call at once. The other suspend
        // entry points below use the same wrapper shape.
        @JvmStatic
        suspend fun notifyFailure(
            s: SessionScope,
            failure: JalleLorException,
        ): Unit = suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(s, failure, continuation), 2052118877, -2052118858, System.currentTimeMillis().toInt())
        }

        // Same [scope, JalleLorException, Continuation] layout as notifyFailure, but under its own
        // key pair.
        @JvmStatic
        suspend fun emitFailure(scope: SessionScope, failure: JalleLorException): Unit =
            suspendCoroutineUninterceptedOrReturn { continuation ->
                dispatch(arrayOf<Any?>(scope, failure, continuation), 1233868155, -1233868141, System.currentTimeMillis().toInt())
            }

        // Overloads the private array-taking emitResult by parameter types. This one packs [scope,
        // ConditionType, Continuation] and never calls that overload directly.
        @JvmStatic
        suspend fun emitResult(scope: SessionScope, needValue: ConditionType): Unit =
            suspendCoroutineUninterceptedOrReturn { continuation ->
                dispatch(arrayOf<Any?>(scope, needValue, continuation), -1224186177, 1224186184, System.currentTimeMillis().toInt())
            }

        // The routed result is cast to non-null Context, so a null result throws instead of
        // returning.
        @JvmStatic
        fun getContext(scope: SessionScope): Context {
            return dispatch(arrayOf<Any?>(scope), 1293624611, -1293624582, System.currentTimeMillis().toInt()) as Context
        }

        // Packs the Success action that carries a payload; it suspends only if the routed handler
        // returns the suspension marker.
        @JvmStatic
        suspend fun emitStartSession(scope: SessionScope, event: AbortAction.Success): Unit =
            suspendCoroutineUninterceptedOrReturn { continuation ->
                dispatch(arrayOf<Any?>(scope, event, continuation), 1797016544, -1797016526, System.currentTimeMillis().toInt())
            }

        // Packs the DeferredTask action that carries the finishing payload, in the same three-slot
        // shape.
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

        // Fallback handler: any selector outside the routed cases lands here. It returns the
        // ClientStartPacket the scope was built with, the same type getCoreFor casts its result
        // to.
        @JvmStatic
        private fun getSettings(os: Array<Any?>): Any? {
            val scope = os[0] as SessionScope
            val tag = coroutineTag
            stateSlot = (tag + 53) % 128
            // feedbackProvider is lateinit, so reading it before assignment throws
            // UninitializedPropertyAccessException.
            val settings = scope.feedbackProvider
            val next = tag + 107
            stateSlot = next % 128
            if (next % 2 != 0) {
                // Purposely do an illegal operation to throw an exception
                val illegal = 15 / 0
            }
            return settings
        }

        // Expects [scope, ConditionType, Continuation<Unit>]. The suspend lambda is started on the
        // caller's continuation without interception, so it runs on the caller's thread until its
        // first suspension. The method returns either COROUTINE_SUSPENDED or Unit.
        @JvmStatic
        private fun loadAndEmitCached(os: Array<Any?>): Any? {
            val scope = os[0] as SessionScope
            val needValue = os[1] as ConditionType
            @Suppress("UNCHECKED_CAST")
            val continuation = os[2] as Continuation<Unit>
            coroutineTag = (stateSlot + 55) % 128
            // The instance loader maps the condition to a cached entry. A null entry skips the
            // telemetry message and only updates the counter; a non-null entry is emitted as
            // SendTelemetry on the session's messages flow.
            val body: suspend () -> Unit = {
                val entry = scope.instanceLoader.transform(needValue)
                if (entry != null) {
                    val v = scope.session.messages()
                    v.emit(Message2.SendTelemetry(entry))
                }
                stateSlot = (coroutineTag + 37) % 128
            }
            return body.startCoroutineUninterceptedOrReturn(continuation)
        }

        // Returns scope.session, the Config given to the constructor.
        @JvmStatic
        private fun getStateHolder(os: Array<Any?>): Any? {
            val scope = os[0] as SessionScope
            val next = stateSlot + 33
            coroutineTag = next % 128
            val config = scope.session
            if (next % 2 == 0) {
                val illegal = 12 / 0
            }
            return config
        }

        // Expects [scope, value]; writes lastResult, not pendingValue, and returns null.
        @JvmStatic
        private fun setPendingValue(os: Array<Any?>): Any? {
            val scope = os[0] as SessionScope
            val value = os[1]
            val next = coroutineTag + 51
            stateSlot = next % 128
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

        // Expects [scope]. It calls ArgUtils.getArg with the scope and keeps only the String cast,
        // so a non-String result throws ClassCastException before the transition. It then feeds
        // Command.StartEvent to the state machine and returns null.
        @JvmStatic
        private fun sendInitialAction(os: Array<Any?>): Any? {
            val scope = os[0] as SessionScope
            val next = coroutineTag + 23
            stateSlot = next % 128
            ArgUtils.getArg(arrayOf<Any?>(scope), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String
            // actionChannel reads the stateMachine property, which is assigned after the init
            // block, so this call requires construction to have finished.
            scope.actionChannel.transition(Command.StartEvent)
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
            // The cast allows a null parameter value; null means no header text is loaded, and
            // internalState keeps its initial value.
            val session = (scope.session.sessionParams() as MutableStateFlow<Any?>).value as FlowSource?
            var internalState = ""
            if (session == null) {
                val next = coroutineTag + 7
                stateSlot = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                coroutineTag = RxUtils.combineMod((stateSlot or 0x7a) shl 1, stateSlot xor 0x7a, -1, 128)
            } else {
                // The header loader reads its arguments by position: appContext, result source,
                // progress value, assurance type.
                val args = arrayOfNulls<Any>(4)
                args[0] = scope.appContext
                args[1] = FlowSource.lookup(
                    arrayOf<Any?>(session), 2035527448, -2035527436, System.identityHashCode(session)
                ) as ResultSource?
                val value = AbortAction.MagnitudeState.getValue(
                    arrayOf<Any?>(event), -816655751, 816655754, System.identityHashCode(event)
                ) as Double
                val assuranceType = FlowSource.lookup(
                    arrayOf<Any?>(session), 361091764, -361091759, System.identityHashCode(session)
                ) as AssuranceType?
                args[2] = value
                args[3] = assuranceType
                // A null string from the loader leaves internalState unchanged, so Processing is
                // still published, only with the initial text.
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
                    internalState = loaded
                }
            }

            // The progress is read again from the event for the published state, the same Double
            // given to the header loader. The flow is cast to MutableStateFlow<Any?> so any value
            // type can be assigned.
            val stateFlow = scope.session.jalleLorState()
            val processing = JalleLorState.Processing(
                AbortAction.MagnitudeState.getValue(
                    arrayOf<Any?>(event), -816655751, 816655754, System.identityHashCode(event)
                ) as Double,
                internalState
            )
            (stateFlow as MutableStateFlow<Any?>).value = processing
            coroutineTag = (stateSlot + 83) % 128
            return Unit
        }

        // Counters mixed on every call; the parity of the mixed value selects the branch taken.
        private var controlFlowSeed = 1
        private var controlFlowState = 0

        // Expects [scope, ConditionType, Continuation]. It re-packs them into a fresh array and
        // routes them under the key pair that handleResult, reportError and the suspend
        // runEmitState also use for a condition step. It returns the routed result, so a
        // suspension marker passes through.
        @JvmStatic
        private fun startWithIf(args: Array<Any?>): Any? {
            val callArgs = arrayOfNulls<Any>(3)
            val scope = args[0] as SessionScope
            callArgs[0] = scope
            callArgs[1] = args[1] as ConditionType
            callArgs[2] = args[2] as Continuation<*>
            val base = controlFlowSeed
            val masked = base and 0x7d
            val next = masked - ((base xor 0x7d) or masked).inv() - 1
            controlFlowState = next % 128
            val parity = next % 2
            val identityHashCode = System.identityHashCode(scope)
            val result: Any?
            if (parity != 0) {
                result = dispatch(callArgs, -2091719965, 2091719966, identityHashCode)
                val unused = 18 / 0
            } else {
                result = dispatch(callArgs, -2091719965, 2091719966, identityHashCode)
            }
            val after = controlFlowSeed + 1
            controlFlowState = after % 128
            if (after % 2 != 0) {
                val unused = 2 / 0
            }
            return result
        }

        // Expects [scope]; returns the cameraPermissionHandler, the DoubleProvider given to the
        // constructor.
        @JvmStatic
        private fun doubleProviderOf(args: Array<Any?>): Any? {
            val scope = args[0] as SessionScope
            val base = controlFlowState
            val masked = base and 0x1b
            val merged = (base xor 0x1b) or masked
            val next = ((masked or merged) shl 1) - (merged xor masked)
            var reduced = next % 128
            controlFlowSeed = reduced
            val parity = next % 2
            val provider = scope.cameraPermissionHandler
            if (parity == 0) {
                throw NullPointerException()
            }
            reduced += 65
            controlFlowState = reduced % 128
            return provider
        }

        // Expects [scope, CropInput, Continuation]; routes under the key pair handleEvent also
        // uses and returns the routed result.
        @JvmStatic
        private fun stateAction(args: Array<Any?>): Any? {
            val callArgs = arrayOfNulls<Any>(3)
            val scope = args[0] as SessionScope
            callArgs[0] = scope
            callArgs[1] = args[1] as CropInput
            callArgs[2] = args[2] as Continuation<*>
            val next = controlFlowSeed + 41
            controlFlowState = next % 128
            val parity = next % 2
            val identityHashCode = System.identityHashCode(scope)
            if (parity != 0) {
                dispatch(callArgs, 633575815, -633575790, identityHashCode)
                throw NullPointerException()
            }
            return dispatch(callArgs, 633575815, -633575790, identityHashCode)
        }

        // Expects [scope, Command]. Only Command.Launch does work: it launches a child coroutine
        // that runs SessionScopeCommandTask with the command, and every other command passes
        // through with no effect. It returns null without waiting for the launched task, so its
        // outcome is not visible here.
        @JvmStatic
        private fun handleIfState(args: Array<Any?>): Any? {
            val scope = args[0] as SessionScope
            val command = args[1] as Command
            val base = controlFlowSeed
            val masked = base and 0x59
            val merged = (base xor 0x59) or masked
            val next = (masked xor merged) + ((merged and masked) shl 1)
            controlFlowState = next % 128
            if (next % 2 != 0) {
                val isLaunch = command is Command.Launch
                throw NullPointerException()
            }
            if (command is Command.Launch) {
                scope.launch { SessionScopeCommandTask(scope, command).invoke(this) }
                val launched = controlFlowSeed + 86
                controlFlowState = (launched.inv() + (launched shl 1)) % 128
            }
            val after = -2 - (controlFlowState + 16).inv()
            controlFlowSeed = after % 128
            if (after % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        // Expects [scope]. The teardown order is: route the scope under the key pair resetState
        // uses, stop the overlay renderer, release the event reporter, release the session Config,
        // then stop the activity accessor.
        @JvmStatic
        private fun stopAll(args: Array<Any?>): Any? {
            val scope = args[0] as SessionScope
            val base = controlFlowState
            val flipped = base xor 0x59
            val carry = -(-((base and 0x59) shl 1))
            val next = (flipped and carry) + (carry or flipped)
            controlFlowSeed = next % 128
            if (next % 2 != 0) {
                dispatch(arrayOf<Any?>(scope), 1087140042, -1087140040, System.identityHashCode(scope))
                scope.overlayRenderer.stop()
                scope.eventReporter.release()
                scope.session.release()
                scope.activityAccessor.stop()
                val current = controlFlowSeed
                val masked = current and 0x23
                controlFlowState = ((((current xor 0x23) or masked) shl 1) - ((current or 0x23) and masked.inv())) % 128
                return null
            }
            dispatch(arrayOf<Any?>(scope), 1087140042, -1087140040, System.identityHashCode(scope))
            scope.overlayRenderer.stop()
            scope.eventReporter.release()
            scope.session.release()
            scope.activityAccessor.stop()
            throw NullPointerException()
        }

        // Expects [scope]; routes under the key pair readStatus uses and returns its result.
        @JvmStatic
        private fun dispatchScope(args: Array<Any?>): Any? {
            val scope = args[0] as SessionScope
            val base = controlFlowSeed
            val masked = base and 0x4f
            val merged = -(-((base xor 0x4f) or masked))
            val next = ((masked or merged) shl 1) - (merged xor masked)
            controlFlowState = next % 128
            val result: Any?
            if (next % 2 != 0) {
                result = dispatch(arrayOf<Any?>(scope), -1012383421, 1012383436, System.identityHashCode(scope))
                val unused = 82 / 0
            } else {
                result = dispatch(arrayOf<Any?>(scope), -1012383421, 1012383436, System.identityHashCode(scope))
            }
            return result
        }

        // Expects [scope, State.Updated, Continuation]; routes under the key pair handleStartEvent
        // uses and returns the routed result unchanged.
        @JvmStatic
        private fun dispatchUpdated(args: Array<Any?>): Any? {
            val callArgs = arrayOfNulls<Any>(3)
            val scope = args[0] as SessionScope
            callArgs[0] = scope
            callArgs[1] = args[1] as State.Updated
            callArgs[2] = args[2] as Continuation<*>
            val base = controlFlowState
            val masked = base and 0x5f
            val next = ((base or 0x5f) and masked.inv()) + (masked shl 1)
            controlFlowSeed = next % 128
            val result: Any?
            if (next % 2 == 0) {
                result = dispatch(callArgs, -626389396, 626389416, System.identityHashCode(scope))
                val unused = 79 / 0
            } else {
                result = dispatch(callArgs, -626389396, 626389416, System.identityHashCode(scope))
            }
            return result
        }

        // Expects [scope]. It launches SessionScopeStartTask in the scope and returns without
        // waiting; launch hands back a Job at once, and the task runs on the scope's dispatcher.
        // The normal result is Unit.
        @JvmStatic
        private fun launchAndSuspend(args: Array<Any?>): Any? {
            val scope = args[0] as SessionScope
            val job: Job = scope.launch { SessionScopeStartTask(scope).invoke(this) }
            if (job === COROUTINE_SUSPENDED) {
                val base = controlFlowState
                val flipped = (base and 0x27.inv()) or (base.inv() and 0x27)
                val carry = (base and 0x27) shl 1
                val next = ((flipped or carry) shl 1) - (carry xor flipped)
                controlFlowSeed = next % 128
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
                return job
            }
            val unit = Unit
            val base = controlFlowState
            val flipped = (base and 0x47.inv()) or (base.inv() and 0x47)
            val carry = (base and 0x47) shl 1
            val next = (flipped xor carry) + ((carry and flipped) shl 1)
            controlFlowSeed = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return unit
        }

        // Expects [scope, State.Finished, Continuation]; routes under the key pair
        // handleFinishEvent uses and returns the routed result.
        @JvmStatic
        private fun dispatchFinished(args: Array<Any?>): Any? {
            val callArgs = arrayOfNulls<Any>(3)
            val scope = args[0] as SessionScope
            callArgs[0] = scope
            callArgs[1] = args[1] as State.Finished
            callArgs[2] = args[2] as Continuation<*>
            val base = controlFlowSeed
            val doubled = ((base xor 0x13) or (base and 0x13)) shl 1
            val negated = -((base.inv() and 0x13) or (base and 0x13.inv()))
            val next = (doubled xor negated) + ((negated and doubled) shl 1)
            controlFlowState = next % 128
            val parity = next % 2
            val identityHashCode = System.identityHashCode(scope)
            if (parity != 0) {
                dispatch(callArgs, 447945303, -447945290, identityHashCode)
                throw NullPointerException()
            }
            val result = dispatch(callArgs, 447945303, -447945290, identityHashCode)
            val current = controlFlowSeed
            val masked = current and 0x29
            val rest = (current or 0x29) and masked.inv()
            val carry = -(-(masked shl 1))
            controlFlowState = ((rest and carry) + (rest or carry)) % 128
            return result
        }

        // Expects [scope, State.Finished, Continuation]. It pulls the Payload out of the finished
        // state, asks Payload.dispatch for a Boolean, and publishes either Success or Failure on
        // the state flow. Both results carry the session's current last frame.
        @JvmStatic
        private fun emitResult(args: Array<Any?>): Any? {
            val scope = args[0] as SessionScope
            val payloadArgs = arrayOfNulls<Any>(1)
            val finishedArgs = arrayOfNulls<Any>(1)
            val finished = args[1] as State.Finished
            finishedArgs[0] = finished
            val continuation = args[2] as Continuation<*>
            val base = controlFlowState
            val next = (base xor 0x4c) + ((base and 0x4c) shl 1)
            controlFlowSeed = (next.inv() + (next shl 1)) % 128
            val payload = State.Finished.dispatch(finishedArgs, 2067310095, -2067310092,
                System.identityHashCode(finished)) as Payload
            payloadArgs[0] = payload
            // True takes the success path. False takes the failure path, whose reason is a string
            // the payload yields, which FailureReason.Lookup maps to a FailureReason.
            if (Payload.dispatch(payloadArgs, 1073861648, -1073861647, System.identityHashCode(payload)) as Boolean) {
                val stateFlow: AnyMutableStateFlow = scope.session.stateFlow()
                // lastFrame's value is cast to Bitmap?, so a missing frame is carried into
                // SuccessResult as null rather than failing.
                val value = (scope.session.lastFrame() as MutableStateFlow<*>).value as Bitmap?
                val successResult = SuccessResult(value)
                val success = JalleLorState.Success(successResult)
                (stateFlow as MutableStateFlow<Any?>).value = success
                val unit = Unit
                if (unit === COROUTINE_SUSPENDED) {
                    val current = controlFlowState
                    val merged = current or 0xb
                    val doubled = merged shl 1
                    val negated = -((current and 0xb).inv() and merged)
                    val mixed = (doubled and negated) + (negated or doubled)
                    controlFlowSeed = mixed % 128
                    if (mixed % 2 == 0) {
                        throw NullPointerException()
                    }
                    return unit
                }
                val current = controlFlowState
                controlFlowSeed = ((current and 1) + (current or 1)) % 128
            } else {
                val stateFlow: AnyMutableStateFlow = scope.session.stateFlow()
                val reasonArgs = arrayOfNulls<Any>(1)
                // The payload yields the reason string through a second key pair on
                // Payload.dispatch; a non-String result throws ClassCastException before anything
                // is published.
                reasonArgs[0] = Payload.dispatch(arrayOf<Any?>(payload), -276019083, 276019083,
                    System.identityHashCode(payload)) as String
                val failureReason = FailureReason.Lookup.dispatch(reasonArgs, 654223390, -654223390,
                    System.currentTimeMillis().toInt()) as FailureReason
                val value = (scope.session.lastFrame() as MutableStateFlow<*>).value as Bitmap?
                val failureResult = FailureResult(failureReason, value)
                val failure = JalleLorState.Failure(failureResult)
                (stateFlow as MutableStateFlow<Any?>).value = failure
                val unit = Unit
                if (unit === COROUTINE_SUSPENDED) {
                    val current = controlFlowState
                    val masked = current and 0x73
                    controlFlowSeed = (masked + ((current xor 0x73) or masked)) % 128
                    return unit
                }
                controlFlowState = (controlFlowSeed + 7) % 128
            }
            val unit = Unit
            val current = controlFlowSeed
            val masked = current and 1
            val after = masked + ((current xor 1) or masked)
            controlFlowState = after % 128
            if (after % 2 != 0) {
                throw NullPointerException()
            }
            return unit
        }

        // Expects [scope, Canceler, Continuation]; routes under the key pair handleCanceler uses
        // and returns the routed result.
        @JvmStatic
        private fun startWithDo(args: Array<Any?>): Any? {
            val callArgs = arrayOfNulls<Any>(3)
            val scope = args[0] as SessionScope
            callArgs[0] = scope
            callArgs[1] = args[1] as Canceler
            callArgs[2] = args[2] as Continuation<*>
            controlFlowSeed = (controlFlowState + 65) % 128
            val result = dispatch(callArgs, 932879844, -932879811, System.identityHashCode(scope))
            val base = controlFlowState
            val next = ((base and 0x27.inv()) or (base.inv() and 0x27)) - ((base and 0x27) shl 1).inv() - 1
            controlFlowSeed = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return result
        }

        // These companion getters and setters each pack the scope, plus a value for the setters,
        // and cast the routed result to the declared type; the setters drop the result.
        @JvmStatic
        fun getByteSource(scope: SessionScope): SessionStateMachine = dispatch(arrayOf(scope), 1365616125, -1365616099, System.currentTimeMillis().toInt()) as SessionStateMachine

        @JvmStatic
        fun getCoreFor(scope: SessionScope): ClientStartPacket = dispatch(arrayOf(scope), 222531126, -222531126, System.currentTimeMillis().toInt()) as ClientStartPacket

        @JvmStatic
        fun setCallbackA(scope: SessionScope, value: Any?) { dispatch(arrayOf(scope, value), 2083713572, -2083713566, System.currentTimeMillis().toInt()) }

        @JvmStatic
        fun setCallbackB(scope: SessionScope, value: Any?) { dispatch(arrayOf(scope, value), 1095116941, -1095116910, System.currentTimeMillis().toInt()) }

        @JvmStatic
        fun getMetrics(scope: SessionScope): DoubleProvider = dispatch(arrayOf(scope), 940896314, -940896304, System.currentTimeMillis().toInt()) as DoubleProvider

        // Expects [scope, Canceler, Continuation<Unit>] in that order.
        @JvmStatic
        private fun runEmitState(os: Array<Any?>): Any? {
            val scope = os[0] as SessionScope
            val canceler = os[1] as Canceler
            @Suppress("UNCHECKED_CAST")
            val continuation = os[2] as Continuation<Unit>
            // Wrapping the suspend overload in a lambda started on the caller's continuation lets
            // this array form return COROUTINE_SUSPENDED when the overload suspends, and Unit
            // otherwise.
            val body: suspend () -> Unit = { runEmitState(scope, canceler) }
            return body.startCoroutineUninterceptedOrReturn(continuation)
        }

        /**
         * Moves the scope to the canceled condition, then emits the cancel message for [canceler].
         */
        @JvmStatic
        private suspend fun runEmitState(scope: SessionScope, canceler: Canceler) {
            // The routed string is fetched with the scope and kept only in tag; the cast makes a
            // non-String result throw before any condition change.
            val tag = ArgUtils.dispatch(arrayOf<Any?>(scope), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String
            // Runs the Canceled condition through the same key pair as handleResult and waits for
            // it to finish before anything is emitted.
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                dispatch(arrayOf(scope, ConditionType.Canceled, continuation), -2091719965, 2091719966, System.identityHashCode(scope))
            }
            // Collectors of the message flow therefore see SendClaimCanceled only after the
            // canceled condition step has completed.
            scope.session.messageFlow().emit(Message2.SendClaimCanceled(canceler))
        }
    }


    /**
     * Read once at construction, so later changes on the audioEncoder are not seen by this scope.
     */
    private val attestationLevel: AttestationLevel = audioEncoder.attestationLevel()
    /**
     * Property initialisers and init blocks run in the order they appear. instanceHolder and
     * platformService therefore exist before init launches work that uses platformService, while
     * stateMachine, declared after init, does not yet exist.
     */
    private val instanceHolder: InstanceHolder = InstanceHolder()
    private val platformService: PlatformService = PlatformService(appContext)

    /**
     * Runs once per construction. It first invokes a method on an object resolved through
     * ClassResolver, then launches the component setup on the main dispatcher, two PlatformService
     * calls and one collector for each of seven session flows. Construction does not wait for any
     * of the launched coroutines.
     */
    init {
        // Only the String cast of the result is kept; a non-String result throws and aborts
        // construction.
        StringUtils.dispatch(arrayOf<Any?>(this), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String

        // The target object and its method are resolved reflectively; handles are cached by key.
        val scrollFriction = ViewConfiguration.getScrollFriction()
        // Resolves a class through ClassResolver from three computed arguments and reads its
        // static INSTANCE field with a null receiver, which works only for a static field.
        val instance = (ClassResolver.resolve(
            View.combineMeasuredStates(0, 0) + 31,
            (1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar(),
            TextUtils.indexOf("", "", 0, 0) + 329,
        ) as Class<*>).getField("INSTANCE").get(null)
        // The no-argument method dF is looked up once and stored in ClassResolver.cache under a
        // fixed key, so later constructions reuse the cached Method.
        try {
            val cache = ClassResolver.cache
            var method = cache[-1153272488]
            if (method == null) {
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                method = (ClassResolver.resolve(
                    30 - ExpandableListView.getPackedPositionChild(0L),
                    ((if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) - 1).toChar(),
                    View.resolveSizeAndState(0, 0, 0) + 329,
                ) as Class<*>).getMethod("dF")
                cache[-1153272488] = method
            }
            (method as Method).invoke(instance)
        } catch (e: Throwable) {
            // Reflection wraps exceptions from the called method in InvocationTargetException.
            // Rethrowing the cause lets the called method's own exception reach the constructor's
            // caller, and an exception without a cause is rethrown as is.
            throw e.cause ?: e
        }

        // On the main dispatcher, builds two objects through reflectively found constructors that
        // take a Context, each passed appContext and each cached by its own key. The second is
        // built only after the first succeeds, since a failure throws out of this coroutine.
        launch(Dispatchers.Main) {
            val cache = ClassResolver.cache
            val first = try {
                var constructor = cache[-521560562]
                if (constructor == null) {
                    constructor = (ClassResolver.resolve(
                        30 - Gravity.getAbsoluteGravity(0, 0),
                        (-1 - TextUtils.lastIndexOf("", '0')).toChar(),
                        (Process.myPid() shr 22) + 30,
                    ) as Class<*>).getDeclaredConstructor(Context::class.java)
                    cache[-521560562] = constructor
                }
                (constructor as Constructor<*>).newInstance(appContext)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // mainComponent is assigned before the second constructor runs, so for a moment it is
            // set while uiComponent is still unassigned.
            mainComponent = first
            val second = try {
                var constructor = cache[-1556687387]
                if (constructor == null) {
                    constructor = (ClassResolver.resolve(
                        29 - KeyEvent.getModifierMetaStateMask().toByte(),
                        ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 57861).toChar(),
                        TextUtils.indexOf("", '0', 0) + 131,
                    ) as Class<*>).getDeclaredConstructor(Context::class.java)
                    cache[-1556687387] = constructor
                }
                (constructor as Constructor<*>).newInstance(appContext)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            uiComponent = second
        }
        // Two PlatformService calls run in separate coroutines. The first passes no continuation.
        // The second passes its continuation, so it may suspend its coroutine until that
        // continuation is resumed.
        launch {
            PlatformService.dispatch(
                arrayOf<Any?>(platformService), -542840472, 542840472,
                System.identityHashCode(platformService),
            )
        }
        launch {
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                PlatformService.dispatch(
                    arrayOf<Any?>(platformService, continuation), -1801017109, 1801017110,
                    System.identityHashCode(platformService),
                )
            }
        }
        // One coroutine per session flow, so each collector suspends on its own flow and a slow
        // collector does not delay the others. Each runs until its flow completes or the scope is
        // canceled.
        launch {
            session.updates().collect(UpdatesCollector(this, this@SessionScope))
        }
        launch {
            session.events().collect(EventsCollector(this, this@SessionScope))
        }
        launch {
            session.changes().collect(u_2(ChangesCollector(this@SessionScope), 1))
        }
        launch {
            session.signals().collect(SignalsCollector(this, this@SessionScope))
        }
        launch {
            session.commands().collect(CommandsCollector(this, this@SessionScope))
        }
        launch {
            session.results().collect(ResultsCollector(this@SessionScope))
        }
        launch {
            session.notices().collect(NoticesCollector(this, this@SessionScope))
        }
    }

    /**
     * Starts in State.Initial and registers one transition set per state class. onTransition gets
     * a ResultHandler with this scope and a dispatcher backed by a single-thread executor, so work
     * sent to that dispatcher runs one task at a time.
     */
    private val stateMachine: SessionStateMachine = StateMachine.create {
        val builder = this
        // Transition callbacks run on their own single-thread dispatcher.
        val service = Executors.newSingleThreadExecutor()
        val transitionDispatcher = service.asCoroutineDispatcher()
        builder.initialState(State.Initial)
        // Matcher.any matches every instance of the class. Each State here is an object, so each
        // matcher covers exactly that one state.
        builder.state(Matcher.any(State.Initial::class.java), InitialStateTransitions)
        builder.state(Matcher.any(State.Starting::class.java), StartingStateTransitions)
        builder.state(Matcher.any(State.Running::class.java), RunningStateTransitions)
        builder.state(Matcher.any(State.Suspended::class.java), SuspendedStateTransitions)
        builder.state(Matcher.any(State.Stopping::class.java), StoppingStateTransitions)
        builder.state(Matcher.any(State.Completed::class.java), CompletedStateTransitions)
        builder.state(Matcher.any(State.Cancelled::class.java), CancelledStateTransitions)
        builder.onTransition(ResultHandler(builder, this@SessionScope, transitionDispatcher))
    }

    // Gives a suspend block the plain function type that the launcher takes.
    @Suppress("UNCHECKED_CAST")
    private fun coroutineBlock(block: suspend CoroutineScope.() -> Unit): Function2<CoroutineScope, Continuation<Unit>, Any?> =
        block as Function2<CoroutineScope, Continuation<Unit>, Any?>

    // Each member below forwards its arguments to the shared dispatcher under its own keys.

    internal suspend fun handleEvent(event: EncodedFrame): Unit =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, event, continuation), 633575815, -633575790, System.identityHashCode(this))
        }

    /**
     * Like the other suspend forwarders, packs [this, argument, continuation] with the identity
     * hash as the third int, under the same key pair dispatchUpdated uses.
     */
    private suspend fun handleStartEvent(event: AbortAction.Success): Unit =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, event, continuation), -626389396, 626389416, System.identityHashCode(this))
        }

    /**
     * Shares its key pair with dispatchFinished, which re-packs the same three-slot layout.
     */
    private suspend fun handleFinishEvent(event: AbortAction.DeferredTask): Unit =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, event, continuation), 447945303, -447945290, System.identityHashCode(this))
        }

    /**
     * Shares its key pair with startWithDo, which re-packs the same three-slot layout.
     */
    private suspend fun handleCanceler(action: Canceler): Unit =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, action, continuation), 932879844, -932879811, System.identityHashCode(this))
        }

    /**
     * Routed under a key pair of its own, different from handleCanceler's, although both pack a
     * Canceler in the second slot.
     */
    private suspend fun processCanceler(action: Canceler): Unit =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, action, continuation), -1909989496, 1909989530, System.identityHashCode(this))
        }

    /**
     * Shares its key pair with the inline dispatch branch that re-packs an exception and
     * continuation.
     */
    private suspend fun handleException(e: JalleLorException): Unit =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, e, continuation), -540797171, 540797207, System.identityHashCode(this))
        }

    /**
     * Shares its key pair with startWithIf, the suspend runEmitState and reportError's condition
     * step.
     */
    private suspend fun handleResult(result: ConditionType): Unit =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, result, continuation), -2091719965, 2091719966, System.identityHashCode(this))
        }

    /**
     * Packs the same slot order as streamFor but under a different key pair.
     */
    private suspend fun handleProcessing(event: AbortAction.MagnitudeState): Unit =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, event, continuation), 419724827, -419724824, System.identityHashCode(this))
        }

    /**
     * Not a suspend function: the routed result is dropped, so nothing the handler might suspend
     * on is awaited here.
     */
    private fun emitState(command: Command) {
        dispatch(arrayOf<Any?>(this, command), 1917121294, -1917121286, System.identityHashCode(this))
    }

    private suspend fun reportException(e: JalleLorException): Unit =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, e, continuation), -184783982, 184784004, System.identityHashCode(this))
        }


    /**
     * Delegates directly to onLoading with the Loading state.
     */
    private suspend fun startStreaming(displayState: DisplayState.Loading) =
        onLoading(displayState)

    /**
     * Signs the encoded data when attestation is supported, reads the current session parameters
     * and encoder kind, and collects sensor samples for the frame's timestamp. It then emits one
     * VideoFrame message on the message flow. Missing parameters drop the frame silently, and a
     * JalleLorException becomes a Failed command.
     */
    private suspend fun onFrameEncoded(encodedFrame: EncodedFrame) {
        logTag()
        val encodedData = encodedFrame.data
        ("onFrameEncoded -> streamer \uD83D\uDED2 frame size=${encodedData.size}").also {
        }
        // Frames are signed only when attestation is supported; a failed signature leaves it null
        val signature: ByteArray? = if (attestationLevel == AttestationLevel.UNSUPPORTED) null else {
            try {
                // Signs the raw encoded bytes; the signature travels in VideoData next to them.
                audioEncoder.sign(encodedData)
            } catch (e: AttestationException) {
                e.printStackTrace()
                IPLog.i(logTag(), e.localizedMessage)
                null
            }
        }
        // Each of these three reads returns from the function when its value is null. No message
        // is emitted, no command is sent, and any signature already computed is discarded.
        val sessionParams: FlowSource = (session.sessionParamsFlow() as MutableStateFlow<*>).value as FlowSource? ?: return
        val encoderSetup: EncoderSetup = sessionParams.encoderSetup ?: return
        val encoderKind: MediaKind = encoderSetup.mediaKind ?: return

        try {
            // The frame's timestamp and its final flag select the sensor samples for this frame.
            // The same list is sent in VideoData.
            val sensorData = cameraPermissionHandler.process(encodedFrame.timestamp, encodedFrame.isFinal)
            // Joins the sample values with commas; for example, samples 0.2 and 0.7 give 0.2,0.7.
            val samplesSb = StringBuffer()
            for (sample in sensorData) {
                if (samplesSb.isNotEmpty()) {
                    samplesSb.append(",")
                }
                samplesSb.append(sample.value)
            }

            // Frame and sensor timings are read here but not used further
            logTag()
            encodedFrame.timestamp
            sensorData.firstOrNull()?.timestamp
            sensorData.lastOrNull()?.timestamp

            // Slot by slot, VideoData gets: the encoded bytes; the frame timestamp; the sensor
            // samples; the normalised crop rectangle from the current crop flow value, or null;
            // the frame region; the signature, or null; the encoder media kind; SUPPLEMENTARY or
            // AUTHENTICATION from the frame's flag; and whether this is the final frame.
            session.messageFlow().emit(
                Message2.VideoFrame(
                    VideoData(
                        encodedData,
                        encodedFrame.timestamp,
                        sensorData,
                        ((session.cropRectFlow() as MutableStateFlow<*>).value as CropRectLA?)?.cropRectFNormalised,
                        encodedFrame.region,
                        signature,
                        encoderKind,
                        if (encodedFrame.isSupplementary) VideoFrameKind.SUPPLEMENTARY else VideoFrameKind.AUTHENTICATION,
                        encodedFrame.isFinal
                    )
                )
            )

        } catch (e: JalleLorException) {
            // An JalleLorException from sensor processing or emitting is turned into a failure
            // command instead of propagating, so the frame is lost and the session is told it
            // failed.
            actionChannel.transition(Command.Failed(e))
        }
    }

    /**
     * Stops streaming first, then moves the display to Finished with the payload taken from the
     * Streaming state.
     */
    private suspend fun drainFrames(displayState: DisplayState.Streaming) {
        stopStreaming()
        updateState(DisplayState.Finished(displayState.payload))
    }


    /**
     * A ServerException is skipped entirely: no condition step and no abort message. Any other
     * JalleLorException first runs the Error condition through the key pair handleResult uses,
     * waits for it, then emits SendClaimAbort with the exception on session.events.
     */
    private suspend fun reportError(e: JalleLorException) {
        // Only the String cast of this routed result is kept; a non-String result throws before
        // anything else runs.
        ArgUtils.call(arrayOf<Any?>(this), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String
        if (e !is ServerException) {
            // Suspending call routed through the member dispatcher
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                dispatch(
                    arrayOf<Any?>(this, ConditionType.Error, continuation),
                    -2091719965,
                    2091719966,
                    System.identityHashCode(this)
                )
            }
            // launchReporting collects this same events flow and treats SendClaimAbort as a no-op,
            // so that collector turns this message into no command.
            session.events.emit(Message2.SendClaimAbort(e))
        }
    }

    private fun getContext() = appContext

    /**
     * Returns the state machine itself, under the actionChannel name.
     */
    private fun getEventSink() = actionChannel

    /**
     * Whatever the name suggests, the only effect after the routed String cast is a
     * Canceled(Canceler.APP) transition on the state machine.
     */
    private fun notifyAppStarted() {
        ArgUtils.call(arrayOf<Any?>(this), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String
        actionChannel.transition(Command.Canceled(Canceler.APP))
    }

    /**
     * Launches one collector on session.events that maps three message types to commands through
     * send: CancelAuth to Canceled(Canceler.APP), Error to Command.Error and Success to
     * Command.Success. Every other listed type is ignored. The collector runs until the flow
     * completes or the scope is canceled.
     */
    private fun launchReporting() {
        launch {
            session.events.collect { event ->
                when (event) {
                    is Message2.CancelAuth -> send(Command.Canceled(Canceler.APP))
                    is Message2.Error -> send(Command.Error)
                    is Message2.Success -> send(Command.Success)
                    is Message2.GetCalibrationData,
                    is Message2.GetConfigData,
                    is Message2.GetFrameSourceFaceResult,
                    is Message2.CancelFrameSelection,
                    is Message2.GetVideoData,
                    is Message2.SendClaimAbort,
                    is Message2.ShowBrightScreen,
                    is Message2.ShowNotBrightScreen,
                    is Message2.UpdateStatus -> Unit // Nothing to do
                }
            }
        }
    }

    /**
     * Uses the same key pair as fetchValue, so both route the scope to the same handler.
     */
    private fun forwardCall(): Any? =
        dispatch(arrayOf<Any?>(this), -1201667181, 1201667209, System.identityHashCode(this))

    /**
     * Runs the Canceled condition first and only then sets session.v() to JalleLorState.Canceled
     * with the canceler, so observers see Canceled after the condition step.
     */
    override suspend fun emitCanceled(canceler: Canceler) {
        dispatch(ConditionType.Canceled)
        ((session.v()) as MutableStateFlow<Any?>).value = JalleLorState.Canceled(canceler)
    }

    /**
     * Same order as emitCanceled: the Error condition first, then JalleLorState.Error with the
     * exception.
     */
    override suspend fun emitError(e: JalleLorException) {
        dispatch(ConditionType.Error)
        ((session.v()) as MutableStateFlow<Any?>).value = JalleLorState.Error(e)
    }

    /**
     * Only forwards to emitCanceled; it waits on nothing else before returning.
     */
    override suspend fun awaitResult(canceler: Canceler) {
        emitCanceled(canceler)
    }


    /**
     * Same key pair as dispatchScope.
     */
    private fun readStatus(): Any? = dispatch(arrayOf(this), -1012383421, 1012383436, System.identityHashCode(this))

    /**
     * Same key pair as the routed call that stopAll and the coroutine exception branch make first.
     */
    private fun resetState() {
        dispatch(arrayOf(this), 1087140042, -1087140040, System.identityHashCode(this))
    }

    private fun fetchValue(): Any? = dispatch(arrayOf(this), -1201667181, 1201667209, System.identityHashCode(this))

    /**
     * Routed with the single-slot [this] layout; the result is dropped, as it is for cancel and
     * doStop.
     */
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
     * Packs [this, context, e], the layout read by the dispatch branch that publishes
     * JalleLorState.Error. That branch also calls the base handler through
     * superHandleCoroutineException.
     */
    override fun handleCoroutineException(context: CoroutineContext, e: Throwable) {
        dispatch(arrayOf(this, context, e), 1973517064, -1973517034, System.identityHashCode(this))
    }

    /**
     * The private constructor means the nested objects below are the only States. Each is a
     * singleton, so equality between states is identity.
     */
    abstract class State private constructor() {
        /**
         * Uses the runtime simple name; for example, State.Running prints as State [Running].
         */
        override fun toString(): String = "State [${javaClass.simpleName}]"

        object Idle : State()

        object Running : State()

        object Paused : State()

        object Stopping : State()

        object Waiting : State()

        object Failed : State()

        object Completed : State()
        // The states below are the ones the transition lambdas and the machine's set-up name; some
        // may be the states above under a second name (Initial/Idle, Suspended/Paused, Done/Completed).
        object Active : State()

        object EmptyEvent : State()

        object Done : State()

        object Initial : State()

        object Starting : State()

        object Suspended : State()

        object Cancelled : State()
        object StateHandle : State()

        object ScreenEvent : State()

        object ErrorScreen : State()

        object ActionEvent : State()
    }

    /**
     * Actions the machine attaches to its transitions. The class is sealed, so every subtype is
     * one of those nested here.
     */
    sealed class AbortAction {

        companion object {
            private var tagSlot = 1

            private var valueSlot = 0
        }

        /**
         * Builds text such as Action [Render] from the runtime simple name; the counter updates
         * before the return touch only the companion fields.
         */
        override fun toString(): String {
            val text = "Action [${this.javaClass.simpleName}]"
            val counter = valueSlot
            val doubled = (counter or 0x51) shl 1
            val negated = -(counter xor 0x51)
            val next = (doubled xor negated) + ((negated and doubled) shl 1)
            tagSlot = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return text
        }
        /** Progress to publish while processing. */
        class MagnitudeState(val value: Double) : AbortAction() {
            companion object {
                // Reads the progress of the MagnitudeState in args[0]; the keys select nothing else.
                @JvmStatic
                fun getValue(args: Array<Any?>, key: Int, mask: Int, noise: Int): Any? = (args[0] as MagnitudeState).value
            }
        }

        class FailedState(val exception: JalleLorException) : AbortAction()

        class ErrorState(val exception: JalleLorException) : AbortAction()

        class ErrorState2(val error: JalleLorException) : AbortAction()

        class AbortUIAndClaimAndReportCanceled(val canceler: Canceler) : AbortAction()

        class AbortClaimAndReportCanceled(val canceler: Canceler) : AbortAction()

        class JobTask(val canceler: Canceler) : AbortAction()

        /** Finishes the session with this payload. */
        class DeferredTask(val value: Payload) : AbortAction()

        /** Starts the session's success path with this payload. */
        class Success(val payload: Payload) : AbortAction()

        class AbortReportAndSucceed(val event: Command.StopEvent) : AbortAction()

        object AbortFinish : AbortAction()

        object AbortRetry : AbortAction()

        object AbortSkip : AbortAction()

        object NoValue : AbortAction()
        object BreakState : AbortAction()

        class CaseState(val exception: JalleLorException) : AbortAction()

        class CharState(val canceler: Canceler) : AbortAction()

        /** Screen-state updates in Active: stay and render. */
        object Render : AbortAction()
    }

    /**
     * Inputs the state machine reacts to. send and dispatchCommand hand them in, and handleIfState
     * acts only on Launch.
     */
    sealed class Command {
        /**
         * Wraps a Payload. payload, equals, hashCode and toString all go through the companion's
         * dispatch, each with its own key pair, instead of reading storedPayload directly.
         */
        class ObjectValue(payload: Payload) : Command() {

            private val storedPayload: Payload = payload

            /**
             * Each read routes through dispatch; the cast to Payload makes a handler that returns
             * anything else throw ClassCastException.
             */
            val payload: Payload
                get() = dispatch(arrayOf<Any?>(this), -321239874, 321239876, System.identityHashCode(this)) as Payload

            companion object {
                private var tagSlot = 1

                private var valueSlot = 0

                // Selects the handler from the key arguments.
                @JvmStatic
                fun dispatch(args: Array<Any?>, key: Int, mask: Int, noise: Int): Any? {
                    val notMask = mask.inv()
                    val notNoise = noise.inv()
                    val selector = ((key or noise).inv() or (key.inv() or notNoise).inv() or (mask or noise).inv()) * 831 +
                        ((notMask or key or noise).inv() * -1662 +
                            (((notMask or notNoise).inv() or (key or mask or noise).inv()) * -831 + (mask * 832 + key * -830)))
                    return when (selector) {
                        1 -> describeContents(args)
                        2 -> component1(args)
                        3 -> equals(args)
                        else -> hashCode(args)
                    }
                }

                /**
                 * Builds Any.toString of the command, a space, then the payload's text from
                 * Dispatcher.dispatch.
                 */
                @JvmStatic
                private fun describeContents(args: Array<Any?>): Any {
                    val valueArgs = arrayOfNulls<Any>(1)
                    val command = args[0] as ObjectValue
                    val builder = StringBuilder().append(command.superToString()).append(' ')
                    valueArgs[0] = command.storedPayload
                    val text = builder.append(
                        Dispatcher.dispatch(valueArgs, 297988261, -297988260, System.currentTimeMillis().toInt()) as String
                    ).toString()
                    val counter = tagSlot
                    val next = (((counter xor 0x5b) or (counter and 0x5b)) shl 1) -
                        ((counter.inv() and 0x5b) or (counter and 0x5b.inv()))
                    valueSlot = next % 128
                    if (next % 2 != 0) {
                        throw NullPointerException()
                    }
                    return text
                }

                /**
                 * Returns storedPayload itself, the same reference the command holds.
                 */
                @JvmStatic
                private fun component1(args: Array<Any?>): Any {
                    val command = args[0] as ObjectValue
                    val next = valueSlot + 69
                    tagSlot = next % 128
                    val parity = next % 2
                    val payload = command.storedPayload
                    if (parity == 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    return payload
                }

                /**
                 * The result is storedPayload.hashCode(), so two ObjectValues with equal payloads
                 * hash alike whenever Payload keeps the equals and hashCode contract.
                 */
                @JvmStatic
                private fun hashCode(args: Array<Any?>): Any {
                    val command = args[0] as ObjectValue
                    val counter = tagSlot
                    val low = counter and 0xf
                    val doubled = ((counter xor 0xf) or low) shl 1
                    val negated = -((counter or 0xf) and low.inv())
                    val next = ((doubled or negated) shl 1) - (negated xor doubled)
                    valueSlot = next % 128
                    val parity = next % 2
                    val hashCode = command.storedPayload.hashCode()
                    if (parity != 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    val counter2 = tagSlot
                    val next2 = (counter2 and 0x4b) + (counter2 or 0x4b)
                    valueSlot = next2 % 128
                    if (next2 % 2 != 0) {
                        throw NullPointerException()
                    }
                    return hashCode
                }

                /**
                 * The same instance is equal. Another ObjectValue is equal when its payload
                 * compares equal, which calls Payload.equals. Null and any other type are unequal.
                 */
                @JvmStatic
                private fun equals(args: Array<Any?>): Any {
                    val command = args[0] as ObjectValue
                    val other = args[1]
                    val counter = valueSlot
                    val next = (counter xor 5) + ((counter and 5) shl 1)
                    val reduced = next % 128
                    tagSlot = reduced
                    if (next % 2 == 0) {
                        throw NullPointerException()
                    }
                    if (command === other) {
                        valueSlot = ((((reduced xor 0x11) or (reduced and 0x11)) shl 1) - ((-((reduced and 0x11.inv()) or (reduced.inv() and 0x11))).inv()) - (1)) % 128
                        return true
                    }
                    if (other is ObjectValue) {
                        if (command.storedPayload != other.storedPayload) {
                            val next2 = valueSlot + 85
                            tagSlot = next2 % 128
                            if (next2 % 2 == 0) {
                                throw NullPointerException()
                            }
                            return false
                        }
                        val counter2 = tagSlot
                        valueSlot = ((((counter2 xor 0x29) or (counter2 and 0x29)) shl 1) -
                            ((counter2.inv() and 0x29) or (counter2 and 0x29.inv()))) % 128
                        return true
                    }
                    valueSlot = ((reduced xor 1) + ((reduced and 1) shl 1)) % 128
                    val mixed = (reduced and 0x23.inv()) or (reduced.inv() and 0x23)
                    val carry = -(-((reduced and 0x23) shl 1))
                    valueSlot = ((mixed xor carry) + ((mixed and carry) shl 1)) % 128
                    return false
                }
            }

            /**
             * super.toString() is Any.toString here, since Command overrides no toString. It gives
             * the class name, @, and the hex of hashCode(), which for this class is the routed
             * payload hash.
             */
            private fun superToString(): String {
                return super.toString()
            }

            /**
             * equals, hashCode and toString each pack this, plus other for equals, use the
             * identity hash as the third int, and cast the routed result to their return type.
             */
            override fun equals(other: Any?): Boolean {
                val args = arrayOf<Any?>(this, other)
                return dispatch(args, 784388416, -784388413, System.identityHashCode(this)) as Boolean
            }

            override fun hashCode(): Int {
                val args = arrayOf<Any?>(this)
                return dispatch(args, -83256859, 83256859, System.identityHashCode(this)) as Int
            }

            override fun toString(): String {
                val args = arrayOf<Any?>(this)
                return dispatch(args, 1690032630, -1690032629, System.identityHashCode(this)) as String
            }
        }

        /**
         * Wraps a Double. value, equals, hashCode and toString go through its companion dispatch
         * in the same way as ObjectValue.
         */
        class DoubleValue(value: Double) : Command() {

            private val storedValue: Double = value

            val value: Double
                get() = dispatch(arrayOf<Any?>(this), 561744513, -561744510, System.identityHashCode(this)) as Double

            companion object {

                private var tagSlot = 1
                private var valueSlot = 0

                // Selects the handler from the key arguments.
                @JvmStatic
                fun dispatch(args: Array<Any?>, key: Int, mask: Int, noise: Int): Any? {
                    val notKey = key.inv()
                    val notMask = mask.inv()
                    val either = notKey or notMask
                    val selector = (either or noise).inv() * 345 +
                        (((key or notMask).inv() or (notKey or noise.inv()).inv()) * 345 +
                            ((either.inv() or (notKey or noise).inv()) * 345 + (mask * -344 + key * -344)))
                    return when (selector) {
                        1 -> equals(args)
                        2 -> describeContents(args)
                        // Returns storedValue boxed as Any; the value getter casts it back to
                        // Double.
                        3 -> {
                            val command = args[0] as DoubleValue
                            val counter = tagSlot
                            val z = ((counter and 0x50) + (counter or 0x50) + (1)) % 128
                            valueSlot = z
                            val value = command.storedValue
                            val doubled = ((z xor 0x43) or (z and 0x43)) shl 1
                            val negated = -((z and 0x43.inv()) or (z.inv() and 0x43))
                            tagSlot = ((doubled and negated) + (doubled or negated)) % 128
                            value
                        }
                        else -> hashCode(args)
                    }
                }

                @JvmStatic
                private fun hashCode(args: Array<Any?>): Any {
                    val command = args[0] as DoubleValue
                    val counter = valueSlot
                    val next = (counter xor 0x61) + ((counter and 0x61) shl 1)
                    tagSlot = next % 128
                    if (next % 2 == 0) {
                        java.lang.Double.hashCode(command.storedValue)
                        throw NullPointerException()
                    }
                    return java.lang.Double.hashCode(command.storedValue)
                }

                @JvmStatic
                private fun describeContents(args: Array<Any?>): Any {
                    val valueArgs = arrayOfNulls<Any>(1)
                    val command = args[0] as DoubleValue
                    val builder = StringBuilder().append(command.superToString()).append(' ')
                    valueArgs[0] = command.storedValue
                    val text = builder.append(
                        NumberFormatter.dispatch(valueArgs, -1399197756, 1399197757, System.currentTimeMillis().toInt()) as String
                    ).toString()
                    val counter = valueSlot
                    val shared = counter and 0x29
                    val next = ((counter or 0x29) and shared.inv()) + (shared shl 1)
                    tagSlot = next % 128
                    if (next % 2 == 0) {
                        throw NullPointerException()
                    }
                    return text
                }

                @JvmStatic
                private fun equals(args: Array<Any?>): Any {
                    val command = args[0] as DoubleValue
                    val other = args[1]
                    val counter = valueSlot
                    val low = counter and 0xd
                    val high = -(-((counter xor 0xd) or low))
                    val next = (low and high) + (high or low)
                    var reduced = next % 128
                    tagSlot = reduced
                    if (next % 2 == 0) {
                        throw NullPointerException()
                    }
                    if (command === other) {
                        reduced += 89
                        valueSlot = reduced % 128
                        if (reduced % 2 != 0) {
                            throw NullPointerException()
                        }
                        return true
                    }
                    if (other is DoubleValue) {
                        if (command.storedValue == other.storedValue) {
                            val counter2 = valueSlot
                            tagSlot = ((counter2 xor 0xe) + ((counter2 and 0xe) shl 1) + (1)) % 128
                            return true
                        }
                        val counter2 = tagSlot
                        val shared = counter2 and 0x25
                        val mixed = (counter2 or 0x25) and shared.inv()
                        val carry = shared shl 1
                        val next2 = ((mixed xor carry) + ((mixed and carry) shl 1)) % 128
                        valueSlot = next2
                        tagSlot = (((next2 and 0x49.inv()) or (next2.inv() and 0x49)) - (((next2 and 0x49) shl 1).inv()) - (1)) % 128
                        return false
                    }
                    val z = ((reduced and 0x2a) + (reduced or 0x2a) + (1)) % 128
                    valueSlot = z
                    val low2 = z and 5
                    val high2 = -(-((z xor 5) or low2))
                    val next3 = (low2 xor high2) + ((high2 and low2) shl 1)
                    tagSlot = next3 % 128
                    if (next3 % 2 == 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    return false
                }
            }

            private fun superToString(): String {
                return super.toString()
            }

            override fun equals(other: Any?): Boolean {
                val args = arrayOf<Any?>(this, other)
                return dispatch(args, 1142281345, -1142281344, System.identityHashCode(this)) as Boolean
            }

            override fun hashCode(): Int {
                val args = arrayOf<Any?>(this)
                return dispatch(args, 225499938, -225499938, System.identityHashCode(this)) as Int
            }

            override fun toString(): String {
                val args = arrayOf<Any?>(this)
                return dispatch(args, -1241849188, 1241849190, System.identityHashCode(this)) as String
            }
        }

        /**
         * Singleton command. Its init runs once, on first access, and only sets the object's two
         * counters.
         */
        object NullValue : Command() {
            private var tagSlot = 1
            private var valueSlot = 0

            init {
                val counter = tagSlot
                val shared = counter and 0x53
                valueSlot = ((shared) - (((counter xor 0x53) or shared).inv()) - (1)) % 128
            }
        }
        /** The session failed with this exception. */
        class Failed(val exception: JalleLorException) : Command()

        /** The app or the user canceled the session. */
        class Canceled(val canceler: Canceler) : Command()

        /** The streamer delivered data carrying this state. */
        class PayloadEvent(val state: Any?) : Command()

        object StopEvent : Command()

        object ScreenState : Command()

        object Idle : Command()

        object TimeoutEvent : Command()

        /**
         * Fed to the state machine by sendInitialAction.
         */
        object StartEvent : Command()

        object ErrorEvent : Command()

        /**
         * The only command on which handleIfState launches work.
         */
        object Launch : Command()

        /**
         * Sent by launchReporting when a Success message arrives on session.events.
         */
        object Success : Command()

        /**
         * Sent by launchReporting when an Error message arrives on session.events.
         */
        object Error : Command()
    }
}

// SessionScope's machine is a Tinder StateMachine over its State, Command and AbortAction; the
// transition lambdas take the builder of the state they handle.
typealias SessionStateMachine = StateMachine<SessionScope.State, SessionScope.Command, SessionScope.AbortAction>
/**
 * The builder that StateMachine.create passes in. Each state-specific alias below is its
 * StateDefinitionBuilder for one State.
 */
typealias SessionGraphBuilder = StateMachine.GraphBuilder<SessionScope.State, SessionScope.Command, SessionScope.AbortAction>
typealias SessionWaitingBuilder = StateMachine.GraphBuilder<SessionScope.State, SessionScope.Command, SessionScope.AbortAction>.StateDefinitionBuilder<SessionScope.State.Waiting>
typealias SessionActiveBuilder = StateMachine.GraphBuilder<SessionScope.State, SessionScope.Command, SessionScope.AbortAction>.StateDefinitionBuilder<SessionScope.State.Active>
typealias SessionPausedBuilder = StateMachine.GraphBuilder<SessionScope.State, SessionScope.Command, SessionScope.AbortAction>.StateDefinitionBuilder<SessionScope.State.Paused>
typealias SessionStateHandleBuilder = StateMachine.GraphBuilder<SessionScope.State, SessionScope.Command, SessionScope.AbortAction>.StateDefinitionBuilder<SessionScope.State.StateHandle>
typealias SessionFailedBuilder = StateMachine.GraphBuilder<SessionScope.State, SessionScope.Command, SessionScope.AbortAction>.StateDefinitionBuilder<SessionScope.State.Failed>
/**
 * A transition attempt, valid or not. SessionValidTransition narrows it to the Valid case, which
 * carries the source state, the event, the target state and the optional side effect.
 */
typealias SessionTransition = StateMachine.Transition<SessionScope.State, SessionScope.Command, SessionScope.AbortAction>
typealias SessionValidTransition = StateMachine.Transition.Valid<SessionScope.State, SessionScope.Command, SessionScope.AbortAction>
typealias SessionScreenEventBuilder = StateMachine.GraphBuilder<SessionScope.State, SessionScope.Command, SessionScope.AbortAction>.StateDefinitionBuilder<SessionScope.State.ScreenEvent>
