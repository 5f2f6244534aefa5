/*
 * Wraps a result string with optional request parameters and body; toJsonElement hands the whole
 * object to encodeToJson.
 */
package model.properties

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import utils.encodeToJson

@Serializable
data class CafSDKResultProperties(
	val result: String,
	val requestParams: Map<String, String>? = null,
	val requestBody: String? = null
) : FrameScope {
	override fun toJsonElement(): JsonElement = encodeToJson(this)

}
