/*
 * Wraps one org.json object. Every typed writer funnels into put(value, key), which passes the
 * value through unwrap before storing it. The readers go straight to the wrapped object. unwrap is
 * shared with JsonArray, so objects and arrays nest inside each other the same way.
 */
package json

import org.json.JSONObject

/**
 * A JSON object as the SDK builds its reports: most writers take the value first and the key
 * second. Nested [CacheEntry] and [JsonArray] values are stored as their JSON form.
 */
class CacheEntry(private val obj: JSONObject) {
    constructor() : this(JSONObject())

    constructor(text: String) : this(JSONObject(text))

    /**
     * A null value is stored as JSONObject.NULL, so the key stays present with a JSON null instead
     * of being dropped.
     */
    fun put(value: Any?, key: String) {
        obj.put(key, unwrap(value))
    }

    fun put(key: String, value: Boolean) = put(value as Any?, key)

    fun putBoolean(key: String, value: Boolean) = put(value as Any?, key)

    fun putInt(value: Int, key: String) = put(value as Any?, key)

    fun putLong(value: Long, key: String) = put(value as Any?, key)

    /**
     * The float is widened before storing, so 0.1f is written as 0.10000000149011612.
     */
    fun putFloat(value: Float, key: String) = put(value.toDouble() as Any?, key)

    fun record(value: Long, key: String) = put(value as Any?, key)

    fun getString(key: String): String = obj.getString(key)

    /** The text under [key], or [fallback] when the key is absent. */
    fun getString(key: String, fallback: String?): String? = if (obj.has(key)) obj.getString(key) else fallback

    fun has(key: String): Boolean = obj.has(key)

    fun getInt(key: String): Int = obj.getInt(key)

    /** The number under [key], or [fallback] when the key is absent. */
    fun getInt(fallback: Int, key: String): Int = obj.optInt(key, fallback)

    /** The flag under [key], or [fallback] when the key is absent. */
    fun getBoolean(key: String, fallback: Boolean): Boolean = obj.optBoolean(key, fallback)

    fun getDouble(key: String): Double = obj.getDouble(key)

    override fun toString(): String = obj.toString()

    companion object {
        // The org.json null sentinel, for callers that want to write an explicit JSON null
        // themselves.
        @JvmField
        val NULL: Any = JSONObject.NULL

        // A nested wrapper is replaced by the very org.json instance it holds, not a copy. Later
        // changes to a nested CacheEntry or JsonArray therefore show in the parent's output.
        internal fun unwrap(value: Any?): Any? = when (value) {
            null -> JSONObject.NULL
            is CacheEntry -> value.obj
            is JsonArray -> value.array
            else -> value
        }
    }
}
