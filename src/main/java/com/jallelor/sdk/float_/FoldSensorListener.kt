/*
 * Turns hinge-angle sensor readings into a folded/unfolded boolean and writes it to the sink flow
 * of the FoldSensorMonitor that registers this listener.
 */
package com.jallelor.sdk.float_

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import kotlinx.coroutines.flow.MutableStateFlow

class FoldSensorListener(private val monitor: FoldSensorMonitor) : SensorEventListener {

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent?) {
        handleSensorEvent(event)
    }

    private fun handleSensorEvent(event: SensorEvent?) {
        if (event == null) {
            return
        }
        if (event.sensor.type != Sensor.TYPE_HINGE_ANGLE) {
            return
        }
        // Only the last value in the array is used: 45 degrees gives folded true, while 89 or 120
        // gives false.
        val degrees = event.values.last()
        val isFolded = degrees < 89
        (monitor.sink as MutableStateFlow<Any?>).value = isFolded
    }
}
