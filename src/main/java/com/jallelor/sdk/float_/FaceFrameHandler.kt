/*
 * Turns camera preview callbacks into work on the scan session. Position and bounds updates are
 * each handed to a coroutine launched on the session. Rect updates are launched only when the
 * switcher is enabled. Each frame is analyzed synchronously by the session's recorder, and its
 * returned status goes straight back to the caller.
 */
package com.jallelor.sdk.float_

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import com.jallelor.sdk.cameray.CameraFrameSource
import com.jallelor.sdk.device.ConditionChecker
import com.jallelor.sdk.core.SessionState
import com.jallelor.sdk.core.preview.FrameCallback
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.session.AnalysisStatus
import com.jallelor.sdk.session2.FlowSource
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

internal class FaceFrameHandler(
    private val session: ScanSession,
    private val listener: FlowSource,
) : FrameCallback {
    override fun onPositionChanged(x: Double, y: Double) {
        launchDoubleJob(x, y)
    }

    override fun onBoundsChanged(rect: Rect, bounds: RectF) {
        launchRectJob(rect, bounds)
    }

    override fun onRectsChanged(
        firstRect: Rect?,
        secondRect: Rect?,
        thirdRect: Rect?,
        fourthRect: Rect?,
    ) {
        launchFrameJob(firstRect, secondRect, thirdRect, fourthRect)
    }

    override fun processFrame(
        source: CameraFrameSource,
        bitmap: Bitmap,
        feature: FaceFeature?,
        faceBounds: RectF,
        status: AnalysisStatus,
        width: Int,
        height: Int,
        rotation: Int,
    ): AnalysisStatus {
        return processFace(source, bitmap, feature, faceBounds, status, width, height, rotation)
    }

    private fun processFace(
        source: CameraFrameSource,
        bitmap: Bitmap,
        feature: FaceFeature?,
        faceBounds: RectF,
        status: AnalysisStatus,
        width: Int,
        height: Int,
        rotation: Int,
    ): AnalysisStatus {
        // The boolean is true when either the switcher is active or the listener state is ready.
        // Both it and the score are read from the listener's state on every frame, so a state
        // change affects the very next frame.
        return session.getRecorder().analyze(
            source, bitmap, feature, faceBounds, status, width, height, rotation,
            ConditionChecker.isActive(session.getSwitcher()) || SessionState.isReady(listener.getState()),
            SessionState.score(listener.getState()),
        )
    }

    private fun launchDoubleJob(
        x: Double,
        y: Double,
    ) {
        // The last argument passed to PreviewEmitLambda is null, and the lambda is cast to the
        // suspend block type that launch expects.
        session.launch(block = PreviewEmitLambda(session, x, y, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Unlike rect updates, bounds updates are launched with no checker gate.
     */
    private fun launchRectJob(rect: Rect, bounds: RectF) = session.launch { collectFrames(session, rect, bounds) }

    // Rect updates are only forwarded while the checker allows it.
    private fun launchFrameJob(
        firstRect: Rect?,
        secondRect: Rect?,
        thirdRect: Rect?,
        fourthRect: Rect?,
    ) {
        // When the check fails, all four rects are dropped rather than queued.
        if (ConditionChecker.isEnabled(session.getSwitcher())) {
            session.launch(block = RectFlowEmitter(session, firstRect, secondRect, thirdRect, fourthRect))
        }
    }
}
