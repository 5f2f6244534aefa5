/*
 * Subclasses launch coroutines in this scope and put their shutdown work in doStop. The context is
 * built once at construction, so every child shares one SupervisorJob and one exception handler.
 */
package com.jallelor.sdk.utils

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * A scope of its own for an SDK component: the given context with a job that one failing child
 * does not cancel. A child's uncaught failure goes to handleCoroutineException; stop runs the
 * component's doStop.
 */
abstract class BaseCoroutineScope(context: CoroutineContext = Dispatchers.Default) : CoroutineScope {
    override val coroutineContext: CoroutineContext =
        context + SupervisorJob() + CoroutineExceptionHandler { ctx, e -> handleCoroutineException(ctx, e) }

    /**
     * stop only runs doStop and does not cancel the SupervisorJob, so a subclass that wants its
     * children ended has to end them itself.
     */
    open fun stop() {
        doStop()
    }

    protected open fun doStop() {
    }

    open fun handleCoroutineException(context: CoroutineContext, e: Throwable) {
        e.printStackTrace()
    }
}
