/*
 * A named check that copies a HitCounter's ratio into the cache entry only while the counter
 * reports ready; by default it lists every ConditionType as supported.
 */
package com.jallelor.sdk.transient_checks

import json.CacheEntry
import com.jallelor.sdk.continuation.ConditionType
import com.jallelor.sdk.state.HitCounter

internal class SensorCheck(
    name: String,
    private val sensor: HitCounter,
    conditions: Set<ConditionType> = ConditionType.values().toSet(),
) : BaseConnectionState(name, conditions) {

    override fun process(c: CacheEntry) = c.evaluateCheck()

    // Records the sensor's last value only while the sensor is enabled.
    private fun CacheEntry.evaluateCheck() {
        // When the counter is not ready, nothing is written and the entry is left unchanged.
        if (sensor.isReady) {
            putFloat(sensor.ratio, name)
        }
    }

}
