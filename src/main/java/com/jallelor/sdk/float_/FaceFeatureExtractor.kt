/*
 * Detects face features in one bitmap per call and times each frame against a session; a mutex
 * serialises calls, so the session sees started, face-found and timing events for one frame before
 * the next begins.
 */
package com.jallelor.sdk.float_

import android.graphics.Bitmap
import com.jallelor.sdk.crop.FeatureExtractor
import com.jallelor.sdk.face.FaceDetector
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.preview.FrameTimer
import com.jallelor.sdk.session.SessionController
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher

class FaceFeatureExtractor(
    private val session: SessionController,
    context: CoroutineDispatcher = Dispatchers.Default,
) : BaseCoroutineScope(context), FeatureExtractor {
    private val frameProcessor = FrameTimer()

    // Ensures only one frame is processed at a time.
    private val coroutineJob = Mutex()
    private val faceDetector = FaceDetector()

    init {
        // The session is prepared during construction, before any call can reach onFrameStarted.
        session.prepare()
    }

    override suspend fun extractFeature(bitmap: Bitmap): FaceFeature? {
        // The lock is taken outside the try, and the finally releases it even if detection throws,
        // so a failed frame does not block later calls.
        coroutineJob.lock()
        try {
            frameProcessor.stop()
            session.onFrameStarted()

            val feature = faceDetector.mainFeatures(bitmap)
            if (feature != null) {
                session.onFaceFound()
            }

            // This runs only when detection returns normally, whether or not a face was found.
            finishProcessing()
            return feature
        } finally {
            coroutineJob.unlock()
        }
    }

    private suspend fun finishProcessing() {
        // This runs under the caller's lock, so the timer's tick, restart and payload reads cannot
        // interleave with another frame's stop.
        frameProcessor.tick()
        frameProcessor.start()
        session.reportTimings(frameProcessor.firstPayload(), frameProcessor.secondPayload())
    }
}
