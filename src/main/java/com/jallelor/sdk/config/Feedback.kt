package com.jallelor.sdk.config

/**
 * The motion feedback of one capture: the user-facing states it passes through and the sensor
 * readings taken meanwhile.
 */
interface Feedback {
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
}
