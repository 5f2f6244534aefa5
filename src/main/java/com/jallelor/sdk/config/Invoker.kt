/*
 * Collects one session's sensor readings and feedback state changes, timing each relative to the
 * construction timestamp, and packages them into numbered frames. Incoming sensor events become
 * readings handed to the sensor source, while feedback kinds become session states registered with
 * the texture registry, starting with an Initialized state at construction. nextFrame reads the
 * four sensor listener groups and the registered states, then stops the source and clears the
 * registry.
 */
package com.jallelor.sdk.config

import com.jallelor.sdk.NumberFormatter
import com.jallelor.sdk.float_.SensorEvent2
import com.jallelor.sdk.utils.ClockHolder
import java.util.concurrent.atomic.AtomicInteger

internal class Invoker(
    private val timestamp: Long,
    private val source: SensorSource,
    private val buffer: TextureRegistry,
) : Feedback {
    /**
     * Frame numbers start at 1 because the counter starts at zero and is incremented before use.
     */
    private val sequence = AtomicInteger()

    init {
        // Registered at construction, so this state's offset is near zero.
        buffer.register(wrapState(Feedback.FeedbackKind.Initialized))
    }

    private fun wrapState(kind: Feedback.FeedbackKind): Feedback.SessionState =
        createState(kind)

    // Time offsets are relative to the construction timestamp.
    private fun createState(kind: Feedback.FeedbackKind): Feedback.SessionState =
        Feedback.SessionState(kind, (ClockHolder.now() - timestamp).toInt())

    private fun emitSample(kind: Feedback.FeedbackKind) {
        val state = wrapState(kind)
        buffer.register(state)
    }

    /**
     * The offset is narrowed to Int; an event at 1500 with construction at 1000 gives 500.
     */
    private fun buildReading(event: SensorEvent2): Feedback.SensorEventListener2 =
        Feedback.SensorEventListener2(
            type = event.kind,
            label = event.label,
            data = event.values,
            timeOffset = (event.timestamp - timestamp).toInt(),
        )

    private fun toReading(event: SensorEvent2) = buildReading(event)

    private fun stopSources() {
        source.stop()
        buffer.clear()
    }

    private fun stop() = stopSources()

    override fun emit(kind: Feedback.FeedbackKind) = emitSample(kind)

    override fun nextFrame(): Feedback.FrameEvent {
        val linearAcceleration = source.getListeners(SensorSource.SensorType.LinearAcceleration)
        val acceleration = source.getListeners(SensorSource.SensorType.Accelerometer)
        val rotationVector = source.getListeners(SensorSource.SensorType.RotationVector)
        val gyro = source.getListeners(SensorSource.SensorType.Gyroscope)
        val textures = buffer.getTextures()
        val frame = Feedback.FrameEvent(
            frame = sequence.incrementAndGet(),
            timestamp = timestamp,
            linear_acceleration = linearAcceleration?.let(NumberFormatter::toReadings),
            acceleration = acceleration?.let(NumberFormatter::toReadings),
            rotation = rotationVector?.let(NumberFormatter::toReadings),
            gyro = gyro?.let(NumberFormatter::toReadings),
            texture = textures,
        )
        // Runs only after the frame is built, so the frame keeps the data that stopping and
        // clearing would discard.
        stop()
        return frame
    }

    override fun onEvent(event: SensorEvent2) {
        val reading = toReading(event)
        source.addListener(reading)
    }
}
