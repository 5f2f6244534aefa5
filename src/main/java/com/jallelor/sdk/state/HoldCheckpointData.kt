/*
 * Bundles four integer counts and two double scores into one immutable, value-compared record.
 */
package com.jallelor.sdk.state

data class HoldCheckpointData(
    val numberFrames: Int,
    val bestFrameNumber: Int,
    val maximumQueueSize: Int,
    val finalQueueSize: Int,
    val firstFrameScore: Double,
    val bestFrameScore: Double
)
