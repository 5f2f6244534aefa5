/*
 * Computes a value once on first access and caches it. Later reads skip locking by checking a
 * volatile field against a private sentinel.
 */
package runtime

import java.io.Serializable

/**
 * Synchronized implementation of [Lazy] values, represents value lazy-initialized from the given [initializer].
 */
class LazyValue(initializer: () -> Any?, lock: Any? = null) : Lazy<Any?>, Serializable {
    var initializer: (() -> Any?)? = initializer

    @Volatile
    private var _value: Any? = UNINITIALIZED
    /**
     * Without an explicit lock, the instance itself is the monitor.
     */
    private val lock = lock ?: this

    override val value: Any?
        // Double-checked locking
        get() {
            val _v1 = _value
            if (_v1 !== UNINITIALIZED) {
                return _v1
            }
            return synchronized(lock) {
                val _v2 = _value
                if (_v2 !== UNINITIALIZED) {
                    _v2
                } else {
                    // If the initializer throws, _value stays UNINITIALIZED and the next access
                    // runs it again.
                    val typedValue = initializer!!()
                    _value = typedValue
                    // Dropping the initializer after storing the value releases whatever it
                    // captured.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED

    /**
     * Reads value only once initialized, so printing never triggers initialization.
     */
    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."


    private object UNINITIALIZED
}
