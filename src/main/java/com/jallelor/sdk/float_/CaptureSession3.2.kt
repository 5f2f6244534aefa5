package com.jallelor.sdk.float_

import com.jallelor.sdk.analysis.Cursor2
import com.jallelor.sdk.analysis.FrameAnalyzer
import com.jallelor.sdk.cameray.CameraFrameSource
import kotlin.coroutines.Continuation

/**
 * Every member hands its arguments to the shared [dispatch] routine together with its own pair of routing keys.
 */
class CaptureSession3 : FrameProcessor2() {

    private fun attachSource(source: CameraFrameSource, continuation: Continuation<in Unit>): Any? {
        // The third argument is this instance's identity hash, not the clock value the static
        // members pass. The Any? result follows the continuation-passing shape, so callers may get
        // a suspension marker instead of a finished value.
        return dispatch(arrayOf<Any?>(this, source, continuation), 524168038, -524168019, System.identityHashCode(this))
    }

    companion object {

        @JvmStatic
        fun getCursor(session: CaptureSession3): Cursor2 {
            // The result is cast unchecked, so anything other than a Cursor2 from dispatch throws
            // ClassCastException here.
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
            // The third argument is the clock in milliseconds truncated to Int, so it may be
            // negative and wraps over time.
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
    }
}
