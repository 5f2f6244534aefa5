/*
 * Builds a camera through CameraApi and relays its lifecycle into flows and a frame analyzer. The
 * init block starts a collector on cameraStateFlow that launches, resumes or pauses frameAnalyzer.
 * It then creates cameraController and passes its sizes and frame info to the analyzer and to two
 * state flows. Finally it starts a second collector on bitOps that turns each CameraState into an
 * EventData on errorFlow. Both collectors share frameTimer, calling h on it with Timer.now() at
 * start, run, pause and stop transitions, and coroutine failures reach errorFlow as
 * ControllerEvent.Failure.
 */
package com.jallelor.sdk.float_

import android.content.Context
import android.graphics.SurfaceTexture

import com.jallelor.sdk.analysis.FrameAnalyzer
import com.jallelor.sdk.cameray.CameraApi
import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.cameray.LensFacing
import com.jallelor.sdk.config.ServiceConfig
import com.jallelor.sdk.controller.Controller
import com.jallelor.sdk.controller.ControllerEvent
import com.jallelor.sdk.core.DetectorCallback
import com.jallelor.sdk.core.exception.CameraException
import com.jallelor.sdk.preview.FrameTimer
import com.jallelor.sdk.utils.BaseCoroutineScope

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.launch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher

import com.jallelor.sdk.utils.AnyMutableSharedFlow
import com.jallelor.sdk.utils.AnyMutableStateFlow
import com.jallelor.sdk.utils.AnyFlow
import kotlinx.coroutines.flow.MutableStateFlow

internal class CameraController2(
    val context: Context,
    private val frameInfoTimer: AnyMutableStateFlow,
    private val stateTimer: AnyMutableStateFlow,
    private val bitOps: AnyFlow,
    val errorFlow: AnyMutableSharedFlow,
    val resultFlow: AnyMutableSharedFlow,
    val frameAnalyzer: FrameAnalyzer,
    val captureSizeTimer: AnyMutableStateFlow,
    private val cameraStateFlow: AnyFlow,
    val flashFlow: AnyMutableSharedFlow,
    private val codecs: CameraConfig.Options,
    serviceConfig: ServiceConfig,
    coroutineContext: CoroutineDispatcher = Dispatchers.Default,
) : BaseCoroutineScope(coroutineContext), Controller {

    /**
     * Set to null after release inside the stop callback, so a later doStop has nothing to
     * release.
     */
    private var surfaceTexture: SurfaceTexture? = null

    val frameTimer = FrameTimer()
    /**
     * Built with this while the object is still being constructed, before init has assigned
     * cameraController.
     */
    private val callback: CameraController2Callback = CameraController2Callback(this)
    val cameraController: CameraController

    init {

        // Launched before cameraController exists; the collector uses only frameAnalyzer and
        // frameTimer, which the property initializers above have already set.
        launch {
            cameraStateFlow.collect { state: CameraState ->

                when (state) {
                    // Only LAUNCHED gives the analyzer a frame callback over the shared
                    // frameTimer; RUNNING and PAUSED only resume or pause it.
                    CameraState.LAUNCHED -> frameAnalyzer.launch(frameCallback(frameTimer))
                    CameraState.RUNNING -> frameAnalyzer.resume()

                    CameraState.PAUSED -> {
                        frameTimer.h(Timer.now())
                        frameAnalyzer.pause()
                    }

                    else -> Unit
                }
            }
        }
        // A FRONT setting yields one lens; any other facing passes EXTERNAL then BACK, spread as
        // varargs into CameraApi.
        val facings = if (codecs.facing == CameraConfig.Facing.FRONT)
            arrayOf(LensFacing.FRONT)
        else
            arrayOf(LensFacing.EXTERNAL, LensFacing.BACK)
        val cameraApi =
            CameraApi(serviceConfig, callback, DetectorCallback(serviceConfig), *facings)

        cameraController = cameraApi.create(context)

        frameAnalyzer.setSizes(cameraController.getSizes())
        // The next two writes cast captureSizeTimer and frameInfoTimer to MutableStateFlow; if
        // either object is not one, the constructor throws ClassCastException.
        frameAnalyzer.setFrameInfo(cameraController.getFrameInfo())
        (captureSizeTimer as MutableStateFlow<Any?>).value = cameraController.getFrameInfo()
        (frameInfoTimer as MutableStateFlow<Any?>).value = cameraController.getCameraFrameInfo()

        launch {

            // A null state from bitOps throws NullPointerException at the !! inside this
            // collector.
            bitOps.collect { state: CameraState? ->

                when (state!!) {
                    CameraState.STARTING -> {
                        errorFlow.emit(EventData.of(EventData.Event.CAMERA_STARTING))
                        // STARTING is the only state that also emits a timestamped CameraStateData
                        // on stateTimer.
                        stateTimer.emit(CameraStateData(state, Timer.now()))
                        frameTimer.h(Timer.now())
                    }

                    CameraState.OPENED -> errorFlow.emit(EventData.of(EventData.Event.CAMERA_OPENED))
                    CameraState.ALLOCATED -> Unit
                    CameraState.CONFIGURED -> errorFlow.emit(EventData.of(EventData.Event.CAMERA_CONFIGURED))
                    CameraState.LAUNCHED -> errorFlow.emit(EventData.of(EventData.Event.CAMERA_LAUNCHED))
                    CameraState.RUNNING -> {
                        frameTimer.h(Timer.now())
                        errorFlow.emit(EventData.of(EventData.Event.CAMERA_RUNNING))
                    }

                    CameraState.PAUSED -> errorFlow.emit(EventData.of(EventData.Event.CAMERA_PAUSED))
                    CameraState.CLOSED -> Unit
                    CameraState.STOPPING -> errorFlow.emit(EventData.of(EventData.Event.CAMERA_STOPPING))
                    CameraState.STOPPED -> {
                        errorFlow.emit(EventData.of(EventData.Event.CAMERA_STOPPED))
                        frameTimer.h(Timer.now())
                    }

                    CameraState.CLOSING -> errorFlow.emit(EventData.of(EventData.Event.CAMERA_CLOSING))
                }

            }
        }
    }

    override fun doStop() {
        // The texture is released in the block given to stop; if release throws, the exception is
        // swallowed and surfaceTexture keeps its reference.
        cameraController.stop {
            try {
                surfaceTexture?.release()
                surfaceTexture = null
            } catch (e: Exception) {
                // failures while releasing the texture are ignored
            }
        }
    }

    override fun handleCoroutineException(context: CoroutineContext, e: Throwable) {
        // tryEmit does not suspend, so the failure is dropped when errorFlow cannot take it at
        // once; the base handler still runs afterwards.
        errorFlow.tryEmit(ControllerEvent.Failure(CameraException(this.context, e)))
        super.handleCoroutineException(context, e)
    }

    private fun attachSurfaceTexture(texture: SurfaceTexture) {
        // The texture goes to the controller without being stored in surfaceTexture, so doStop
        // does not release it.
        cameraController.setSurfaceTexture(texture)
    }
}
