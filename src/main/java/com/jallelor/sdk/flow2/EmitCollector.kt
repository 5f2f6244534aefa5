/*
 * Flow collector that ignores each emitted value and calls VerificationActivity.resetChar with its
 * owner on every emission.
 */
package com.jallelor.sdk.flow2

import kotlinx.coroutines.flow.FlowCollector

internal class EmitCollector(private val owner: VerificationActivity) : FlowCollector<Boolean> {
    override suspend fun emit(boolean: Boolean) {
        VerificationActivity.resetChar(owner)
    }
}
