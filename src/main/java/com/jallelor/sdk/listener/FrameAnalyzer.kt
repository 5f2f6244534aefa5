/*
 * Declares a contract only. Sizes and the camera API arrive through plain calls, while the
 * timestamp Payload changes through a suspending call and is read back as a property.
 */
package com.jallelor.sdk.listener

import android.util.Size
import com.jallelor.sdk.cameray.CameraApi
import com.jallelor.sdk.utils.Payload

/**
 * Records the camera's figures for a tracker: its supported sizes, the camera API in use and its
 * frame timing (TrackerFrameAnalyzer).
 */
interface FrameAnalyzer {
    val scaleFactor: Float

    fun setSupportedSizes(sizes: List<Size>)

    val timestamp: Payload

    suspend fun updateTimestamp(value: Payload)

    fun process(frame: CameraApi)
}
