/*
 * Each accessor is a plain function, so whether the same flow and boxes come back on every call is
 * up to the implementation.
 */
package com.jallelor.sdk.provider

import android.util.Size
import com.jallelor.sdk.cameray.CameraApi
import com.jallelor.sdk.state.Box
import com.jallelor.sdk.utils.AnyMutableStateFlow

/**
 * Holds the camera's channel, the boxes of its supported sizes and of the camera API in use.
 */
interface CameraSizeProvider {
    fun channel(): AnyMutableStateFlow
    fun supportedSizes(): Box<List<Size>>
    fun cameraHandles(): Box<CameraApi>
}
