package app.worker

import androidx.work.CoroutineWorker

class WorkerStartLambda(private val future: JobListenableFuture, private val worker: CoroutineWorker) {
    suspend fun invokeSuspend() {
    // Getting foreground info is not implemented, so this always throws.
    val result: Any? = throw IllegalStateException("Not implemented")
    // Never reached, since the line above always throws before the future is set.
    future.underlying.set(result)
}
}
