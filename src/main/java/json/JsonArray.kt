/*
 * Wraps an org.json array: add stores values through CacheEntry.unwrap and returns this so calls
 * chain.
 */
package json

import org.json.JSONArray

/**
 * A JSON array whose items are read back as [CacheEntry] objects.
 */
class JsonArray(internal val array: JSONArray) {
    constructor() : this(JSONArray())

    constructor(text: String) : this(JSONArray(text))

    constructor(items: Collection<*>) : this(JSONArray(items))

    /** The positions of the items, for iteration. */
    val items: List<Any?> get() = List(array.length()) { array.opt(it) }

    fun add(value: Any?): JsonArray {
        array.put(CacheEntry.unwrap(value))
        return this
    }

    /**
     * Each call wraps the item in a new CacheEntry; it throws when the item at index is not a JSON
     * object.
     */
    operator fun get(index: Int): CacheEntry = CacheEntry(array.getJSONObject(index))

    override fun toString(): String = array.toString()
}
