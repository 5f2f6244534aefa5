/*
 * Its holders can only stop the sensors through this interface.
 */
package com.jallelor.sdk.crop

/**
 * Runs the motion sensors of a capture.
 */
interface SensorController {
    fun stop()
}
