/*
 * Keeps one delayed runner for the timeout callback; start replaces it, stop clears it.
 */
package com.jallelor.sdk.defaults

class SessionTimer(private val onTimeout: () -> Unit){
    private var session: DelayedTaskRunner? = null
    private val timeoutMillis: Long = 2000

    fun start(){
        session?.cancel()
        val runner = DelayedTaskRunner(timeoutMillis)
        session = runner
        runner.schedule { onTimeout() }
    }

    fun stop(){
        session?.cancel()
        session = null
    }

    /**
     * Stays true after the callback fires, until stop is called.
     */
    fun isActive() = session != null
}
