/*
 * A flow collector that calls resetDetector on its owning FaceFrameProcessor for each Unit it
 * receives.
 */
package com.jallelor.sdk.float_

import kotlinx.coroutines.flow.FlowCollector

internal class DetectorResetter(private val owner: FaceFrameProcessor) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        owner.resetDetector()
    }
}
