/*
 * A callable whose invoke does nothing; it keeps the last value passed to bind and the kind given
 * at construction.
 */
package app.product

/**
 * The completion step HistoryFragment hands to PresenterInjector.subscribe ([kind] 0), and the
 * target ObserverHandler's kind 9 binds an observed value to.
 */
class ProductType(val kind: Int) : () -> Unit {
    var value: Any? = null

    override fun invoke() {}

    fun bind(value: Any?) {
        this.value = value
    }
}
