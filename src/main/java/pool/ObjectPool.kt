package pool

/**
 * Simple pool for objects that doesn't allocate anything after initialization
 */

open class ObjectPool<T : Any> {
    @JvmField
    val pool: Array<Any?>
    @JvmField
    var size = 0

    /**
     * Construct a pool with the given maximum size. Throws if [maxPoolSize]
     * is not positive
     */
    constructor(maxPoolSize: Int) {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }

        this.pool = arrayOfNulls<Any>(maxPoolSize)
    }

    /**
     * Construct a pool with a max pool size of 256
     */
    constructor() {
        this.pool = arrayOfNulls<Any>(256)
    }

    @Suppress("UNCHECKED_CAST")
    open fun acquire(): T? {
        if (size > 0) {
            // Objects are handed out from the top of the stack, so the most recently released one
            // comes back first.
            val t = pool[size - 1] as T
            // Clearing the slot drops the pool's reference, so an acquired object is held only by
            // its caller.
            pool[size - 1] = null
            size--
            return t
        } else {
            return null
        }
    }

    open fun release(t: T?) {
        // When the pool is full, the object is silently dropped and left for garbage collection.
        if (size < pool.size) {
            pool[size++] = t
        }
    }

    open fun tryRelease(instance: T): Boolean {
        // Identity check over live slots only; costs O(size) per call, unlike release.
        for (i in 0 until size) {
            if (pool[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }

        if (size < pool.size) {
            pool[size++] = instance
            return true
        }

        return false
    }
}
