package com.jallelor.sdk.capture

import android.content.Context
import com.jallelor.sdk.analysis.Cursor2
import com.jallelor.sdk.analysis.FrameAnalyzer
import com.jallelor.sdk.cameray.CameraFrameInfo
import com.jallelor.sdk.device.ConditionChecker
import com.jallelor.sdk.crop.FeatureExtractor
import com.jallelor.sdk.crop.FeatureExtractorBase
import com.jallelor.sdk.crop.FrameEnricher
import com.jallelor.sdk.progress.FrameProgress
import com.jallelor.sdk.session2.FlowSource as SessionParams
import com.jallelor.sdk.utils.FrameTracker
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.launch
import kotlinx.coroutines.ExecutorCoroutineDispatcher as g0_2
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.CoroutineDispatcher as z_2
import u8.e_2
import u8.h_2
import u8.l_2
import com.jallelor.sdk.utils.AnyMutableSharedFlow as H_2
import com.jallelor.sdk.utils.AnyMutableStateFlow as I_2
import com.jallelor.sdk.utils.AnyFlow as M_2
import com.jallelor.sdk.utils.AnyStateFlow as b0_2
import kotlinx.coroutines.flow.MutableStateFlow as d0

class CaptureSession private constructor(
    private val context: Context,
    cameraFrameInfo: CameraFrameInfo,
    sessionParams: SessionParams,
    private val featureExtractorBase: FeatureExtractorBase,
    private val featureExtractor: FeatureExtractor,
    private val stateFlow: H_2,
    private val progressFlow: I_2,
    private val eventFlow: M_2,
    private val readinessFlow: H_2,
    private val qualityFlow: H_2,
    private val frameAnalyzer: FrameAnalyzer,
    private val cursor: Cursor2,
    private val faceFlow: H_2,
    private val resultFlow: I_2,
    sharedFlow: b0_2,
    configFlow: H_2,
    private val lightingFlow: H_2,
    outputFlow: I_2,
    private val motionFlow: H_2,
    settingsFlow: H_2,
    private val frameEnricher: FrameEnricher,
    private val errorFlow: I_2,
    coroutineDispatcher: z_2,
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

    private val conditionChecker: ConditionChecker = ConditionChecker(context)
    private val frameCounter = AtomicInteger(0)
    /**
     * Fixed at 4. The only reads of it are elsewhere in the class.
     */
    private val frameCounterLimit = 4
    private val deviceFingerprint: FrameTracker =
        FrameTracker(sessionParams.callback.trackerCapacity, sessionParams.callback.trackerWindow)
    private val dispatcher: g0_2
    private val stepRunner: StepRunner
    private lateinit var captureSession: FrameProgress
    private val commandChannel: l_2

    companion object {}

    init {
        // One thread backs this dispatcher, so work sent to it runs one task at a time, in
        // submission order.
        val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        this.dispatcher = dispatcher
        // StepRunner takes this partly built session, so it runs before commandChannel and
        // captureSession are assigned.
        this.stepRunner = StepRunner(this)
        trace().setEnabled(sessionParams.isTracingEnabled())
        // Must be created after stepRunner, which it receives. The initial-progress launch below
        // reads this property.
        this.captureSession = FrameProgress(sessionParams.timer, sessionParams.callback, this.stepRunner)
        // Publish the initial progress value.
        this.launch {
            (progressFlow as d0<Any?>).value = captureSession.frameCount()
        }
        // Each launch passes flag 3, which leaves the second and third arguments at their
        // defaults, so only the block is supplied. This collection starts during construction,
        // before commandChannel is assigned below.
        this.launch(block = FlowCollectLambda(sessionParams, this, null))
        // Built last, so the state handlers can reach the already-initialised stepRunner and
        // captureSession.
        commandChannel = l_2.c.a(ConfigureStates())
    }

    /** Builds the state machine: initial state, per-state handlers and the transition listener. */
    private inner class ConfigureStates : (e_2) -> Unit {
        override fun invoke(builder: e_2) = configureMachine(builder)

        fun configureMachine(builder: e_2) {
            // The machine starts in GpaStateDone, and the first handler below is registered for
            // that same state.
            builder.a = GpaState.GpaStateDone
            builder.a(h_2(GpaState.GpaStateDone::class.java, null), GraphRegistrationLambda(this@CaptureSession))
            builder.a(h_2(GpaState.GpaStateNew::class.java, null), HandlerRegistrar)
            // The listener goes into builder.c, so it sees transitions of this machine once it is
            // built.
            builder.c.add(EventHandler(builder, this@CaptureSession))
        }
    }
}
