package com.jallelor.sdk.utils

/**
 * Timing figures over a window of samples, in seconds: the smallest, the largest, the mean, and how
 * many samples they cover.
 */
data class Payload(
    val min: Double,
    val max: Double,
    val mean: Double,
    val count: Int,
)
