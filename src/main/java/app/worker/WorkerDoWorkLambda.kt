/*
 * Runs the worker's doWork and stores its result, or any thrown error, in the worker's future.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.worker

import androidx.work.CoroutineWorker

class WorkerDoWorkLambda(private val worker: CoroutineWorker) {
    suspend fun invokeSuspend() {
    try {
    val result = worker.doWork()
    worker.future.set(result)
} catch (e: Throwable) {
    worker.future.setException(e)
}
}
}
