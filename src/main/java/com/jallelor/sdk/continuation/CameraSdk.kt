/*
 * Records the camera API held in the box into a CacheEntry, storing its name under the key `name`,
 * or writing nothing when the box holds no value.
 */
package com.jallelor.sdk.continuation

import com.jallelor.sdk.cameray.CameraApi
import com.jallelor.sdk.state.Box
import com.jallelor.sdk.transient_checks.TypedPropertySource
import json.CacheEntry

internal class CameraSdk(box: Box<CameraApi>, set: Set<ConditionType>) : TypedPropertySource<CameraApi>(name = "camera_sdk", box = box, set = set) {
    /**
     * The receiver must be a CacheEntry; any other type throws ClassCastException.
     */
    override fun Any.collect() {
        (this as CacheEntry).writeTo()
    }

    private fun CacheEntry.writeTo() {
        box.getValue()?.let {
            put(it.name, name)
        }
    }
}
