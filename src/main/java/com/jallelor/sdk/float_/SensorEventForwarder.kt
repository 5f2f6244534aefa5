/*
 * Listens for Android sensor events and republishes each one as a SensorEvent2 carrying the
 * sensor's type, name and converted values.
 */
package com.jallelor.sdk.float_

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

class SensorEventForwarder(
    private val outer: SensorSampler
) : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent?) {
        handleSensorEvent(event)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        checkAccuracy(sensor, accuracy)
    }

    /**
     * Null events are dropped. Values pass through toG with the sensor type before reaching the
     * settings flow.
     */
    private fun handleSensorEvent(event: SensorEvent?) {
        if (event != null) {
            // The Boolean returned by tryEmit is not checked, so an event that tryEmit refuses is
            // lost without notice. Emitting without suspending fits this non-suspending callback.
            with(SensorSampler.getSettings(outer)) {
                tryEmit(
                    SensorEvent2(
                        event.sensor.type,
                        event.sensor.name,
                        SensorSampler.toG(event.sensor.type, event.values)
                    )
                )
            }
        }
    }

    private fun checkAccuracy(sensor: Sensor?, accuracy: Int) {
    }

}
