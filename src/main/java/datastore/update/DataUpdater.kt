/*
 * Runs a suspending update on a shared value while holding a mutex, and saves and stores the
 * result only when it differs from the current value. The mutex, the initialized flag and the
 * value holder are passed in as references, so this updater works on state it shares with its
 * creator.
 */
package datastore.update

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DataUpdater<T>(
    val store: Mutex,
    val initialized: Ref.BooleanRef,
    val data: Ref.ObjectRef<T>,
    val transform: DataTransform<T>,
) {

    suspend fun updateData(update: suspend (T) -> T): T {
        return store.withLock {
            // The flag is checked inside the lock, so once it is set, every later call throws
            // before the update lambda runs.
            if (initialized.element) {
                throw IllegalStateException(
                    "InitializerApi.updateData should not be called after initialization is " +
                        "complete."
                )
            }
            val currentState = data.element
            val newData = update(currentState)

            // Only persist and publish the result when the update actually changed the data.
            if (newData != data.element) {
                // The write happens before the assignment, so if writeData throws, the held value
                // keeps its old state.
                transform.writeData(newData)
                data.element = newData
            }
            // Returns the new value if it was written, and otherwise the unchanged one.
            this.data.element
        }
    }
}
