/*
 * Wraps one response string with optional request parameters and body, and converts itself to a
 * JSON element via encodeToJson.
 */
package model.properties

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import utils.encodeToJson

@Serializable
data class CafProviderProperties(
	val response: String,
	val requestParams: Map<String, String>? = null,
	val requestBody: String? = null
) : FrameScope {
	override fun toJsonElement(): JsonElement = encodeToJson(this)

}
