/*
 * Collects AutoCloseable objects in insertion order under a shared lock. Once the volatile closed
 * flag is set, anything added is closed straight away instead of stored.
 */
package app.closeable

import java.lang.Object
import java.util.LinkedHashMap
import java.util.LinkedHashSet

class CloseableRegistry {
    val lock = Object()
    val tags: MutableMap<Any, AutoCloseable> = LinkedHashMap()
    val closeables: MutableSet<AutoCloseable> = LinkedHashSet()
    @Volatile
    var closed = false

    fun addCloseable(closeable: AutoCloseable) {
        if (closed) {
            closeQuietly(closeable)
            return
        }
        synchronized(lock) {
            closeables.add(closeable)
        }
    }

    companion object {
        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?) {
            try {
                closeable?.close()
            } catch (e: Exception) {
                // A failure from close is rethrown, wrapped in RuntimeException, so callers still
                // see it.
                throw RuntimeException(e)
            }
        }
    }
}
