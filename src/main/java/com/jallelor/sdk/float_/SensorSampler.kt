/*
 * Samples device sensors inside a coroutine scope. When created, it checks which of the filter's
 * sensor types accept a listener and publishes that set to the sample sink. It also derives an
 * availability flag from the settings flow. It then combines that flag with the data source and
 * hands each distinct pair to a collector. Companion functions start and reset sampling by
 * registering or unregistering the forwarding listener for each filtered type that has a default
 * sensor, and stopping the scope also unregisters it.
 */
package com.jallelor.sdk.float_

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.jallelor.sdk.crop.SensorController
import com.jallelor.sdk.utils.ArgUtils
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.RotationVectorUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import com.jallelor.sdk.utils.AnyMutableSharedFlow
import com.jallelor.sdk.utils.AnyMutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import com.jallelor.sdk.utils.AnyStateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import w9.b_2

class SensorSampler private constructor(
    context: Context,
    private val settings: AnyMutableSharedFlow,
    private val sampleSink: AnyMutableStateFlow,
    private val sensorFilter: SensorTypes,
    private val dataSource: AnyStateFlow,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseCoroutineScope(dispatcher), SensorController {
    private val availability: Flow<Boolean>
    private val sensorManager: SensorManager
    /**
     * Used only by the availability probe in collectAvailableSensors; sampling registers
     * eventListener instead.
     */
    private val sensorListener: SensorListenerStub
    private val eventListener: SensorEventForwarder

    companion object {
        private val sensorTypes: Set<Int> = setOf(10, 9, 1, 4)

        fun getAvailability(sampler: SensorSampler): Flow<Boolean> = sampler.availability

        fun getDataSource(sampler: SensorSampler): AnyStateFlow = sampler.dataSource

        fun toG(type: Int, fs: FloatArray): FloatArray = toGInternal(type, fs)

        fun startSampling(sampler: SensorSampler, delay: Long) {
            sampler.startSensors(delay)
        }

        fun reset(sampler: SensorSampler) {
            sampler.unregisterAll()
        }

        fun getSettings(sampler: SensorSampler): AnyMutableSharedFlow = sampler.settings

        // Scales the values of the listed sensor types by standard gravity; rotation vectors are converted.
        private fun toGInternal(type: Int, fs: FloatArray): FloatArray {
            return when {
                sensorTypes.contains(type) -> {
                    // Each value is divided by 9.81, so 19.62 becomes 2.0; the result is a new
                    // array and the input is left unchanged.
                    FloatArray(fs.size) { fs[it] / 9.81f }
                }
                type == Sensor.TYPE_ROTATION_VECTOR -> RotationVectorUtils.convert(fs)
                else -> fs
            }
        }
    }

    init {
        sensorManager = context.getSystemService("sensor") as SensorManager
        val e = (settings as b_2).g()

        // The flag is true when the reading lies within 0.1 of 9.8: 9.85 differs by 0.05 and gives
        // true, while 9.95 differs by 0.15 and gives false.
        val magnitudeFlow = e.map { value ->
            kotlin.math.abs(value.c() - 9.8f) < 0.1f
        }

        availability = magnitudeFlow.distinctUntilChanged()
        sensorListener = SensorListenerStub()
        eventListener = SensorEventForwarder(this)

        // The probe uses sensorListener, so it must run after that property is assigned above.
        collectAvailableSensors()

        launch {
            // Pairs compare by value, so the collector only receives a pair when the data value or
            // the availability flag differs from the previous pair.
            combine(dataSource, availability) { value, available -> value to available }.distinctUntilChanged()
                .collect(SensorCollector(this@SensorSampler))
        }
    }

    /**
     * Runs when the scope stops and does the same as the companion reset.
     */
    override fun doStop() {
        unregisterAll()
    }

    private fun unregisterAll() {
        val allSensors = ArgUtils.getNames(this)
        val filterTypes = sensorFilter.types
        for (type in filterTypes) {
            val sensor = sensorManager.getDefaultSensor(type)
            sensor?.let {
                // Unregisters per sensor and only for the filter's types, so a listener registered
                // for any other type stays attached.
                sensorManager.unregisterListener(eventListener, it)
            }
        }
    }

    private fun startSensors(delay: Long) {
        // A zero delay is treated as no request, and nothing is registered.
        if (delay == 0L) return
        ArgUtils.getNames(this)
        val sensorTypes = sensorFilter.types
        for (type in sensorTypes) {
            val sensor = sensorManager.getDefaultSensor(type)
            if (sensor == null) continue
            // Types without a default sensor are skipped; the delay is narrowed to Int and passed
            // as the sampling period.
            sensorManager.registerListener(eventListener, sensor, delay.toInt())
        }
    }

    // Probes which sensors accept a listener and publishes the available types.
    private fun collectAvailableSensors() {
        val availableTypes = mutableSetOf<Int>()
        val sensorTypes = sensorFilter.types
        for (type in sensorTypes) {
            val sensor = sensorManager.getDefaultSensor(type)
            sensor?.run {
                val registered = sensorManager.registerListener(
                    sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL
                )
                if (registered) {
                    ArgUtils.getNames(this@SensorSampler)
                    "SensorSampling: Sensor Available=" + sensor.name
                    availableTypes.add(type)
                }
                // The probe listener is removed whether or not registration succeeded, so probing
                // leaves no listener attached.
                sensorManager.unregisterListener(sensorListener, sensor)
            }
        }
        (sampleSink as MutableStateFlow<Any?>).value = SensorTypes(availableTypes)
    }
}
