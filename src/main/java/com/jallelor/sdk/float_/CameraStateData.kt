package com.jallelor.sdk.float_

/**
 * A camera state with the time it was reached, as CameraController2 sends it to its state timer.
 */
data class CameraStateData(val state: CameraState, val time: Long)
