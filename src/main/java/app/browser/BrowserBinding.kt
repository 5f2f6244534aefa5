/*
 * Carries an optional cache key, read back through value(), beside its base URL items.
 */
package app.browser

/** A media representation: its cache key, if any, and its base URLs. */
class BrowserBinding(private val cacheKey: String?, val items: List<Item>) {
    class Item(val url: String)

    fun value(): String? = cacheKey
}
