/*
 * Holds one API response, meaning endpoint, response code, time and data as required strings, plus
 * optional request parameters and request body, and converts itself to JSON through
 * CafAPIResponsePropertiesSerializer. Callers use the primary constructor or the four-string one,
 * which leaves both request fields null. The serializer uses the mask constructor when decoding.
 * The companion's childSerializers array is shared with that serializer.
 */
package model.properties

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import utils.encodeToJson

data class CafAPIResponseProperties(
    val apiEndpoint: String,
    val responseCode: String,
    val responseTime: String,
    val responseData: String,
    val requestParams: Map<String, String>?,
    val requestBody: String?
): FrameScope {
    constructor(apiEndpoint: String,
                responseCode: String,
                responseTime: String,
                responseData: String): this(apiEndpoint, responseCode, responseTime, responseData, null, null)

    // Used by the serializer; optional fields whose bit is not set in seen stay null.
    constructor(
        seen: Int,
        apiEndpoint: String?,
        responseCode: String?,
        responseTime: String?,
        responseData: String?,
        requestParams: Map<String, String>?,
        requestBody: String?
    ): this(
        apiEndpoint!!,
        responseCode!!,
        responseTime!!,
        responseData!!,
        if ((seen and 0x10) == 0) null else requestParams,
        if ((seen and 0x20) == 0) null else requestBody
    )

    override fun toJsonElement(): JsonElement {
        return encodeToJson(CafAPIResponsePropertiesSerializer, this)
    }

    companion object {
        /**
         * Indexed by serial element position, six slots in all. Only slot 4, requestParams, holds
         * a serializer. The null slots are the string fields, which the serializer handles with
         * String.serializer() directly.
         */
        @JvmField
        val childSerializers: Array<KSerializer<*>?> = arrayOf(null, null, null, null, MapSerializer(String.serializer(), String.serializer()), null)

        /** The properties without request data (SendApiResponseEvent's call form). */
        operator fun invoke(apiEndpoint: String, responseCode: String, responseTime: String, responseData: String) =
            CafAPIResponseProperties(apiEndpoint, responseCode, responseTime, responseData)
    }
}
