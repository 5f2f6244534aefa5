/*
 * Carries a list of permission strings with optional request parameters and body, turned into a
 * JSON element through encodeToJson.
 */
package model.properties

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import utils.encodeToJson

@Serializable
data class CafPermissionProperties(
	val permissions: List<String>,
	val requestParams: Map<String, String>? = null,
	val requestBody: String? = null
) : FrameScope {
	override fun toJsonElement(): JsonElement = encodeToJson(this)

}
