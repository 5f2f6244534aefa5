/*
 * No-argument callback that does nothing, shared through one instance.
 */
package app.callbacks2

class UnitCallback : () -> Unit {
    override fun invoke() {}

    companion object {
        @JvmField
        val instance = UnitCallback()
    }
}
