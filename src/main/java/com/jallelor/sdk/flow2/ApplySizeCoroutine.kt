/*
 * Publishes the owner's configured preview size into its size holder's flow once, each time this
 * suspend block is invoked.
 */
package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope

internal class ApplySizeCoroutine(
    private val owner: VerificationActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val sizeFlow = VerificationActivity.getSizeHolder(owner).sizeFlow()
        val size = VerificationActivity.getConfig(owner).previewSize()
        sizeFlow.emit(size)
    }
}
