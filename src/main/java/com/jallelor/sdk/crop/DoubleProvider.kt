/*
 * The session calls process once per encoded frame, with isFinal true only for the last one, then
 * calls stop when the capture ends.
 */
package com.jallelor.sdk.crop

import com.jallelor.sdk.float_.SensorSample

/**
 * The sensor samples the session attaches to each encoded frame: the samples for a frame's
 * timestamp (the last frame flagged as final), and a stop when the capture ends.
 */
interface DoubleProvider {
    fun process(timestamp: Long, isFinal: Boolean): List<SensorSample>

    fun stop()
}
