/*
 * Lists the camera's states in declaration order, so ordinal comparisons follow the same sequence.
 */
package com.jallelor.sdk.float_

/**
 * The camera's life-cycle states, in the order CameraController2 handles them.
 */
enum class CameraState {
    STARTING, OPENED, ALLOCATED, CONFIGURED, LAUNCHED, RUNNING, PAUSED, CLOSED, STOPPING, STOPPED, CLOSING
}
