/*
 * Creates Lazy instances by thread-safety mode. SYNCHRONIZED, which is also the only mode
 * createSynchronizedLazy offers, returns this package's LazyValue. PUBLICATION and NONE delegate
 * to the standard library's lazy.
 */
package runtime

import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

class LimitFrontClickListener {
    constructor()

    constructor(i: Int)

    companion object {
        @JvmStatic
        fun createSynchronizedLazy(initializer: () -> Any?): LazyValue =
            LazyValue(initializer)

        @JvmStatic
        fun createLazy(mode: LazyThreadSafetyMode, initializer: () -> Any?): Lazy<Any?> =
            when (mode) {
                LazyThreadSafetyMode.SYNCHRONIZED -> LazyValue(initializer)
                LazyThreadSafetyMode.PUBLICATION -> lazy(LazyThreadSafetyMode.PUBLICATION, initializer)
                LazyThreadSafetyMode.NONE -> lazy(LazyThreadSafetyMode.NONE, initializer)
            }
    }
}
