/*
 * Pairs a request id with a visitor id, plus optional request details, and encodes them to JSON
 * through encodeToJson.
 */
package model.properties

import kotlinx.serialization.Serializable
import utils.encodeToJson

@Serializable()
data class CafFingerPrintProperties(
    val requestId: String,
    val visitorId: String,
    val requestParams: Map<String, String>? = null,
    val requestBody: String? = null,
) : FrameScope {
    override fun toJsonElement() = encodeToJson(this)
}
