package com.jallelor.sdk.float_

import kotlinx.coroutines.flow.FlowCollector

class UpstreamCollector(private val controller: CameraController) : FlowCollector<Unit> {
    /**
     * Every upstream Unit triggers one controller update; the value carries nothing.
     */
    override suspend fun emit(value: Unit) {
        CameraController.update(controller)
    }
}
