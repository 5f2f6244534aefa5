package com.jallelor.sdk.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Makes the SDK's named single-thread executors.
 */
object ExecutorFactory {
    enum class ThreadPriority(val value: Int) {
        MEDIUM(Thread.NORM_PRIORITY)
    }

    enum class ExecutorOptions {
        /** A task given while the thread is busy is dropped. */
        RUN_TASK_ONLY_IF_IDLE
    }

    /** The calling thread's stack, innermost frame first; null when the VM gives none. */
    @JvmStatic
    fun currentStackTrace(): List<StackTraceElement>? =
        Thread.currentThread().stackTrace.takeIf { it.isNotEmpty() }?.toList()

    @JvmStatic
    fun dispatch(name: String, priority: ThreadPriority, options: ExecutorOptions): ExecutorService =
        ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, SynchronousQueue(), { runnable ->
            Thread(runnable, name).apply { this.priority = priority.value }
        }, ThreadPoolExecutor.DiscardPolicy())
}
