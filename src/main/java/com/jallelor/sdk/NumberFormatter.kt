package com.jallelor.sdk

import com.jallelor.sdk.config.Feedback

/**
 * List helpers of the SDK.
 */
object NumberFormatter {
    /** A copy of [list], so later changes to the source do not show in it. */
    @JvmStatic
    fun <T> copyList(list: List<T>): List<T> = list.toList()

    /** The readings of one sensor as sent with a frame. */
    @JvmStatic
    fun toReadings(list: List<Feedback.SensorEventListener2>): List<Feedback.SensorEventListener2> = list.toList()
}
