/*
 * Wraps one single-thread executor made at construction, so its tasks run one at a time in
 * submission order.
 */
package concurrency

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** An executor made for one [kind] of work; 27: the liveness session's own background thread (LivenessSession). */
class ExecutorHolder(val kind: Int) {
    val executor: Executor = Executors.newSingleThreadExecutor()
}
