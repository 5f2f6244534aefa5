/*
 * Routes one camera frame per call through the controller: a present frame advances its timer, is
 * analyzed and emitted as a result, while an absent one becomes a camera error event.
 */
package com.jallelor.sdk.capture

import com.jallelor.sdk.cameray.CameraFrameSource
import com.jallelor.sdk.core.exception.CameraException
import com.jallelor.sdk.float_.CameraController2
import com.jallelor.sdk.payload.FramePayloads
import com.jallelor.sdk.state.event.Camera

internal class FrameCollector(
    private val cameraFrame: CameraFrameSource?,
    private val source: CameraController2
) {
    // Passes an available frame on to the analyzer and the result flow; a missing frame is reported as a camera error.
    suspend fun collect() {
        val nonNullCameraFrame = cameraFrame
        val nonNullSource = source
        if (nonNullCameraFrame != null) {
            nonNullSource.run {
                // Stop runs before tick, and the analyzer's payload is built from the timer after
                // both calls.
                frameTimer.stop()
                frameTimer.tick()
                frameAnalyzer.analyze(
                    FramePayloads.dispatch(frameTimer)
                )
                // Emission follows analysis, so result collectors see the frame only after the
                // analyzer call returns.
                resultFlow.emit(nonNullCameraFrame)
            }
        } else {
            nonNullSource.run {
                errorFlow
                    .emit(
                        Camera(
                            CameraException(
                                nonNullSource.context,
                                "Frame not available, perhaps corrupt"
                            )
                        )
                    )
            }
        }
    }
}
