/*
 * Holds a device id with optional request parameters and body, and serializes itself to JSON
 * through encodeToJson as a FrameScope. The extra constructor throws if deviceId is null.
 */
package model.properties

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import utils.encodeToJson

@Serializable()
data class CafDeviceIdentifiedProperties(
    val deviceId: String,
    val requestParams: Map<String, String>? = null,
    val requestBody: String? = null
) : FrameScope {
    // Used by the serializer; optional fields whose bit is not set in seen stay null.
    constructor(
        seen: Int,
        deviceId: String?,
        requestParams: Map<String, String>?,
        requestBody: String?
    ): this(
        deviceId!!,
        if ((seen and 2) == 0) null else requestParams,
        if ((seen and 4) == 0) null else requestBody
    )

    override fun toJsonElement() = encodeToJson(this)

    companion object {
        // Entries match the fields by position. Only requestParams, at index 1, gets a serializer
        // here: a map of String keys to String values. The two String fields have null.
        @JvmField
        val childSerializers: Array<KSerializer<*>?> = arrayOf(null, MapSerializer(String.serializer(), String.serializer()), null)
    }
}
