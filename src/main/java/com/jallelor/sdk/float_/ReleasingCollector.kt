/*
 * Calls complete on the target's session for every emitted value, ignoring the Boolean itself.
 */
package com.jallelor.sdk.float_

import kotlinx.coroutines.flow.FlowCollector

class ReleasingCollector(
    private val target: FlowController,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        target.session.complete()
    }
}
