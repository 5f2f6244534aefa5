/*
 * Implements SensorEventListener with callbacks that discard both sensor events and accuracy
 * changes, so registering it causes no reaction to readings.
 */
package com.jallelor.sdk.float_

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

class SensorListenerStub : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent?) {
        ignoreEvent(event)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        ignoreAccuracy(sensor, accuracy)
    }

    private fun ignoreEvent(event: SensorEvent?) {
    }

    private fun ignoreAccuracy(sensor: Sensor?, accuracy: Int) {
    }
}
