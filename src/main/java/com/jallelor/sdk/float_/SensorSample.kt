package com.jallelor.sdk.float_

/**
 * sampleCountDebug is private yet still part of equals, hashCode and copy, since it is a primary
 * constructor property.
 */
data class SensorSample(val id: Int,
                        val firstTimeStampMs: Long,
                        val lastTimeStampMs: Long,
                        val sensorData: Map<Int, SensorEvent2>,
                        private val sampleCountDebug: Map<Int, Int>) {
    /**
     * Overrides the generated toString only to list the same fields, including the private
     * sampleCountDebug.
     */
    override fun toString(): kotlin.String = "SensorSample(id=$id, firstTimeStampMs=$firstTimeStampMs, lastTimeStampMs=$lastTimeStampMs, sensorData=$sensorData, sampleCountDebug=$sampleCountDebug)"
    /** When the sample's window closed, the time SensorSampler2 hands samples out by. */
    val timestamp: Long get() = lastTimeStampMs
}
