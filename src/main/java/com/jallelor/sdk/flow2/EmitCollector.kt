package com.jallelor.sdk.flow2

import kotlinx.coroutines.flow.FlowCollector as f_2

internal class EmitCollector(private val owner: VerificationActivity) : f_2<Boolean> {
    /**
     * The emitted value is ignored; every emission triggers resetChar.
     */
    override suspend fun emit(boolean: Boolean) {
        VerificationActivity.resetChar(owner)
    }
}
