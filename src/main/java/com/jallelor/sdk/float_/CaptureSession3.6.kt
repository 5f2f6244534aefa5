package com.jallelor.sdk.float_

import channels.ActionChannel
import com.jallelor.sdk.cameray.CameraFrameSource
import com.jallelor.sdk.device.ConditionChecker
import com.jallelor.sdk.crop.CountdownState
import com.jallelor.sdk.crop.FeatureExtractorBase
import com.jallelor.sdk.imaging.ImageStats
import com.jallelor.sdk.imaging.TimestampedResult
import coroutines.CoroutineLauncher
import coroutines.Scheduler
import flow.MutableFlow
import flow.Timer2
import flow.Timer2Impl

class CaptureSession3 (
    private val eventBus: Timer2,
    private val septenaryFlow: MutableFlow<String>,
    private val captureSource: FeatureExtractorBase,
    private val errorSignal: ConditionChecker,
    private val commandChannel: ActionChannel,
    private val clock: Scheduler,
) : FrameProcessor2() {

    // Emits the current token only while the checker allows it and a token is present.
    private suspend fun emitToken() {
        // An unhealthy checker suppresses the token even when one is available.
        if (errorSignal.isHealthy()) {
            (captureSource.token())?.let { token ->
                septenaryFlow.emit(token)
            }
        }
    }

    private suspend fun collectUpdates(source: CameraFrameSource) {
        eventBus.collect { state ->
            if (assetCaptures.registerResult(source, state)) {
                dispatchState(state)
            }
        }
    }

    private suspend fun collectResult() {
        (septenaryFlow as HandleActor5).collect { token ->
            assetCaptures.abort()
            resetTimeout()
            // The upload is built from the stats of the event bus's current value at the moment
            // the token arrives.
            startUpload(token, eventBus.getValue().initialStats)
        }
    }

    private suspend fun dispatchState(state: CountdownState.GpaViewState) {
        (eventBus as Timer2Impl).update(state)
    }

    private fun startUpload(s: String, byteStats: ImageStats) {
        // The result is stamped with wall-clock time taken when the upload starts, not when the
        // frame was captured.
        val timestamped = TimestampedResult(
            byteStats, System.currentTimeMillis(), s,
            captureSource.metadata()
        )
        CoroutineLauncher.launch(this, null, null, UploadJob(this, timestamped, null), 3)
    }

    private fun notifyFinished(): Unit {
        commandChannel.post(DeviceAssuranceSession.Completed)
    }
}
