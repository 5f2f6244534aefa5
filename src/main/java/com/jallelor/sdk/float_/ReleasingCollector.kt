package com.jallelor.sdk.float_

import v9.FlowCollector

class ReleasingCollector(
    private val target: FlowController,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Every emitted value, true or false, completes the target's session; the value itself is
        // ignored.
        target.session.complete()
    }
}
