package com.jallelor.sdk.float_

import com.jallelor.sdk.crop.FrameConfig
import kotlinx.coroutines.flow.FlowCollector as f_2

class ValueCollector(private val owner: FrameProcessor) : f_2 {
    override suspend fun emit(value: Any?) {
        // Any value that is not a FrameConfig throws ClassCastException here, not a silent return.
        val params = value as FrameConfig
        if (params !is FrameConfig.Params) return
        // Processing is skipped until both outputFlow and lastSnapshot hold values.
        val codecSelector = owner.outputFlow.value ?: return
        val frame = owner.lastSnapshot ?: return
        owner.processState(params, codecSelector, frame)
    }
}
