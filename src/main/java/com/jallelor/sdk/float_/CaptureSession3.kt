/*
 * Drives a capture session: each analysed frame may turn into feedback, and a change of analysis
 * status turns into a view state sent to the command channel. Tokens emitted on septenaryFlow lead
 * to an upload job launched with a timestamped result. A flashing step shows feedback, emits
 * session and lighting states, records capture progress and, when a config is cached, logs its
 * image stats. CaptureSession forwards progress signals as ProgressState and emits a completion
 * event once a signal reports finished. The companion counters flowSeed/flowCounter and
 * guardSeed/guardMirror are mutable state shared across instances and changed modulo 128 on each
 * guarded call, so the branch a call takes depends on the calls made before it.
 */
package com.jallelor.sdk.float_

import android.graphics.Bitmap
import com.jallelor.sdk.utils.AnyStateMachine
import com.tinder.StateMachine
import com.jallelor.sdk.analysis.Cursor2
import com.jallelor.sdk.analysis.FrameAnalyzer
import com.jallelor.sdk.cameray.CameraFrameSource
import com.jallelor.sdk.config.Feedback
import com.jallelor.sdk.config.FeedbackMapper
import com.jallelor.sdk.core.Trace
import com.jallelor.sdk.crop.CountdownState
import com.jallelor.sdk.crop.CountdownState.GpaViewState
import com.jallelor.sdk.crop.FeatureExtractorBase
import com.jallelor.sdk.crop.FrameSinkBase
import com.jallelor.sdk.crop.LightingState
import com.jallelor.sdk.crop.Message2
import com.jallelor.sdk.crop.StateMapper
import com.jallelor.sdk.device.ConditionChecker
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.imaging.ImageStats
import com.jallelor.sdk.imaging.TimestampedResult
import com.jallelor.sdk.progress.FrameProgress
import com.jallelor.sdk.session.AnalysisStatus
import com.jallelor.sdk.session.CameraSession
import com.jallelor.sdk.utils.ArgUtils
import com.jallelor.sdk.utils.FrameTracker
import coroutines.Scheduler
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import com.jallelor.sdk.utils.AnyFlow
import com.jallelor.sdk.engine.state.ProgressState
import com.jallelor.sdk.engine.state.CompletionState
import com.jallelor.sdk.engine.CaptureController

/**
 * Document capture session (pieces .2-.7 merged): wraps capture results as lux data messages, routes its members
 * through the shared [dispatch] routine, turns analysed frames into feedback and UI commands, runs the flashing
 * step and the token upload. The command channel (the constructor's) is the session's state machine; every piece
 * sends it events.
 */
class CaptureSession3 (
    private val eventBus: StateFlow<CountdownState.GpaViewState>,
    private val septenaryFlow: MutableSharedFlow<String>,
    private val captureSource: FeatureExtractorBase,
    private val errorSignal: ConditionChecker,
    private val commandChannel: AnyStateMachine,
    private val clock: Scheduler,
) : FrameProcessor2() {
    /**
     * Last config whose status was reported. It stays null until the first frame with a config, so
     * that frame always counts as a change: its non-null status is compared against null.
     */
    private var cachedConfig: CameraSession? = null
    /**
     * Receives the feedback message mapped from each frame's status in processFrame2. It is
     * lateinit, so it must be assigned before the first frame, or reading it throws.
     */
    private lateinit var flashEvents: FrameSinkBase
    private lateinit var deviceInfo: FrameTracker

    /**
     * Like the other lateinit fields below, it must be assigned before the companion readers or
     * fruit read it, since reading an unset lateinit property throws.
     */
    private lateinit var cameraController: AnyFlow
    private lateinit var eventFlow3: MutableSharedFlow<Any?>
    private lateinit var overlayRenderer: MutableSharedFlow<Any?>
    private lateinit var charSource: Cursor2
    private lateinit var frameScorer1: StateFlow<Any?>
    private lateinit var reticleModel: FrameSinkBase
    private lateinit var lightMeter: FrameAnalyzer

    /**
     * The progress object that fruit passes to FrameProgress.dispatch, together with the light
     * meter's and char source's current values.
     */
    private lateinit var activeCapture: FrameProgress

    // Block that emits the given result as a lux data message
    private fun collectFlow(result: TimestampedResult): suspend CoroutineScope.() -> Unit = {
        updateInitialMessage.emit(Message2.SendLuxData(result))
    }

    /**
     * Packs the session, source and continuation into one array for dispatch and returns its
     * result unchanged.
     */
    private fun attachSource(source: CameraFrameSource, continuation: Continuation<in Unit>): Any? {
        return dispatch(arrayOf<Any?>(this, source, continuation), 524168038, -524168019, System.identityHashCode(this))
    }

    /**
     * Handles one frame in this order: it drops the frame if the tracker reports a duplicate, then
     * analyses the bitmap and sends any mapped feedback. If the status changed, it caches the
     * config, dispatches the state name with image stats and sends the mapped view state to the
     * command channel.
     */
    private suspend fun processFrame2(frame: CameraFrameSource, bitmap: Bitmap, feature: FaceFeature?) {
        // A null feature is only passed to the tracker as a flag; if the frame is kept,
        // analyzeFace still receives the null feature.
        val isNullFeature = feature == null
        val isDuplicate = FrameTracker.route(arrayOf<Any?>(deviceInfo, isNullFeature), -2109183633, 2109183633,
                System.identityHashCode(deviceInfo)) as Boolean
        if (isDuplicate) {
            val tag = ArgUtils.route(arrayOf<Any?>(this), -1701860660, 1701860660,
                    System.currentTimeMillis().toInt()) as String
            return
        }

        // A null config ends processing without feedback. A non-null one becomes an AnalysisStatus
        // whose mapped feedback message may be null, in which case nothing is emitted.
        val newConfig = captureSource.analyzeFace(bitmap, feature)
        if (newConfig != null) {
            val newCannyState = CameraSession.dispatch(arrayOf<Any?>(newConfig), 1471807315, -1471807313,
                    System.identityHashCode(newConfig)) as AnalysisStatus
            val newFeedbackMessage = FeedbackMapper.route(arrayOf<Any?>(newCannyState), -1446004081, 1446004081,
                    System.currentTimeMillis().toInt()) as Feedback.Message?
            if (newFeedbackMessage != null) flashEvents.emit(newFeedbackMessage)
        }
        if (newConfig == null) return

        // The status is read again from the same config. The comparison below uses reference
        // identity, so two equal but distinct status objects still count as a change.
        val newCannyState = CameraSession.dispatch(arrayOf<Any?>(newConfig), 1471807315, -1471807313,
                System.identityHashCode(newConfig)) as AnalysisStatus
        val cached = cachedConfig
        val oldCannyState = if (cached == null) null else CameraSession.dispatch(arrayOf<Any?>(cached), 1471807315,
                -1471807313, System.identityHashCode(cached)) as AnalysisStatus
        // Only a change of the analysis status is passed on to the UI.
        if (newCannyState === oldCannyState) return

        // The cache is replaced only on a change, so the next frame is compared with the last
        // reported status rather than with the previous frame's.
        cachedConfig = newConfig
        val newCannyState2 = CameraSession.dispatch(arrayOf<Any?>(newConfig), 1471807315, -1471807313,
                System.identityHashCode(newConfig)) as AnalysisStatus
        val tag = ArgUtils.route(arrayOf<Any?>(this), -1701860660, 1701860660,
                System.currentTimeMillis().toInt()) as String
        val message = "GPA CannyState: $newCannyState2"
        val stateName = newCannyState2.stateName()
        // The new config's image stats go into dispatch with the session and state name. fruit
        // uses the same argument shape (session, label, stats) with the "flashing_start" label.
        val imageStats = CameraSession.dispatch(arrayOf<Any?>(newConfig), 995583056, -995583055,
                System.identityHashCode(newConfig)) as ImageStats
        dispatch(arrayOf<Any?>(this, stateName, imageStats), 1624322924, -1624322897, System.identityHashCode(this))

        // The status is mapped to a GpaViewState and sent as NewCannyUi. This is the only
        // transition processFrame2 triggers.
        val newCannyUi = StateMapper.route(arrayOf<Any?>(newCannyState2), -940984329, 940984330,
                System.currentTimeMillis().toInt()) as CountdownState.GpaViewState
        commandChannel.transition(Invoker.NewCannyUi(newCannyUi))
    }

    /**
     * dispatch receives the raw continuation. If it returns the suspension marker, the caller
     * stays suspended until the continuation is resumed; any other value is returned at once.
     */
    private suspend fun handleCommand(command: Invoker.Command): Any? =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, command, continuation), -531963683, 531963699, System.identityHashCode(this))
        }

    // Emits the current token only while the checker allows it and a token is present.
    private suspend fun emitToken() {
        // The token goes to septenaryFlow, which collectResult listens to, so an emitted token
        // leads to an abort, a timeout reset and an upload.
        if (errorSignal.isHealthy()) {
            (captureSource.resultText)?.let { token ->
                septenaryFlow.emit(token)
            }
        }
    }

    private suspend fun collectUpdates(source: CameraFrameSource) {
        // A state is written back only when registerResult accepts it for this source. Because a
        // StateFlow ignores a value equal to its current one, writing back the state just
        // collected sends out nothing new.
        eventBus.collect { state ->
            if (assetCaptures.registerResult(source, state)) {
                dispatchState(state)
            }
        }
    }

    private suspend fun collectResult() {
        // For each token, pending asset captures are aborted and the timeout is reset before the
        // upload starts. Collecting a SharedFlow never completes, so this runs until the coroutine
        // is cancelled.
        septenaryFlow.collect { token ->
            assetCaptures.abort()
            resetTimeout()
            // The initial stats are read from whatever value eventBus holds when the token
            // arrives.
            startUpload(token, eventBus.getValue().initialStats)
        }
    }

    /**
     * Requires eventBus to be a MutableStateFlow at runtime; otherwise the cast throws
     * ClassCastException.
     */
    private suspend fun dispatchState(state: CountdownState.GpaViewState) {
        (eventBus as MutableStateFlow<CountdownState.GpaViewState>).value = state
    }

    private fun startUpload(s: String, byteStats: ImageStats) {
        // Bundles the stats, the current time in milliseconds, the token and the extractor's
        // brightness.
        val timestamped = TimestampedResult(
            byteStats, System.currentTimeMillis(), s,
            captureSource.brightness
        )
        // launch starts the upload job and returns without waiting for it to finish.
        launch(block = UploadJob(this, timestamped, null))
    }

    private fun notifyFinished(): Unit {
        // Sends the completion event to the same state machine that processFrame2 feeds view
        // states to.
        commandChannel.transition(DeviceAssuranceSession.Completed)
    }

    /**
     * Side effects of the GPA state machine, matching the third type parameter of GpaStateMachine.
     */
    sealed class Action {
        object Empty : Action()
        class SendView(val gpaViewState: GpaViewState) : Action() {
            // Compares the wrapped view states by reference
            override fun equals(other: Any?): Boolean = other is SendView && gpaViewState === other.gpaViewState
            /**
             * Hashing the view state itself stays consistent with the reference equality above,
             * because identical objects share a hash.
             */
            override fun hashCode(): Int = gpaViewState.hashCode()
            override fun toString(): String = "SendView(gpaViewState=$gpaViewState)"
        }
        // The frame, view state or result each action carries is what the session's handlers take.
        class CannyFrameAction(val frame: CameraFrameSource) : Action()
        class FlashingFrameAction(val frame: CameraFrameSource) : Action()
        class FlashWithColor(val event: ScanResult.ResultEvent) : Action()
    }

    /** States of the GPA state machine. */
    sealed class GpaState {
        /**
         * Builds the text from the runtime class name, for example "GPAState [GpaStateNew]".
         */
        override fun toString(): String = "GPAState [${javaClass.simpleName}]"
        object GpaStateNew : GpaState()
        object GpaStateDone : GpaState()
    }

    /** Events of the GPA state machine. */
    sealed class Event {
        /**
         * Subclasses, including ScanResult's, inherit this, so Proceed prints as "GPAEvent
         * [Proceed]".
         */
        override fun toString(): String = "GPAEvent [${javaClass.simpleName}]"
        /**
         * The frame is private and can be read only through getFrame.
         */
        class NewFrame(private val frame: CameraFrameSource) : Event() {
            fun getFrame(): CameraFrameSource = frame
        }
        // Carries the view state the session sends on (TransitionFactory's SendView).
        class CannyUpdateAction(val gpaViewState: GpaViewState) : Event()
        object Proceed : Event()
    }

    /** Scan results, the GPA state machine's other events. */
    sealed class ScanResult : Event() {
        // Built per collected frame: the resolved reading, progress, frame timestamp and whether 80% of the expected
        // frames are in.
        class ResultEvent(val result: Any?, val progress: Float, val timestamp: Long, val nearlyDone: Boolean) : ScanResult()
        /**
         * Carries a frame. Because ScanResult extends Event, the state machine accepts it as an
         * input.
         */
        class TransitionTarget(val frame: CameraFrameSource) : ScanResult()
    }

    /**
     * The static entry points take the session explicitly and return dispatch's result unchanged;
     * the four capture calls also pass a continuation.
     */
    companion object {
        @JvmStatic
        fun getCursor(session: CaptureSession3): Cursor2 {
            return dispatch(arrayOf<Any?>(session), 1923392509, -1923392488,
                System.currentTimeMillis().toInt()) as Cursor2
        }

        @JvmStatic
        fun getAnalyzer(session: CaptureSession3): FrameAnalyzer {
            return dispatch(arrayOf<Any?>(session), 257115599, -257115589,
                System.currentTimeMillis().toInt()) as FrameAnalyzer
        }

        @JvmStatic
        fun startCapture(session: CaptureSession3, continuation: Continuation<*>): Any? {
            return dispatch(arrayOf<Any?>(session, continuation), -2046232376, 2046232394, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun stopCapture(session: CaptureSession3, continuation: Continuation<*>): Any? {
            return dispatch(arrayOf<Any?>(session, continuation), 1747057357, -1747057321, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun pauseCapture(session: CaptureSession3, continuation: Continuation<*>): Any? {
            return dispatch(arrayOf<Any?>(session, continuation), -1433128747, 1433128781, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun resumeCapture(session: CaptureSession3, continuation: Continuation<*>): Any? {
            return dispatch(arrayOf<Any?>(session, continuation), -503413413, 503413415, System.currentTimeMillis().toInt())
        }
    

        // Opaque counters that gate the arithmetic traps below
        private var flowCounter: Int = 0
        /**
         * These live in the companion, so every CaptureSession3 instance shares them, and each
         * reader below updates them.
         */
        private var flowSeed: Int = 1

        @JvmStatic
        private fun readCameraController(os: Array<Any?>): Any? {
            val session = os[0] as CaptureSession3
            // Starting from flowSeed 1: flowCounter becomes 32 and step becomes 141, so flowSeed
            // becomes 13. Step is odd, so the controller is returned.
            flowCounter = (flowSeed + 31) % 128
            val cameraController: AnyFlow = session.cameraController
            val step = flowCounter + 109
            flowSeed = step % 128
            if (step % 2 == 0) {
                // throws ArithmeticException when reached
                val trap = 31 / 0
            }
            return cameraController
        }

        @JvmStatic
        private fun readFrameScorer(os: Array<Any?>): Any? {
            val session = os[0] as CaptureSession3
            val seed = flowSeed
            // With flowSeed 13, step is 88, which is even, so the frame scorer is read and
            // returned.
            val step = seed + 75
            flowCounter = step % 128
            val frameScorer: StateFlow<Any?> = session.frameScorer1
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            val masked = seed and 0x57
            // This works out to (seed + 0x57) % 128. With seed 13, masked is 5 and the xor part is
            // 90, so 90 + 11 - 1 gives flowCounter 100.
            flowCounter = (((seed or 0x57) and masked.inv()) - ((masked shl 1).inv()) - 1) % 128
            return frameScorer
        }

        /**
         * Runs the flashing step in a fixed order: reticle feedback, the session state, the Active
         * lighting state, the frame trace, then the progress update. It then records
         * "flashing_start" with the cached stats when both exist, and finally emits
         * ExposureLocked(true).
         */
        @JvmStatic
        private suspend fun fruit(os: Array<Any?>): Any? {
            val session = os[0] as CaptureSession3

            val start = flowSeed + 109
            flowCounter = start % 128
            if (start % 2 != 0) {
                // throws ArithmeticException when reached
                val trap = 56 / 0
            }
            flowSeed = (flowCounter + 119) % 128

            val logTag = ArgUtils.dispatch(arrayOf<Any?>(session), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String
            "*** START FLASHING *** " + session.lightMeter.describe()

            session.reticleModel.showFeedback(Feedback.FeedbackKind.Flashing)
            session.eventFlow3.emit(CountdownState.SessionState.Failed)
            session.overlayRenderer.emit(LightingState.Active)

            val traceArgs = arrayOfNulls<Any>(1)
            traceArgs[0] = session.currentFrame()
            Trace.getResultHolder(traceArgs, 976713815, -976713815, System.identityHashCode(traceArgs[0]))

            // The progress update comes before the stats lookup, so it runs even when no config
            // has been cached.
            val progress: FrameProgress = session.activeCapture
            flowCounter = (flowSeed + 53) % 128

            val progressArgs = arrayOfNulls<Any>(3)
            progressArgs[0] = progress
            progressArgs[1] = session.lightMeter.currentValue()
            progressArgs[2] = session.charSource.currentValue()
            FrameProgress.dispatch(progressArgs, 1981934409, -1981934405, System.identityHashCode(progress))

            // cachedConfig is set only when processFrame2 sees a status change, so before that the
            // "flashing_start" record is skipped.
            val config: CameraSession? = session.cachedConfig

            if (config != null) {
                flowSeed = (flowCounter + 75) % 128
                val stats = CameraSession.dispatch(arrayOf<Any?>(config), 995583056, -995583055, System.identityHashCode(config)) as ImageStats?

                if (stats != null) {
                    flowCounter = (flowSeed + 33) % 128
                    getState(arrayOf<Any?>(session, "flashing_start", stats), 1624322924, -1624322897, System.identityHashCode(session))
                }
            }

            // It comes after the earlier overlayRenderer emit, so collectors see Active first and
            // then ExposureLocked(true).
            session.overlayRenderer.emit(LightingState.ExposureLocked(true))

            val end = flowSeed + 97
            flowCounter = end % 128
            if (end % 2 != 0) {
                throw NullPointerException()
            }
            return Unit
        }

        @JvmStatic
        private fun readLightMeter(os: Array<Any?>): Any? {
            val session = os[0] as CaptureSession3
            // With flowSeed 13, step is 88 (even), so the counter is 88. Next is 151, so flowSeed
            // becomes 23, and the light meter is returned because next is odd.
            val step = flowSeed + 75
            val counter = step % 128
            flowCounter = counter
            val lightMeter: FrameAnalyzer = session.lightMeter
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            val next = counter + 63
            flowSeed = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return lightMeter
        }
    
    }
}

/**
 * Turns progress signals into ProgressState values on dataFlow, and into CompletionState.Done on
 * eventFlow when a signal reports finished.
 */
class CaptureSession(
    private val eventFlow: MutableSharedFlow<CompletionState>,
    private val dataFlow: MutableSharedFlow<ProgressState>,
    private val controller: CaptureController,
    private val revision: Int,
) : FrameProcessor2() {

    companion object {
        // Control-flow guard counters: updated on every call, odd/even results pick the branch.
        private var guardSeed = 0
        /**
         * These are kept in the companion, so every CaptureSession instance shares them.
         */
        private var guardMirror = 1
    }

    /**
     * Step equals guardSeed + 0x71; with guardSeed 0 it is 113, which is odd, so the second branch
     * runs. Both branches make the same dispatch call with the raw continuation.
     */
    private suspend fun emitFrame(source: CameraFrameSource): Any? =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            val base = guardSeed
            val low = base and 0x71
            val mixed = base xor 0x71 or low
            val step = ((low or mixed) shl 1) - (mixed xor low)
            guardMirror = step % 128
            val result: Any?
            if (step % 2 == 0) {
                result = dispatch(arrayOf<Any?>(this, source, continuation), 1857738010, -1857738004, System.identityHashCode(this))
                52 / 0
            } else {
                result = dispatch(arrayOf<Any?>(this, source, continuation), 1857738010, -1857738004, System.identityHashCode(this))
            }
            val next = guardSeed + 89
            guardMirror = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            result
        }

    /**
     * Whenever it returns, the list is empty. With reset true, controller.reset() runs first. From
     * guardSeed 0, guardMirror becomes 25 and guardSeed becomes 52, so next is 53, which is odd.
     */
    private suspend fun buildEmptyList(timestamp: Long, reset: Boolean): List<Any> {
        val base = guardSeed
        val low = base and 0x33
        val mixed = -(-(base xor 0x33 or low))
        guardMirror = ((low and mixed) + (low or mixed)) % 128
        if (reset) {
            val part = base and 0x19
            guardMirror = (part + (base xor 0x19 or part)) % 128
            controller.reset()
            guardSeed = (guardMirror + 27) % 128
        }
        val list = emptyList<Any>()
        // With reset false and guardSeed 0, next is 1, which is odd, so the list is returned.
        val next = guardSeed + 1
        guardMirror = next % 128
        if (next % 2 == 0) {
            51 / 0
        }
        return list
    }

    /**
     * Step equals guardSeed + 0x53. From 0 it is 83, which is odd, so revision is returned.
     */
    private fun readRevision(): Int {
        val base = guardSeed
        val low = base and 0x53
        val mixed = base xor 0x53 or low
        val step = (low and mixed) + (mixed or low)
        val next = step % 128
        guardMirror = next
        val parity = step % 2
        val value = revision
        if (parity == 0) {
            1 / 0
        }
        // This adds 0x1f modulo 128: from 83, the xor gives 76 and twice the and gives 38, so
        // guardSeed becomes 114.
        guardSeed = ((next xor 0x1f) + ((next and 0x1f) shl 1)) % 128
        return value
    }

    /**
     * Step equals guardMirror + 0x39. From 1 it is 58, which is even, so the signal is processed.
     */
    private suspend fun collectSignals(progress: ScanSignal.Progress) {
        val base = guardMirror
        val step = ((base or 0x39) shl 1) - (base xor 0x39)
        guardSeed = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        // Three values are dispatched out of the signal, an Int, a Float and a Long in that order,
        // and become the ProgressState's arguments.
        dataFlow.emit(
            ProgressState(
                ScanSignal.Progress.dispatch(arrayOf<Any?>(progress), 1738755046, -1738755040, System.identityHashCode(progress)) as Int,
                ScanSignal.Progress.dispatch(arrayOf<Any?>(progress), 1232217348, -1232217347, System.identityHashCode(progress)) as Float,
                ScanSignal.Progress.dispatch(arrayOf<Any?>(progress), -1746948363, 1746948368, System.identityHashCode(progress)) as Long,
            )
        )
        // Only a finished progress signal is forwarded as a completion event.
        if (!(ScanSignal.Progress.dispatch(arrayOf<Any?>(progress), -1079443024, 1079443024, System.identityHashCode(progress)) as Boolean)) {
            val seed = guardSeed
            val low = seed and 0x47
            guardMirror = (((seed xor 0x47 or low) shl 1) - ((-((seed or 0x47) and low.inv())).inv()) - 1) % 128
            return
        }
        System.identityHashCode(this)
        System.identityHashCode(this)
        // Emitted only after the ProgressState emit for the same signal has returned.
        eventFlow.emit(CompletionState.Done)
        val mirror = guardMirror
        val low = mirror and 0x11
        val high = -(-(mirror or 0x11))
        guardSeed = ((low and high) + (high or low)) % 128
    }
}

// The GPA state machine (states, events and side effects of CaptureSession3) and the builders its registrars get.
typealias GpaStateMachine = StateMachine<CaptureSession3.GpaState, CaptureSession3.Event, CaptureSession3.Action>
typealias GpaGraphBuilder = StateMachine.GraphBuilder<CaptureSession3.GpaState, CaptureSession3.Event, CaptureSession3.Action>
/**
 * Builder for the transitions defined while the machine is in GpaStateDone; GpaNewBuilder is the
 * same for GpaStateNew.
 */
typealias GpaDoneBuilder = StateMachine.GraphBuilder<CaptureSession3.GpaState, CaptureSession3.Event, CaptureSession3.Action>.StateDefinitionBuilder<CaptureSession3.GpaState.GpaStateDone>
typealias GpaNewBuilder = StateMachine.GraphBuilder<CaptureSession3.GpaState, CaptureSession3.Event, CaptureSession3.Action>.StateDefinitionBuilder<CaptureSession3.GpaState.GpaStateNew>
