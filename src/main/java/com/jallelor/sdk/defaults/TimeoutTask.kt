/*
 * When the timer fires, the action goes to the owner's executor rather than running on the timer
 * thread.
 */
package com.jallelor.sdk.defaults

import java.util.TimerTask

class TimeoutTask(
    private val owner: DelayedTaskRunner,
    private val action: () -> Unit
) : TimerTask() {
    override fun run() {
        owner.executor.execute(ActionRunnable(action))
    }
}
