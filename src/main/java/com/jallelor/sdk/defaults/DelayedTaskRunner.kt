/*
 * Runs an action once after a fixed delay: each schedule replaces any pending timer, and when that
 * timer fires, the action is handed to this runner's executor.
 */
package com.jallelor.sdk.defaults

import com.jallelor.sdk.utils.ExecutorFactory
import com.jallelor.sdk.utils.ExecutorFactory.ExecutorOptions
import com.jallelor.sdk.utils.ExecutorFactory.ThreadPriority
import java.util.Timer
import java.util.concurrent.ExecutorService

/**
 * A helper to run a task with some delay.
 */
class DelayedTaskRunner(private val delayMillis: Long) {
    private val lock = Any()
    internal val executor: ExecutorService =
        ExecutorFactory.dispatch("TimeoutProcessor", ThreadPriority.MEDIUM, ExecutorOptions.RUN_TASK_ONLY_IF_IDLE)
    private var timer: Timer? = null

    fun schedule(action: () -> Unit) = synchronized(lock) {
        // Cancelling first means at most one action waits on a timer, so a second schedule within
        // the delay drops the first.
        cancel()
        val newTimer = Timer()
        timer = newTimer
        newTimer.schedule(TimeoutTask(this, action), delayMillis)
        Unit
    }

    fun cancel() = synchronized(lock) {
        timer?.cancel()
        timer = null
        Unit
    }
}
