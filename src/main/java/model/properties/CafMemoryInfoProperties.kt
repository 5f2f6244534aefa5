/*
 * Carries used and free memory in megabytes as strings, plus optional request data, and converts
 * itself to a JSON element.
 */
package model.properties

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import utils.encodeToJson

@Serializable
data class CafMemoryInfoProperties(
	val memoryUsedInMB: String,
	val freeMemoryInMB: String,
	val requestParams: Map<String, String>? = null,
	val requestBody: String? = null
) : FrameScope {
	override fun toJsonElement(): JsonElement = encodeToJson(this)

}
