/*
 * Wraps one camera event enum in a data class, so events compare by value and print readably.
 */
package com.jallelor.sdk.float_

/**
 * One camera event as CameraController2 emits it on its event flow.
 */
data class EventData(val event: Event) {
    enum class Event {
        CAMERA_STARTING, CAMERA_OPENED, CAMERA_CONFIGURED, CAMERA_LAUNCHED, CAMERA_RUNNING,
        CAMERA_PAUSED, CAMERA_STOPPING, CAMERA_STOPPED, CAMERA_CLOSING
    }

    companion object {
        @JvmStatic
        fun of(event: Event) = EventData(event)
    }
}
