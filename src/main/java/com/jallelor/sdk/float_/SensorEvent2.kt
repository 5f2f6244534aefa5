package com.jallelor.sdk.float_

import com.jallelor.sdk.utils.ClockHolder

/**
 * One motion sensor event: the Android sensor type, the sensor's name, its values and when it
 * was taken (ms).
 */
data class SensorEvent2(
    val kind: Int,
    val label: String,
    val values: FloatArray,
    val timestamp: Long = ClockHolder.now(),
)
