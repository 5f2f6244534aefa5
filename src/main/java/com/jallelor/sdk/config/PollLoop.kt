package com.jallelor.sdk.config

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * Repeats a wait-then-run cycle for as long as the scope's job stays active:
 * waits [ScanConfig.getIfLimitValue] ms, then calls [SessionCoordinator.runSessionBody].
 */
internal class PollLoop(
    private val intervalSource: ScanConfig,
    private val poller: SessionCoordinator,
) {
    // (suspend) Loops until the job of the given scope is no longer
    // active, then returns normally.
    suspend fun run(scope: CoroutineScope): Unit {
        // A scope whose context has no Job gives null, never false, so neither check returns and
        // only cancellation thrown from delay ends the loop.
        while (true) {
            // (suspend) checks the scope before each cycle and returns
            // if its job has stopped being active. Otherwise waits
            // <getIfLimitValue()> ms.
            if (scope.coroutineContext[Job]?.isActive == false) {
                return
            }
            // An interval of zero or less makes delay return at once, so calls then run back to
            // back.
            delay(intervalSource.getIfLimitValue().toLong())

            // (suspend) checks again after the delay so a job that
            // stopped during the wait skips the next call.
            if (scope.coroutineContext[Job]?.isActive == false) {
                return
            }
            poller.runSessionBody()
        }
    }
}
