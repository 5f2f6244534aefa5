/*
 * Stores readings as they arrive, groups them by sensor type, and returns the stored list for one
 * type, or null; stop ends the collection.
 */
package com.jallelor.sdk.config

import android.hardware.Sensor

/**
 * Keeps the recent readings of the motion sensors, by sensor.
 */
interface SensorSource {
    fun addListener(listener: Feedback.SensorEventListener2)

    fun stop()

    fun getListeners(sensorType: SensorType): List<Feedback.SensorEventListener2>?

    enum class SensorType(val androidType: Int) {
        Accelerometer(Sensor.TYPE_ACCELEROMETER),
        Gyroscope(Sensor.TYPE_GYROSCOPE),
        Gravity(Sensor.TYPE_GRAVITY),
        LinearAcceleration(Sensor.TYPE_LINEAR_ACCELERATION),
        RotationVector(Sensor.TYPE_ROTATION_VECTOR);

        companion object {
            /** The sensor of the given Android sensor type, or null for any other sensor. */
            operator fun invoke(androidType: Int): SensorType? = values().firstOrNull { it.androidType == androidType }
        }
    }
}
