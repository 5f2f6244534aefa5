package model.properties

import kotlinx.serialization.Serializable
import utils.encodeToJson

/**
 * Optional request fields default to null, so callers that only know the device id can still build
 * a frame scope.
 */
@Serializable()
data class CafDeviceIdentifiedProperties(
    val deviceId: String,
    val requestParams: Map<String, String>? = null,
    val requestBody: String? = null
) : FrameScope {
    override fun toJson() = encodeToJson(this)
}
