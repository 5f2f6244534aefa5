/*
 * collectSamples suspends, so it needs a coroutine, while startSampling is a plain call that takes
 * the window period and the rate factor.
 */
package com.jallelor.sdk.crop

import com.jallelor.sdk.float_.SensorSample

/**
 * Groups sensor events into samples (float_.SensorSampler2 does): sampling starts with a window period and a rate
 * factor, and the samples before a time are collected.
 */
interface SampleReceiver {
    suspend fun collectSamples(period: Long): List<SensorSample>

    fun startSampling(period: Long, rateFactor: Int)
}
