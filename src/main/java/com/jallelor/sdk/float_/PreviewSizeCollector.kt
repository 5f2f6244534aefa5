package com.jallelor.sdk.float_

import android.util.Size
import com.jallelor.sdk.cameray.CameraFrameInfo
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.session2.FlowSource
import com.jallelor.sdk.core.PreviewSession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects preview size and orientation pairs. For each pair it builds a new [PreviewSession], hands it to the
 * [CaptureSession] and publishes its state to the state channel. The display size is used when the host has no
 * preview size.
 */
class PreviewSizeCollector(
    private val host: CaptureSession,
    private val cameraHandle: CameraFrameInfo,
    private val configProvider: FlowSource
) :
    FlowCollector<Pair<Size, Orientation>?> {

    override suspend fun emit(value: Pair<Size, Orientation>?) {
        // A null pair throws NullPointerException here, so this collector only accepts non-null
        // values.
        emit(value!!)
    }

    private fun emit(sizeAndOrientation: Pair<Size, Orientation>) {
        // When the host reports no preview size, the full display size in pixels is used instead.
        val displayDimens = host.getPreviewSize() ?: run {
            val displayMetrics = host.getContext().resources.displayMetrics
            Size(displayMetrics.widthPixels, displayMetrics.heightPixels)
        }
        val newTracker = PreviewSession(
            host.getContext(),
            cameraHandle,
            sizeAndOrientation.first,
            displayDimens,
            configProvider.logger,
            host.getObserver(),
            sizeAndOrientation.second,
        )
        // The new tracker is set on the host before its state is sent on the state channel.
        host.setTracker(newTracker)
        (host.getStateChannel() as MutableStateFlow<Any?>).value = newTracker.stateImprint
    }
}
