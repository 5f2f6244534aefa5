package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope as F_2

internal class SetTextLambda(private val host: VerificationActivity, private val text: String) {
    suspend operator fun invoke(scope: F_2) {
        // Replaces the title with the text fixed when this lambda was built.
        host.titleView.setText(text)
    }
}
