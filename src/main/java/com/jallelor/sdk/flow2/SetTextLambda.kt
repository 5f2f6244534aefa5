/*
 * Suspending callable that writes the text given at construction into host.titleView; its scope
 * argument is unused.
 */
package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope

internal class SetTextLambda(private val host: VerificationActivity, private val text: String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        host.titleView.setText(text)
    }
}
