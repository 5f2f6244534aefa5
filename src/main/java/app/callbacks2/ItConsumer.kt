/*
 * Unit function that only checks its argument: kind 0 casts it to Throwable, and any other kind
 * asserts it is non-null.
 */
package app.callbacks2

class ItConsumer(@JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> value as Throwable
            else -> value!!
        }
    }

    companion object {
        @JvmField
        val throwableHandler = ItConsumer(0)
        @JvmField
        val objectHandler = ItConsumer(1)
    }
}
