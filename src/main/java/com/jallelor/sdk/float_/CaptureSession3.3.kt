package com.jallelor.sdk.float_

import android.graphics.Bitmap
import com.jallelor.sdk.cameray.CameraFrameSource
import com.jallelor.sdk.imaging.ImageStats
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.crop.CountdownState
import com.jallelor.sdk.crop.FeatureExtractorBase
import com.jallelor.sdk.crop.FrameSinkBase
import com.jallelor.sdk.crop.StateMapper
import com.jallelor.sdk.session.AnalysisStatus
import com.jallelor.sdk.session.CameraSession
import com.jallelor.sdk.config.Feedback
import com.jallelor.sdk.config.FeedbackMapper
import com.jallelor.sdk.utils.ArgUtils
import com.jallelor.sdk.utils.FrameTracker
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import u8.l_2

class CaptureSession3 : FrameProcessor2() {

    private var cachedConfig: CameraSession? = null
    private val captureSource: FeatureExtractorBase
    private val flashEvents: FrameSinkBase
    private val deviceInfo: FrameTracker
    private val commandChannel: l_2

    companion object

    private suspend fun processFrame2(frame: CameraFrameSource, bitmap: Bitmap, feature: FaceFeature?) {
        val isNullFeature = feature == null
        // When the tracker call returns true, the frame is dropped before feature extraction and
        // no feedback or state change is produced.
        val isDuplicate = FrameTracker.route(arrayOf<Any?>(deviceInfo, isNullFeature), -2109183633, 2109183633,
                System.identityHashCode(deviceInfo)) as Boolean
        if (isDuplicate) {
            val tag = ArgUtils.route(arrayOf<Any?>(this), -1701860660, 1701860660,
                    System.currentTimeMillis().toInt()) as String
            return
        }

        // A null result means the extractor produced nothing for this frame, and the rest of the
        // method is skipped.
        val newConfig = captureSource.newFrame(bitmap, feature)
        if (newConfig != null) {
            val newCannyState = CameraSession.route(arrayOf<Any?>(newConfig), 1471807315, -1471807313,
                    System.identityHashCode(newConfig)) as AnalysisStatus
            // Feedback is emitted for every frame with a result, even when the analysis status is
            // unchanged and the later steps return early.
            val newFeedbackMessage = FeedbackMapper.route(arrayOf<Any?>(newCannyState), -1446004081, 1446004081,
                    System.currentTimeMillis().toInt()) as Feedback.Message?
            if (newFeedbackMessage != null) flashEvents.emit(newFeedbackMessage)
        }
        if (newConfig == null) return

        val newCannyState = CameraSession.route(arrayOf<Any?>(newConfig), 1471807315, -1471807313,
                System.identityHashCode(newConfig)) as AnalysisStatus
        val cached = cachedConfig
        // On the first result the cache is empty, so the old status is null and any new status
        // counts as a change.
        val oldCannyState = if (cached == null) null else CameraSession.route(arrayOf<Any?>(cached), 1471807315,
                -1471807313, System.identityHashCode(cached)) as AnalysisStatus
        // Only a change of the analysis status is passed on to the UI.
        if (newCannyState === oldCannyState) return

        // The cache is replaced only on a status change, and the comparison is by identity (===),
        // not equals.
        cachedConfig = newConfig
        val newCannyState2 = CameraSession.route(arrayOf<Any?>(newConfig), 1471807315, -1471807313,
                System.identityHashCode(newConfig)) as AnalysisStatus
        val tag = ArgUtils.route(arrayOf<Any?>(this), -1701860660, 1701860660,
                System.currentTimeMillis().toInt()) as String
        val message = "GPA CannyState: $newCannyState2"
        val stateName = newCannyState2.stateName()
        val imageStats = CameraSession.route(arrayOf<Any?>(newConfig), 995583056, -995583055,
                System.identityHashCode(newConfig)) as ImageStats
        // Image stats are dispatched before the UI command is sent, so both see the same new
        // status.
        dispatch(arrayOf<Any?>(this, stateName, imageStats), 1624322924, -1624322897, System.identityHashCode(this))

        val newCannyUi = StateMapper.route(arrayOf<Any?>(newCannyState2), -940984329, 940984330,
                System.currentTimeMillis().toInt()) as CountdownState.GpaViewState
        commandChannel.c(Invoker.NewCannyUi(newCannyUi))
    }

    /**
     * The dispatch result is returned directly: either a value, which completes the call at once,
     * or the suspended marker, after which the continuation must be resumed elsewhere.
     */
    private suspend fun handleCommand(command: Invoker.Command): Any? =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            dispatch(arrayOf<Any?>(this, command, continuation), -531963683, 531963699, System.identityHashCode(this))
        }
}
