/*
 * Runs a document capture session on top of FrameProcessor2. Construction builds a condition
 * checker, a frame tracker, a single-thread dispatcher, a StepRunner and a FrameProgress,
 * publishes the first frame count, starts collecting the session flow and then builds a state
 * machine. Every method outside the state-machine builder packs its receiver, arguments and, if
 * suspending, its continuation into an array. It hands that array to dispatch with a pair of
 * integer keys and a hash, and dispatch decides what runs. The companion's counters are shared by
 * the two forwarding helpers, and their parity decides whether those helpers throw.
 */
package com.jallelor.sdk.capture

import android.content.Context
import com.jallelor.sdk.analysis.Cursor2
import com.jallelor.sdk.analysis.FrameAnalyzer
import com.jallelor.sdk.cameray.CameraFrameInfo
import com.jallelor.sdk.device.ConditionChecker
import com.jallelor.sdk.crop.FeatureExtractor
import com.jallelor.sdk.crop.FeatureExtractorBase
import com.jallelor.sdk.crop.FrameSinkBase
import com.jallelor.sdk.session2.FlowSource
import com.jallelor.sdk.progress.FrameProgress
import com.jallelor.sdk.session.CameraSession
import com.jallelor.sdk.utils.FrameTracker
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import com.jallelor.sdk.float_.GpaStateMachine
import com.tinder.StateMachine
import com.jallelor.sdk.utils.AnyMutableSharedFlow
import com.jallelor.sdk.utils.AnyMutableStateFlow
import com.jallelor.sdk.utils.AnyFlow
import com.jallelor.sdk.utils.AnyStateFlow
import com.jallelor.sdk.crop.FrameEnricher
import java.util.concurrent.Executors
import kotlinx.coroutines.launch
import kotlinx.coroutines.asCoroutineDispatcher
import com.jallelor.sdk.float_.GpaGraphBuilder
import com.tinder.StateMachine.Matcher
import kotlinx.coroutines.flow.MutableStateFlow
import com.jallelor.sdk.cameray.CameraFrameSource
import com.jallelor.sdk.imaging.ImageStats
import com.jallelor.sdk.crop.CountdownState.GpaViewState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.jallelor.sdk.float_.CaptureSession3
import com.jallelor.sdk.float_.CaptureSession3.GpaState
import com.jallelor.sdk.float_.EventHandler
import com.jallelor.sdk.float_.FlowCollectLambda
import com.jallelor.sdk.float_.FrameProcessor2
import com.jallelor.sdk.float_.GraphRegistrationLambda
import com.jallelor.sdk.float_.HandlerRegistrar
import kotlinx.coroutines.CoroutineScope

/**
 * Document capture session (pieces .2 and .3 merged). Dispatcher defaults to Dispatchers.Default, so callers pass one only
 * to override it. The flows and collaborators another rendering took as constructor properties are fields here.
 */
class CaptureSession private constructor(
    private val context: Context,
    cameraFrameInfo: CameraFrameInfo,
    sessionParams: FlowSource,
    private val featureExtractorBase: FeatureExtractorBase,
    private val featureExtractor: FeatureExtractor,
    private val stateFlow: AnyMutableSharedFlow,
    private val progressFlow: AnyMutableStateFlow,
    private val eventFlow: AnyFlow,
    private val readinessFlow: AnyMutableSharedFlow,
    private val qualityFlow: AnyMutableSharedFlow,
    private val frameAnalyzer: FrameAnalyzer,
    private val cursor: Cursor2,
    private val faceFlow: AnyMutableSharedFlow,
    private val resultFlow: AnyMutableStateFlow,
    sharedFlow: AnyStateFlow,
    configFlow: AnyMutableSharedFlow,
    private val lightingFlow: AnyMutableSharedFlow,
    outputFlow: AnyMutableStateFlow,
    private val motionFlow: AnyMutableSharedFlow,
    settingsFlow: AnyMutableSharedFlow,
    private val frameEnricher: FrameEnricher,
    private val errorFlow: AnyMutableStateFlow,
    coroutineDispatcher: CoroutineDispatcher,
) : FrameProcessor2(
    context,
    cameraFrameInfo,
    sessionParams,
    featureExtractor,
    sharedFlow,
    configFlow,
    stateFlow,
    settingsFlow,
    outputFlow,
    coroutineDispatcher,
) {

    /**
     * Built from the context alone and public, so callers outside the session can query device
     * conditions.
     */
    val conditionChecker: ConditionChecker = ConditionChecker(context)
    /**
     * Atomic so that coroutines on different threads can count frames without losing updates; it
     * starts at zero for each session.
     */
    private val frameCounter = AtomicInteger(0)
    private val frameCounterLimit = 4
    /**
     * Sized from the session callback's tracker capacity and window, so both values must be set on
     * sessionParams.callback before construction.
     */
    private val deviceFingerprint: FrameTracker =
        FrameTracker(sessionParams.callback.trackerCapacity, sessionParams.callback.trackerWindow)
    /**
     * Assigned in init rather than at declaration because the executor is created there first and
     * then wrapped.
     */
    val dispatcher: ExecutorCoroutineDispatcher
    private val stepRunner: StepRunner
    /**
     * Declared lateinit but always assigned in init, after stepRunner, because FrameProgress needs
     * that runner.
     */
    private lateinit var captureSession: FrameProgress
    /**
     * Assigned last in init, so code launched earlier in init runs while this is still unset.
     */
    private val commandChannel: GpaStateMachine

    init {
        // A single-thread executor runs its tasks one at a time on one thread, so work sent to
        // this dispatcher never overlaps.
        val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        this.dispatcher = dispatcher
        // StepRunner receives this before captureSession and commandChannel are assigned.
        this.stepRunner = StepRunner(this)
        // Tracing is turned on or off once, here, from the session parameters, and stays that way
        // unless the trace object is changed elsewhere.
        trace().setEnabled(sessionParams.isTracingEnabled())
        // The order matters here: stepRunner must already exist, because FrameProgress takes it
        // along with the timer and callback.
        this.captureSession = FrameProgress(sessionParams.timer, sessionParams.callback, this.stepRunner)
        // Publish the initial progress value.
        this.launch {
            (progressFlow as MutableStateFlow<Any?>).value = captureSession.frameCount()
        }
        // Each launch leaves the context and start mode at their defaults, so only the block is
        // supplied. This collection starts during construction, before commandChannel is assigned
        // below.
        this.launch(block = FlowCollectLambda(sessionParams, this, null) as suspend CoroutineScope.() -> Unit)
        // Builds the machine by running ConfigureStates on a fresh graph builder.
        commandChannel = StateMachine.create(ConfigureStates())
    }

    /** Builds the state machine: initial state, per-state handlers and the transition listener. */
    private inner class ConfigureStates : (GpaGraphBuilder) -> Unit {
        /**
         * Makes the class usable as the builder lambda that StateMachine.create expects,
         * delegating to configureMachine.
         */
        override fun invoke(builder: GpaGraphBuilder) = configureMachine(builder)

        /**
         * The machine starts in GpaStateDone. Any Done instance gets handlers from
         * GraphRegistrationLambda, which is bound to this session, and any New instance gets
         * handlers from HandlerRegistrar. A cast lets EventHandler serve as the typed transition
         * listener; if the types do not match, the failure shows up only when a transition is
         * delivered.
         */
        fun configureMachine(builder: GpaGraphBuilder) {
            builder.initialState(GpaState.GpaStateDone)
            builder.state(Matcher.any(GpaState.GpaStateDone::class.java), GraphRegistrationLambda(this@CaptureSession))
            builder.state(Matcher.any(GpaState.GpaStateNew::class.java), HandlerRegistrar)
            // The listener is added with onTransition, so it sees transitions of this machine once it is
            // built.
            @Suppress("UNCHECKED_CAST")
            builder.onTransition(EventHandler(builder, this@CaptureSession) as (StateMachine.Transition<GpaState, CaptureSession3.Event, CaptureSession3.Action>) -> Unit)
        }
    }

    /**
     * Every field in this group is lateinit, so reading one before it is assigned throws
     * UninitializedPropertyAccessException instead of returning null.
     */
    private lateinit var captureSource: FeatureExtractorBase
    private lateinit var caseSource: FeatureExtractor
    private lateinit var frameSink: AnyMutableSharedFlow
    private lateinit var eventBus: AnyMutableStateFlow
    private lateinit var cameraController: AnyFlow
    private lateinit var eventFlow3: AnyMutableSharedFlow
    private lateinit var dataFlow: AnyMutableSharedFlow
    private lateinit var lightMeter: FrameAnalyzer
    private lateinit var charSource: Cursor2
    private lateinit var overlayRenderer: AnyMutableSharedFlow
    private lateinit var flashConfig: AnyMutableStateFlow
    private lateinit var audioPlayer: AnyMutableSharedFlow
    private lateinit var septenaryFlow: AnyMutableSharedFlow
    private lateinit var flashEvents: FrameSinkBase
    private lateinit var timer3: AnyMutableStateFlow

    /**
     * Null means that no duration has been recorded yet.
     */
    private var lastDuration: Double? = null

    /**
     * Public and nullable, so readers must handle the null it holds until something sets it.
     */
    var cachedConfig: CameraSession? = null

    private lateinit var launchCounter: AtomicInteger

    private var maxRetries: Int = 0

    private lateinit var deviceInfo: FrameTracker

    private lateinit var clock: ExecutorCoroutineDispatcher

    private lateinit var sessionCallback: Callback

    private lateinit var activeCapture: FrameProgress

    


    /**
     * suspendCoroutineUninterceptedOrReturn passes the raw continuation to dispatch. If dispatch
     * returns COROUTINE_SUSPENDED, the caller suspends until that continuation is resumed. Any
     * other return value completes the call at once. The three suspending frame methods below
     * follow the same pattern, each with its own key pair and this object's identity hash.
     */
    private suspend fun applyCountdownState(state: GpaViewState): Unit =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, state, continuation), 986856591, -986856567, System.identityHashCode(this))
        }

    private suspend fun commitFrame(frame: CameraFrameSource): Unit =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, frame, continuation), 1857738010, -1857738004, System.identityHashCode(this))
        }

    private suspend fun processFrame(frame: CameraFrameSource): Unit =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, frame, continuation), 1007040678, -1007040649, System.identityHashCode(this))
        }

    /**
     * Not suspending: dispatch's return value is handed back as is, so callers get Any? and must
     * cast it themselves.
     */
    private fun bindKey(alias: String, base: ImageStats): Any? {
        return dispatch(arrayOf<Any?>(this, alias, base), 1624322924, -1624322897, System.identityHashCode(this))
    }

    /**
     * The value dispatch returns or resumes with becomes the List<SensorSample> result without any
     * check here, so a value of the wrong type fails only where the list is used.
     */
    override suspend fun fetchItems(since: Long, limit: Boolean): List<SensorSample> =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, since, limit, continuation), 280899476, -280899465, System.identityHashCode(this))
        }

    /**
     * Overrides the parent's frame notification and routes it through dispatch like the private
     * frame steps.
     */
    override suspend fun notifyFrame(event: CameraFrameSource): Unit =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, event, continuation), 230192680, -230192643, System.identityHashCode(this))
        }

    private suspend fun forwardFrame(frame: CameraFrameSource): Unit =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, frame, continuation), -1495494808, 1495494840, System.identityHashCode(this))
        }

    /**
     * The request object goes into the array between the receiver and the continuation, so
     * whatever dispatch runs finds it at index 1.
     */
    private suspend fun handleRequest(request: Invoker.Request): Unit =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, request, continuation), -531963683, 531963699, System.identityHashCode(this))
        }

    /**
     * complete, reset and prepare take no arguments, so their arrays hold just the receiver and
     * the continuation.
     */
    private suspend fun complete(): Unit =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, continuation), 211904693, -211904678, System.identityHashCode(this))
        }

    private suspend fun reset(): Unit =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, continuation), -1773966568, 1773966575, System.identityHashCode(this))
        }

    private suspend fun prepare(): Unit =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, continuation), -2094783751, 2094783774, System.identityHashCode(this))
        }

    /**
     * Runs dispatch synchronously and discards its result.
     */
    private fun commit() {
        dispatch(arrayOf<Any?>(this), -1113923806, 1113923832, System.identityHashCode(this))
    }

    
    companion object {
        // Counters mixed once when the class is loaded.
        private var mixSeed = 0
        /**
         * Starts at 1 but is replaced when the class loads. With mixSeed 0, low is 0 xor 0x2b,
         * which is 43, and high is 0. The sum of their AND and OR is 43, so mixState becomes 43 %
         * 128, which is 43.
         */
        private var mixState = 1

        init {
            val seed = mixSeed
            val low = seed and 0x2b.inv() or (seed.inv() and 0x2b)
            val high = -(-((seed and 0x2b) shl 1))
            mixState = ((low and high) + (high or low)) % 128
        }
    

        // Routing counters, kept modulo 128; their parity selects failure paths.
        private var dispatchCounter = 0
        /**
         * Shared by all instances and updated without synchronisation. forwardPrepare writes it
         * from dispatchCounter, and runFrameSequence reads it back.
         */
        private var dispatchParity = 0

        /**
         * Static entry points take the session as their first argument. They pass the current
         * time, truncated to Int, as the hash, where the instance methods pass an identity hash.
         */
        @JvmStatic
        suspend fun dispatchResult(captureSession: CaptureSession, result: GpaViewState): Unit =
            suspendCoroutineUninterceptedOrReturn { continuation ->
                dispatch(arrayOf<Any?>(captureSession, result, continuation), -401926707, 401926732, System.currentTimeMillis().toInt())
            }

        @JvmStatic
        suspend fun handleFrame(captureSession: CaptureSession, frame: CameraFrameSource): Unit =
            suspendCoroutineUninterceptedOrReturn { continuation ->
                dispatch(arrayOf<Any?>(captureSession, frame, continuation), -1931829178, 1931829192, System.currentTimeMillis().toInt())
            }

        @JvmStatic
        suspend fun processRequest(captureSession: CaptureSession, request: Invoker.Request): Unit =
            suspendCoroutineUninterceptedOrReturn { continuation ->
                dispatch(arrayOf<Any?>(captureSession, request, continuation), 816368907, -816368869, System.currentTimeMillis().toInt())
            }

        @JvmStatic
        fun getCaptureSession(captureSession: CaptureSession): FrameProgress {
            // The dispatch result is cast to FrameProgress, so a result of another type throws
            // ClassCastException here.
            return dispatch(arrayOf<Any?>(captureSession), 1783051475, -1783051440, System.currentTimeMillis().toInt()) as FrameProgress
        }

        @JvmStatic
        suspend fun awaitReady(captureSession: CaptureSession): Unit =
            suspendCoroutineUninterceptedOrReturn { continuation ->
                dispatch(arrayOf<Any?>(captureSession, continuation), -100594111, 100594131, System.currentTimeMillis().toInt())
            }

        @JvmStatic
        suspend fun applyFrame(captureSession: CaptureSession, frame: CameraFrameSource): Unit =
            suspendCoroutineUninterceptedOrReturn { continuation ->
                dispatch(arrayOf<Any?>(captureSession, frame, continuation), 1245646730, -1245646721, System.currentTimeMillis().toInt())
            }

        @JvmStatic
        fun release(captureSession: CaptureSession) {
            // Synchronous and result-free: nothing is returned to the caller even if dispatch
            // produces a value.
            dispatch(arrayOf<Any?>(captureSession), -567156172, 567156189, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun getTracker(captureSession: CaptureSession): CameraSession {
            // getTracker, getCounter, getConfig and getRenderer each cast the dispatch result to
            // their declared type, throwing ClassCastException on a mismatch.
            return dispatch(arrayOf<Any?>(captureSession), 1454733789, -1454733761, System.currentTimeMillis().toInt()) as CameraSession
        }

        @JvmStatic
        fun getCounter(captureSession: CaptureSession): AtomicInteger {
            return dispatch(arrayOf<Any?>(captureSession), 1348239286, -1348239273, System.currentTimeMillis().toInt()) as AtomicInteger
        }

        @JvmStatic
        fun getConfig(captureSession: CaptureSession): AnyFlow {
            return dispatch(arrayOf<Any?>(captureSession), -1073930006, 1073930010, System.currentTimeMillis().toInt()) as AnyFlow
        }

        @JvmStatic
        fun getRenderer(captureSession: CaptureSession): FrameSinkBase {
            return dispatch(arrayOf<Any?>(captureSession), -1560088677, 1560088680, System.currentTimeMillis().toInt()) as FrameSinkBase
        }

        // Re-routes the arguments to the prepare step.
        @JvmStatic
        private fun forwardPrepare(args: Array<Any?>): Any? {
            // Rebuilds a two-slot array of session and continuation, which has the same layout the
            // prepare method sends.
            val forwarded = arrayOfNulls<Any?>(2)
            val captureSession = args[0] as CaptureSession
            forwarded[0] = captureSession
            forwarded[1] = args[1] as Continuation<*>
            // With dispatchCounter at 0, next is 67, so dispatchParity becomes 67 and parity is 1.
            // The call then takes the plain return path.
            val next = dispatchCounter + 67
            dispatchParity = next % 128
            val parity = next % 2
            val identityHashCode = System.identityHashCode(captureSession)
            // On even parity, dispatch still runs before the NullPointerException is thrown, so
            // its side effects take place either way.
            if (parity == 0) {
                dispatch(forwarded, -2094783751, 2094783774, identityHashCode)
                throw NullPointerException()
            }
            return dispatch(forwarded, -2094783751, 2094783774, identityHashCode)
        }

        // Delivers the frame, then runs the prepare, frame and completion steps in order.
        @JvmStatic
        private fun runFrameSequence(args: Array<Any?>): Any? {
            // Index 0 must hold the session, index 1 the frame and index 2 the continuation; any
            // other layout throws ClassCastException on these casts.
            val captureSession = args[0] as CaptureSession
            val frame = args[1] as CameraFrameSource
            @Suppress("UNCHECKED_CAST")
            val continuation = args[2] as Continuation<Unit>
            // The AND/OR arithmetic adds 0x7d to dispatchParity. With dispatchParity 67, low is 65
            // and the OR term is 127, so step is 192 and dispatchCounter becomes 64.
            val seed = dispatchParity
            val low = seed and 0x7d
            val step = low - (-(-((seed xor 0x7d) or low))).inv() - 1
            dispatchCounter = step % 128
            // step is odd exactly when dispatchParity is even, and in that case the method throws
            // before any step runs.
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            // Builds the sequence as one suspending lambda, so each step may suspend and later
            // steps wait for it. The order is deliverFrame, then prepare, then a dispatched frame
            // step sharing this session's identity hash, then complete.
            val steps: suspend () -> Unit = {
                captureSession.deliverFrame(frame)
                captureSession.prepare()
                suspendCoroutineUninterceptedOrReturn<Unit> { next ->
                    dispatch(arrayOf<Any?>(captureSession, frame, next), 524168038, -524168019, System.identityHashCode(captureSession))
                }
                captureSession.complete()
                val last = dispatchParity
                val tail = (last and 0x32) + (last or 0x32) - 1
                dispatchCounter = tail % 128
                if (tail % 2 != 0) {
                    // tail works out to dispatchParity plus 49. For 67 that gives 116, which is
                    // even, so the sequence ends normally; an even dispatchParity would give an
                    // odd tail and end it with this exception.
                    throw ArithmeticException("/ by zero")
                }
            }
            // Starts the lambda directly on the caller's continuation. COROUTINE_SUSPENDED is
            // returned if a step suspends, and otherwise the lambda's result.
            return steps.startCoroutineUninterceptedOrReturn(continuation)
        }
    
    }

}
