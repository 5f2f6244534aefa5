package com.jallelor.sdk.float_

import com.jallelor.sdk.float_.CameraController.CameraSlot

// Stores the encoder type in its report slot and reports it.
private class EncoderInfoLambda(private val controller: CameraController) {
    public suspend fun invoke(encoderType: String?) {
        // A null encoderType is interpolated as the text "null"; no fallback is applied here.
        CameraController.statusLines(controller)[CameraSlot.ENCODER.ordinal] =
            "Encoder: $encoderType"
        // Only the fixed word is reported, not the encoder value itself.
        CameraController.publish(controller, "encoderType")
    }
}
