package com.jallelor.sdk.float_

import com.jallelor.sdk.analysis.Cursor2
import com.jallelor.sdk.analysis.FrameAnalyzer
import com.jallelor.sdk.config.Feedback
import com.jallelor.sdk.core.Trace
import com.jallelor.sdk.crop.CountdownState
import com.jallelor.sdk.crop.FrameSinkBase
import com.jallelor.sdk.crop.LightingState
import com.jallelor.sdk.imaging.ImageStats
import com.jallelor.sdk.progress.FrameProgress
import com.jallelor.sdk.session.CameraSession
import com.jallelor.sdk.utils.ArgUtils
import v9.BitOps
import v9.MutableFlow
import v9.Timer2

class CaptureSession3 : FrameProcessor2() {
    private lateinit var cameraController: BitOps
    private lateinit var eventFlow3: MutableFlow
    private lateinit var overlayRenderer: MutableFlow
    private lateinit var charSource: Cursor2
    private lateinit var frameScorer1: Timer2
    private lateinit var reticleModel: FrameSinkBase
    private lateinit var lightMeter: FrameAnalyzer

    private lateinit var activeCapture: FrameProgress
    private var cachedConfig: CameraSession? = null

    companion object {
        // Opaque counters that gate the arithmetic traps below
        private var flowCounter: Int = 0
        private var flowSeed: Int = 0

        @JvmStatic
        private fun readCameraController(os: Array<Any?>): Any? {
            val session = os[0] as CaptureSession3
            // For example, flowSeed 0 gives flowCounter 31 and step 140, which is even, so the
            // division below runs and throws.
            flowCounter = (flowSeed + 31) % 128
            val cameraController: BitOps = session.cameraController
            val step = flowCounter + 109
            flowSeed = step % 128
            // The controller is read before this check, but it is returned only when step is odd.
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
            val step = seed + 75
            flowCounter = step % 128
            val frameScorer: Timer2 = session.frameScorer1
            // An odd step throws before the scorer is returned. For example, flowSeed 0 gives step
            // 75, which throws.
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            val masked = seed and 0x57
            flowCounter = (((seed or 0x57) and masked.inv()) - ((masked shl 1).inv()) - 1) % 128
            return frameScorer
        }

        @JvmStatic
        private suspend fun fruit(os: Array<Any?>): Any? {
            val session = os[0] as CaptureSession3

            val start = flowSeed + 109
            flowCounter = start % 128
            // An odd start throws before any UI state changes, so nothing below has run yet.
            if (start % 2 != 0) {
                // throws ArithmeticException when reached
                val trap = 56 / 0
            }
            flowSeed = (flowCounter + 119) % 128

            val logTag = ArgUtils.dispatch(arrayOf<Any?>(session), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String
            "*** START FLASHING *** " + session.lightMeter.describe()

            // The flashing feedback is shown first. Then the session state is set to Failed and
            // the lighting to Active, in this order.
            session.reticleModel.showFeedback(Feedback.FeedbackKind.Flashing)
            session.eventFlow3.emit(CountdownState.SessionState.Failed)
            session.overlayRenderer.emit(LightingState.Active)

            val traceArgs = arrayOfNulls<Any>(1)
            traceArgs[0] = session.currentFrame()
            // The current frame goes to the trace holder before progress is updated.
            Trace.getResultHolder(traceArgs, 976713815, -976713815, System.identityHashCode(traceArgs[0]))

            val progress: FrameProgress = session.activeCapture
            flowCounter = (flowSeed + 53) % 128

            val progressArgs = arrayOfNulls<Any>(3)
            progressArgs[0] = progress
            progressArgs[1] = session.lightMeter.currentValue()
            progressArgs[2] = session.charSource.currentValue()
            // The progress update takes both the light meter reading and the char source reading
            // as they are at this moment.
            FrameProgress.dispatch(progressArgs, 1981934409, -1981934405, System.identityHashCode(progress))

            val config: CameraSession? = session.cachedConfig

            // Stats are recorded under "flashing_start" only when a config is cached and its
            // dispatch returns non-null stats. Otherwise this step is skipped.
            if (config != null) {
                flowSeed = (flowCounter + 75) % 128
                val stats = CameraSession.dispatch(arrayOf<Any?>(config), 995583056, -995583055, System.identityHashCode(config)) as ImageStats?

                if (stats != null) {
                    flowCounter = (flowSeed + 33) % 128
                    getState(arrayOf<Any?>(session, "flashing_start", stats), 1624322924, -1624322897, System.identityHashCode(session))
                }
            }

            // Exposure locked is emitted whether or not stats were recorded.
            session.overlayRenderer.emit(LightingState.ExposureLocked(true))

            val end = flowSeed + 97
            flowCounter = end % 128
            // An odd end throws after all emits have already happened.
            if (end % 2 != 0) {
                throw NullPointerException()
            }
            return Unit
        }

        @JvmStatic
        private fun readLightMeter(os: Array<Any?>): Any? {
            val session = os[0] as CaptureSession3
            val step = flowSeed + 75
            val counter = step % 128
            flowCounter = counter
            val lightMeter: FrameAnalyzer = session.lightMeter
            // The light meter is returned only when step is odd and next is odd. Any other case
            // throws NullPointerException.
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
