/*
 * Writes the camera's supported sizes from the box into a CacheEntry as a JSON array of strings
 * under `name`.
 */
package com.jallelor.sdk.continuation

import android.util.Size
import com.jallelor.sdk.state.Box
import com.jallelor.sdk.transient_checks.TypedPropertySource
import json.CacheEntry
import json.JsonArray

internal class SupportedResolutions(box: Box<List<Size>>, set: Set<ConditionType>) : TypedPropertySource<List<Size>>(name = "camera_supported_res", box = box, set = set) {
    override fun Any.collect() {
        (this as CacheEntry).writeTo()
    }

    // Each resolution is written as "<width>x<height>".
    private fun CacheEntry.writeTo() {
        box.getValue()?.let {
            // The array keeps the list's order, and an empty list yields an empty array, while a
            // null value writes nothing.
            put(JsonArray(it.map(Size::toString)), name)
        }
    }
}
