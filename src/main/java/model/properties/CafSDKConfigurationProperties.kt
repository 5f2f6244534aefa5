/*
 * Carries a configuration held as a single string, plus optional request parameters and body, and
 * converts itself to JSON.
 */
package model.properties

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import utils.encodeToJson

@Serializable
data class CafSDKConfigurationProperties(
	val configuration: String,
	val requestParams: Map<String, String>? = null,
	val requestBody: String? = null
) : FrameScope {
	override fun toJsonElement(): JsonElement = encodeToJson(this)

}
