// R8 copies of library internals cut out of ObserveCallback (no public counterpart; not compiled; see README).
// The whole class: the device fingerprinting SDK's location reader (fetch task with success/failure listeners on its executor); that SDK is not served and its LocationClient/ServiceSource/StreamKeys/ObservedValue types are absent. No project file constructs it.
package app.databinding

import executors.Executor
import kotlin.jvm.internal.Lambda
import location.LocationClient
import service.ServiceSource
import tasks.PendingTask
import tasks.StreamKeys
import ticket.action.ObserverAdapter

// variant picks which pair of success/failure listeners is attached to the task
class ObserveCallback(client: LocationClient?, @JvmField val variant: Int) : Lambda<Unit>(1), (ObservedValue) -> Unit {
    @JvmField
    val source: ServiceSource? = client

    override fun invoke(location: ObservedValue) {
        // Any variant other than 0 takes the second branch, so values outside 0 and 1 act like 1.
        when (variant) {
            0 -> {
                // Throws if the client was null or fetchTask returns null; the cast also throws if
                // source is not a LocationClient.
                val task: PendingTask = (source!! as LocationClient).fetchTask()!!
                val supplier = ValueSupplier(location, 0)
                val adapter = ObserverAdapter(1, supplier)
                val taskExecutor: Executor = StreamKeys.executor
                // Both listeners run on the shared StreamKeys executor, and each is given the same
                // variant index as its branch.
                task.addOnSuccess(taskExecutor, adapter)
                task.addOnFailure(taskExecutor, ErrorHandler(location, 0))
            }
            else -> {
                val task: PendingTask = (source!! as LocationClient).fetchTask()!!
                val supplier2 = ValueSupplier(location, 1)
                val adapter2 = ObserverAdapter(2, supplier2)
                val taskExecutor2: Executor = StreamKeys.executor
                task.addOnSuccess(taskExecutor2, adapter2)
                task.addOnFailure(taskExecutor2, ErrorHandler(location, 1))
            }
        }
    }
}
