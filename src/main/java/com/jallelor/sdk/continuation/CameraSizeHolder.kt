/*
 * Implements CameraSizeProvider by creating one state flow and two Box holders per instance. Each
 * getter returns that same object, so every caller holding this instance shares them.
 */
package com.jallelor.sdk.continuation

import android.util.Size
import com.jallelor.sdk.cameray.CameraApi
import com.jallelor.sdk.provider.CameraSizeProvider
import com.jallelor.sdk.state.Box
import com.jallelor.sdk.utils.Payload
import com.jallelor.sdk.utils.AnyMutableStateFlow
import kotlinx.coroutines.flow.MutableStateFlow

class CameraSizeHolder: CameraSizeProvider {
    private val channel: AnyMutableStateFlow = MutableStateFlow(Payload.initial())
    private val supportedSizes = Box<List<Size>>()
    private val cameraHandles = Box<CameraApi>()
    /**
     * Returns the stored flow, not a new one, so a value set by any caller reaches every
     * collector.
     */
    override fun channel(): AnyMutableStateFlow {
        return channel
    }
    override fun supportedSizes(): Box<List<Size>> {
        return supportedSizes
    }
    override fun cameraHandles(): Box<CameraApi> {
        return cameraHandles
    }
}
