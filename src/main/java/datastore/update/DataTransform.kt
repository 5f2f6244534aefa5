/*
 * Single suspending write contract: implementations persist the whole new value given.
 */
package datastore.update

/** Persists a new value of the store's data. */
interface DataTransform<T> {
    suspend fun writeData(newData: T)
}
