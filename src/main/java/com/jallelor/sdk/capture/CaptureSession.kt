package com.jallelor.sdk.capture

import android.content.Context
import com.jallelor.sdk.analysis.Cursor2
import com.jallelor.sdk.analysis.FrameAnalyzer
import com.jallelor.sdk.cameray.CameraFrameInfo
import com.jallelor.sdk.device.ConditionChecker
import com.jallelor.sdk.crop.FeatureExtractor
import com.jallelor.sdk.crop.FeatureExtractorBase
import com.jallelor.sdk.crop.FrameSinkBase
import com.jallelor.sdk.session2.FlowSource as SessionParams
import com.jallelor.sdk.progress.FrameProgress
import com.jallelor.sdk.session.CameraSession
import com.jallelor.sdk.utils.FrameTracker
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers as V_2
import kotlinx.coroutines.ExecutorCoroutineDispatcher as g0_2
import kotlinx.coroutines.CoroutineDispatcher as z_2
import u8.l_2
import com.jallelor.sdk.utils.AnyMutableSharedFlow as H_2
import com.jallelor.sdk.utils.AnyMutableStateFlow as I_2
import com.jallelor.sdk.utils.AnyFlow as M_2
import com.jallelor.sdk.utils.AnyStateFlow as b0_2

/**
 * Dispatcher defaults to V_2.Default, so callers pass one only to override it.
 */
internal class CaptureSession(
    private val appContext: Context,
    cameraFrameInfo: CameraFrameInfo,
    sessionParams: SessionParams,
    private val captureSource: FeatureExtractorBase,
    private val caseSource: FeatureExtractor,
    private val frameSink: H_2,
    private val eventBus: I_2,
    private val cameraController: M_2,
    private val eventFlow3: H_2,
    private val dataFlow: H_2,
    private val lightMeter: FrameAnalyzer,
    private val charSource: Cursor2,
    private val overlayRenderer: H_2,
    private val flashConfig: I_2,
    flow2: b0_2,
    private val audioPlayer: H_2,
    private val septenaryFlow: H_2,
    bitmapSink: I_2,
    flow7: H_2,
    flow8: H_2,
    private val flashEvents: FrameSinkBase,
    private val timer3: I_2,
    dispatcher: z_2 = V_2.Default,
) : FrameProcessor2(cameraFrameInfo, sessionParams, dispatcher) {

    /**
     * Null until a duration has been recorded.
     */
    private var lastDuration: Double? = null

    /**
     * Null until a CameraSession is cached.
     */
    private var cachedConfig: CameraSession? = null

    private lateinit var conditionChecker: ConditionChecker

    private lateinit var launchCounter: AtomicInteger

    private var maxRetries: Int = 0

    private lateinit var deviceInfo: FrameTracker

    private lateinit var clock: g0_2

    private lateinit var sessionCallback: Callback

    private lateinit var activeCapture: FrameProgress

    private lateinit var commandChannel: l_2

    companion object {
        // Counters mixed once when the class is loaded.
        private var mixSeed = 0
        private var mixState = 1

        init {
            val seed = mixSeed
            // low equals seed XOR 0x2b, written as clearing and setting the masked bits
            // separately; with seed 0 it is 0x2b, which is 43.
            val low = seed and 0x2b.inv() or (seed.inv() and 0x2b)
            // The double negation cancels, so high is the shared masked bits shifted left once;
            // with seed 0 it is 0.
            val high = -(-((seed and 0x2b) shl 1))
            // (a and b) + (a or b) equals a + b, so this stores (low + high) % 128; with seed 0
            // that is 43.
            mixState = ((low and high) + (high or low)) % 128
        }
    }
}
