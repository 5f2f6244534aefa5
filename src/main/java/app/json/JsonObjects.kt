package app.json

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Wraps an encoded field map back into a JSON object.
 */
fun Map<String, JsonElement>.toJsonObject(): JsonObject = JsonObject(this)
