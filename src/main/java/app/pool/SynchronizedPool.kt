/*
 * Wraps ObjectPool so that acquire and tryRelease each run under one lock, serializing pool access
 * across threads.
 */
package app.pool

import pool.ObjectPool

class SynchronizedPool<T : Any>(maxPoolSize: Int) : ObjectPool<T>(maxPoolSize) {
    /**
     * Private, so outside code cannot synchronize on it.
     */
    private val mLock = Any()

    override fun acquire(): T? {
        synchronized(mLock) { return super.acquire() }
    }

    override fun tryRelease(instance: T): Boolean {
        synchronized(mLock) { return super.tryRelease(instance) }
    }
}
