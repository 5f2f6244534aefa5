package com.jallelor.sdk.flow2

import androidx.activity.OnBackPressedCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers as V_2

class VerificationActivity {

    // Publishes the current frame count to the session's flow
    private class FrameCollector(private val owner: VerificationActivity) : suspend CoroutineScope.() -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            // Emits the count read when this coroutine runs, not when it was created.
            owner.sessionScope.second.emit(owner.frameCount)
        }
    }

    private class BackPressedCoroutine(
        private val owner: VerificationActivity, private val value: Float) : suspend CoroutineScope.() -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            owner.onProgressChanged(value)
        }
    }

    class BackPressedCallback(private val owner: VerificationActivity)
        : OnBackPressedCallback(enabled = true) {

        override fun handleOnBackPressed() {
            // The launched work is not awaited, so the back press is passed on before the owner's
            // handler has run.
            owner.launch(context = V_2.Default) {
                owner.onBackPressed()
            }

            // Disable this callback and pass the back press on to the next handler
            if (isEnabled) {
                // Must come before the dispatch below, or the dispatcher would pick this callback
                // again and re-enter it endlessly.
                isEnabled = false
                owner.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
