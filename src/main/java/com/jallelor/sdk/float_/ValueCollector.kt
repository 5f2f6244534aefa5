package com.jallelor.sdk.float_

import com.jallelor.sdk.crop.FrameConfig
import kotlinx.coroutines.flow.FlowCollector

internal class ValueCollector(private val owner: FrameProcessor) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any value that is not a FrameConfig throws ClassCastException here, not a silent return.
        val params = value as FrameConfig
        if (params !is FrameConfig.Params) return
        // Processing is skipped until both the config flow and the encoding session hold values.
        val codecSelector = owner.configFlow.value ?: return
        val frame = owner.encoderRun ?: return
        owner.processFrame(params, codecSelector, frame)
    }
}
