/*
 * Keeps a face analyzer that is rebuilt from the latest camera and config values, and lets callers
 * read its frames, features, score and label, along with ambient light readings. Two coroutines
 * start at construction: one rebuilds the detector, the other forwards session lighting states
 * into eventChannel. The detector getters return null until both flows hold non-null values.
 */
package com.jallelor.sdk.float_

import android.content.Context
import android.graphics.Bitmap
import com.jallelor.sdk.cameray.CameraApi
import com.jallelor.sdk.config.ServiceConfig
import com.jallelor.sdk.core.DetectorCallback
import com.jallelor.sdk.crop.FeatureExtractorBase
import com.jallelor.sdk.crop.LightingState
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.imaging.FaceAnalyzer
import com.jallelor.sdk.imaging.FaceProcessor
import com.jallelor.sdk.sensor.LightSensorListener
import com.jallelor.sdk.session.CameraSession
import com.jallelor.sdk.session2.FlowSource
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

internal class FaceFrameProcessor(
    private val context: Context,
    private val configFlow: StateFlow<FlowSource?>,
    val eventChannel: MutableSharedFlow<LightingState>,
    private val cameraFlow: StateFlow<CameraApi?>,
    private val sessionFlow: Flow<LightingState>,
    private val serviceConfig: ServiceConfig,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) :
    BaseCoroutineScope(dispatcher), FeatureExtractorBase {
    private var detector: FaceAnalyzer? = null
    private val lightSensorListener = LightSensorListener(context)
    private val detectorCallback = TaskStarter(this)

    init {
        // Rebuild the detector whenever the camera or the session parameters change
        launch {
            // combine first emits only after both flows have a value. The pair itself is
            // discarded, because updateDetector rereads each flow's current value.
            combine(cameraFlow, configFlow
            ) { instance: CameraApi?, sessionParams: FlowSource? -> Pair(instance, sessionParams) }
                .collect {
                    updateDetector()
                }
        }
        launch {
            sessionFlow.collect {
                // tryEmit never suspends, and its false result is ignored, so a state is lost
                // whenever the flow cannot accept it without waiting.
                eventChannel.tryEmit(it)
            }
        }
        // The light sensor runs from construction until doStop, so brightness can be read before
        // any detector exists.
        lightSensorListener.start()
    }

    override fun analyzeFace(bitmap: Bitmap, feature: FaceFeature?): CameraSession? {
        return detector?.extractFeatures(bitmap, feature)
    }

    override fun getBitmap(): Bitmap? {
        return detector?.captureFrame()
    }

    override fun getScore(): Double? {
        return detector?.score
    }

    override val brightness: Float
        get() = lightSensorListener.lux

    override val resultText: String?
        get() = detector?.label

    private fun updateDetector() {
        // Each `?: return` exits before the assignment, so a null camera or config keeps the
        // previous detector instead of clearing it.
        detector = FaceProcessor(
            context = context,
            cameraView = cameraFlow.value ?: return,
            options = (configFlow.value ?: return).options,
            detectorCallback = detectorCallback,
            frameProcessingTaskCallback = DetectorCallback(serviceConfig)
        )
    }

    override fun doStop() {
        lightSensorListener.stop()
    }

    override fun handleCoroutineException(context: CoroutineContext, e: Throwable) {
        // The error is published to listeners before the base class handles the exception.
        eventChannel.tryEmit(LightingState.LightingError(e))
        super.handleCoroutineException(context, e)
    }

}
