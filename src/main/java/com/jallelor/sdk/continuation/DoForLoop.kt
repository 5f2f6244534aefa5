/*
 * Forwards each SessionController call to the state returned by provider.tracker().state(). delay
 * writes both timer flows, readCounter counts a hit, and the two flushes set flags, with the
 * primary flush also clearing the count.
 */
package com.jallelor.sdk.continuation

import com.jallelor.sdk.session.SessionController
import com.jallelor.sdk.utils.Payload
import kotlinx.coroutines.flow.MutableStateFlow

class DoForLoop(private val provider: PerformanceTracker) : SessionController {


    /**
     * Each timer must really be a MutableStateFlow, or the cast throws ClassCastException. The
     * values are stored untyped.
     */
    override suspend fun delay(
        primaryDelay: Payload,
        secondaryDelay: Payload,
    ) {
        // Hands the primary value to the primary timer first, then the secondary value to the secondary timer.
        ((provider.tracker().state().primaryTimer() as MutableStateFlow<Any?>).value = primaryDelay)
        (provider.tracker().state().secondaryTimer() as MutableStateFlow<Any?>).value = secondaryDelay
    }

    override fun readCounter() {
        provider.tracker().state().hitCount().increment()
    }

    /**
     * The flag is marked before the hit count is reset.
     */
    override fun flushPrimary() {
        provider.tracker().state().timedFlag().mark()
        provider.tracker().state().hitCount().reset()
    }

    override fun flushSecondary() {
        provider.tracker().state().activeFlag().trigger()
    }
}
