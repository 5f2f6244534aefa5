/*
 * Holds a recent window of sensor events for each sensor type, thinned by time offset. Events from
 * addListener are routed by type into one of five buffers sized by windowSize, and readers get a
 * copied list per type; stop empties every buffer.
 */
package com.jallelor.sdk.config

class SensorRegistry(
    windowSize: Int,
    private val maxCount: Int
) : SensorSource {

    private val listenersBySensor = mapOf(
        SensorSource.SensorType.Gyroscope to BoundedBuffer("GYROSCOPE", windowSize),
        SensorSource.SensorType.Accelerometer to BoundedBuffer("ACCELEROMETER", windowSize),
        SensorSource.SensorType.Gravity to BoundedBuffer("GRAVITY", windowSize),
        SensorSource.SensorType.LinearAcceleration to BoundedBuffer("LINEAR_ACCELERATION", windowSize),
        SensorSource.SensorType.RotationVector to BoundedBuffer("ROTATION_VECTOR", windowSize)
    )

    override fun addListener(listener: Feedback.SensorEventListener2) {
        addListenerInternal(listener)
    }

    private fun addListenerInternal(listener: Feedback.SensorEventListener2) {
        // Events whose type matches no SensorType are dropped.
        val sensorType = SensorSource.SensorType.invoke(listener.type) ?: return

        this.listenersBySensor[sensorType]?.also {
            if (it.getItems().isNotEmpty()) {
                // Drop entries that arrive less than maxCount after the stored reference entry.
                val elapsed = listener.timeOffset - it.getItems().last().timeOffset
                // With maxCount 20 and a last stored offset of 100, an event at 115 is dropped and
                // one at 120 is kept; older offsets give a negative gap and are also dropped.
                if (elapsed < this.maxCount) return
            }

            it.push(listener)
        }
    }

    override fun stop() {
        clearAll()
    }

    private fun clearAll() {
        this.listenersBySensor.forEach {
            it.value.clear()
        }
    }

    override fun getListeners(
        sensorType: SensorSource.SensorType
    ): List<Feedback.SensorEventListener2>? {
        return getListenersFor(sensorType)
    }

    private fun getListenersFor(sensorType: SensorSource.SensorType): List<Feedback.SensorEventListener2>? {
        // toList copies the items, so later pushes or clears do not change the returned list. The
        // result is null for a type with no buffer.
        return listenersBySensor[sensorType]?.getItems()?.toList()
    }
}
