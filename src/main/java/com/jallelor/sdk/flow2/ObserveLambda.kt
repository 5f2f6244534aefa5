/*
 * Moves strings from a VerificationActivity's output flow to SetTextLambda on the main thread,
 * after checking the activity's status state. ObserveLambda starts the collection, and
 * OutputCollector handles each emitted value.
 */
package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import com.jallelor.sdk.device.ConditionChecker

// Collects the owner's output flow; each emitted string is handed to the main
// dispatcher when the owner's condition check passes.
internal class ObserveLambda(
    private val owner: VerificationActivity,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // collect suspends until outputC completes or the coroutine is cancelled.
        VerificationActivity.getVolatileState(owner).outputC.collect(OutputCollector(owner))
    }

    class OutputCollector(
        private val owner: VerificationActivity,
    ) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // A non-String value throws ClassCastException, which ends the collection.
            val s = value as String
            val checker = VerificationActivity.getStatusState(owner)
            // The check runs again for every value, so status changes apply from the next
            // emission. Values that fail are dropped, not kept.
            if (ConditionChecker.dispatch(arrayOf<Any?>(checker), 1833783977, -1833783959, System.identityHashCode(checker)) as Boolean) {
                // withContext suspends the collector until SetTextLambda returns, so upstream
                // emissions wait meanwhile.
                withContext(Dispatchers.Main) { SetTextLambda(owner, s)(this) }
            }
        }
    }
}
