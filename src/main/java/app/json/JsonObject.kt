/*
 * Wraps org.json's JSONObject, and every method delegates to it; nested objects come back wrapped
 * as well. getString and getJSONObject throw JSONException on a missing key. The opt methods
 * instead return the fallback or null; for example, optDouble(0.0, "lat") gives 0.0 when "lat" is
 * absent.
 */
package app.json

import org.json.JSONObject

/** A JSON object as the fingerprint response parser reads it (org.json underneath); optDouble takes the fallback first. */
class JsonObject(@JvmField val json: JSONObject) {
    /**
     * Parses the text at once, so malformed JSON throws JSONException here.
     */
    constructor(text: String) : this(JSONObject(text))

    fun containsKey(key: String): Boolean = json.has(key)

    fun optString(key: String, fallback: String): String = json.optString(key, fallback)

    fun getString(key: String): String = json.getString(key)

    fun getJSONObject(key: String): JsonObject = JsonObject(json.getJSONObject(key))

    fun optJSONObject(key: String): JsonObject? = json.optJSONObject(key)?.let { JsonObject(it) }

    fun optDouble(fallback: Double, key: String): Double = json.optDouble(key, fallback)

    fun optBoolean(key: String, fallback: Boolean): Boolean = json.optBoolean(key, fallback)

    override fun toString(): String = json.toString()
}
