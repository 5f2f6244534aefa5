/*
 * Watches the device hinge angle and feeds the fold state into the sink flow. On Android 11 or
 * later, when the system reports the hinge-angle feature, init registers a FoldSensorListener with
 * the default hinge sensor at normal delay. doStop unregisters that listener.
 */
package com.jallelor.sdk.float_

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import com.jallelor.sdk.crop.CharSource
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import com.jallelor.sdk.utils.AnyMutableStateFlow

class FoldSensorMonitor(
    context: Context,
    internal val sink: AnyMutableStateFlow,
    scopeContext: CoroutineDispatcher = Dispatchers.Default
) : BaseCoroutineScope(scopeContext), CharSource {

    private val packageManager = context.packageManager
    /**
     * Property initializers run in declaration order before init, so this flag, sensorManager and
     * listener are all set by the time init reads them.
     */
    private val hasFoldSensor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)
    } else {
        // The hinge angle sensor needs Android 11+
        false
    }
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val listener = FoldSensorListener(this)
    @JvmField
    var foldAvailable = hasFoldSensor
    private var listening = false

    init {
        if (hasFoldSensor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_HINGE_ANGLE)
            if (sensor != null) {
                // Keeps the registration result so that stopListening unregisters the listener
                // only after a successful registration.
                listening = sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
            }
        }
    }

    private fun stopListening() {
        if (listening) {
            sensorManager.unregisterListener(listener)
        }
    }

    override fun doStop() {
        stopListening()
    }
}
