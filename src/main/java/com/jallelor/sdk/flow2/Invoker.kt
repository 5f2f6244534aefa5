/*
 * Acts as a camera controller that opens no camera: opening pushes the given SurfaceTexture into a
 * shared flow, and closing pushes null into it. Both paths launch an undispatched coroutine that
 * emits under one mutex, so collectors see textures and the closing null in call order.
 */
package com.jallelor.sdk.flow2

import android.graphics.SurfaceTexture
import android.util.Size
import com.jallelor.sdk.cameray.CameraApi
import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.cameray.CameraFrameInfo
import com.jallelor.sdk.utils.ArgUtils
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow

internal class Invoker(
    private val sink: MutableSharedFlow<SurfaceTexture?>,
    private val config: CameraFrameInfo,
    coroutineContext: CoroutineDispatcher = Dispatchers.Default
) : BaseCoroutineScope(
    coroutineContext
), CameraController {

    /**
     * Shared by both emit paths, because emit on a shared flow can suspend; holding the lock keeps
     * a later null from overtaking an earlier texture.
     */
    private val emitLock = Mutex()

    override fun getPreviewFrame(): CameraFrameInfo = config

    override fun getCameraType(): CameraApi = TODO("Not used")

    override fun getPreviewSizes(): List<Size> = TODO("Not used")

    override fun takePicture(): Unit = TODO("Not used")

    override fun cancelPicture(): Unit = TODO("Not used")

    override fun setExposureLock(enabled: Boolean): Unit = TODO("Not used")


    override fun closeCamera(runnable: Runnable?) = stopPreview(runnable)

    /*
     * CameraController
     * */
    override fun openCamera(texture: SurfaceTexture) {
        collectTexture(texture)
    }

    private fun stopPreview(runnable: Runnable?) {
        // The callback runs synchronously on the caller's thread before the null is queued, so it
        // finishes before collectors see the stop.
        runnable?.run()
        launch(start = CoroutineStart.UNDISPATCHED) {
            emitLock.withLock { sink.emit(null) }
        }
    }

    private fun collectTexture(texture: SurfaceTexture) {
        // Each texture is emitted in its own coroutine; a fair lock taken before the first
        // dispatch keeps emissions from rapid calls in call order.
        launch(start = CoroutineStart.UNDISPATCHED) {
            emitLock.withLock {
                ArgUtils.tag(this)
                sink.emit(texture)
            }
        }
    }
}
