/*
 * Checks that SensorRegistry drops a reading that comes too soon after the last one kept for its
 * sensor, keeps other sensor types out of the gyroscope list, and empties that list on stop.
 */
package com.jallelor.sdk.config

import android.hardware.Sensor
import org.junit.Assert.assertEquals
import org.junit.Test

class SensorRegistryTest {
    private fun reading(type: Int, timeOffset: Int) = Feedback.SensorEventListener2(type, "s", floatArrayOf(0f), timeOffset)

    @Test
    fun keepsReadingsSpacedByTheMinimumGapAndIgnoresOtherSensors() {
        val registry = SensorRegistry(3, 10)
        registry.addListener(reading(Sensor.TYPE_GYROSCOPE, 0))
        // Offset 5 comes only 5 after the kept 0, under the gap of 10, so it is dropped; 12 comes
        // 12 after it and is kept.
        registry.addListener(reading(Sensor.TYPE_GYROSCOPE, 5))
        registry.addListener(reading(Sensor.TYPE_GYROSCOPE, 12))
        registry.addListener(reading(Sensor.TYPE_LIGHT, 20))
        assertEquals(listOf(0, 12), registry.getListeners(SensorSource.SensorType.Gyroscope)!!.map { it.timeOffset })
        registry.stop()
        assertEquals(emptyList<Int>(), registry.getListeners(SensorSource.SensorType.Gyroscope)!!.map { it.timeOffset })
    }
}
