/*
 * Callers push sensor events through onEvent and state changes through emit, then call nextFrame
 * once per video frame to collect what was gathered into a FrameEvent. Each FrameEvent carries
 * four nullable reading lists and the states entered, with all times given as millisecond offsets
 * from when the feedback started.
 */
package com.jallelor.sdk.config

import com.jallelor.sdk.float_.SensorEvent2

/**
 * The motion feedback of one capture: the user-facing states it passes through and the sensor
 * readings taken meanwhile.
 */
interface Feedback {
    fun emit(kind: FeedbackKind)

    /** The motion data gathered since the last frame; starts the next one. */
    fun nextFrame(): FrameEvent

    fun onEvent(event: SensorEvent2)

    enum class FeedbackKind {
        None,
        Initialized,
        NoFaceFound,
        MoveCloser,
        MoveFurther,
        TooBright,
        Flashing,
        Ready
    }

    /** A state the capture entered, [timeOffset] ms after the feedback started. */
    data class SessionState(val kind: FeedbackKind, val timeOffset: Int)

    /** One reading of the sensor of Android type [type], [timeOffset] ms after the feedback started. */
    class SensorEventListener2(
        val type: Int,
        val label: String,
        val data: FloatArray,
        val timeOffset: Int,
    )

    /** The motion data of one frame: the readings of four sensors and the states entered. */
    class FrameEvent(
        val frame: Int,
        val timestamp: Long,
        val linear_acceleration: List<SensorEventListener2>?,
        val acceleration: List<SensorEventListener2>?,
        val rotation: List<SensorEventListener2>?,
        val gyro: List<SensorEventListener2>?,
        val texture: List<SessionState>,
    )
}
