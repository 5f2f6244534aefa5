/*
 * Adapts a coroutine Job into a Guava ListenableFuture backed by a SettableFuture. The job's
 * completion decides the future's final state, and every interface method delegates to the
 * underlying future. Cancelling this future does not cancel the job.
 */
package app.worker

import com.google.common.util.concurrent.ListenableFuture
import androidx.work.impl.utils.futures.SettableFuture
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class JobListenableFuture(job: Job) : ListenableFuture<Any> {
    val underlying: SettableFuture<Any> = SettableFuture.create()

    init {
    // Normal completion requires that the underlying future was already set, or check throws
    // IllegalStateException. Cancellation cancels the future, and any other failure stores its
    // cause, or the failure itself when it has no cause.
    job.invokeOnCompletion { cause ->
        when (cause) {
            null -> check(underlying.isDone)
            is CancellationException -> underlying.cancel(true)
            else -> underlying.setException(cause.cause ?: cause)
        }
    }
}

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        return underlying.cancel(mayInterruptIfRunning)
    }

    override fun addListener(runnable: Runnable, executor: Executor) {
        underlying.addListener(runnable, executor)
    }

    override fun isDone(): Boolean {
        return underlying.isDone()
    }

    override fun isCancelled(): Boolean {
        return underlying.isCancelled
    }

    override fun get(): Any? {
        return underlying.get()
    }

    override fun get(timeout: Long, unit: TimeUnit): Any? {
        return underlying.get(timeout, unit)
    }
}
