/*
 * Holds a device-data string with optional request parameters and body, and serializes through
 * CafDeviceDataPropertiesSerializer. The mask constructor serves decoding. It applies !! to
 * deviceData and keeps requestParams only when bit 2 is set, and requestBody only when bit 4 is
 * set. Example: mask 3 keeps requestParams and leaves requestBody null.
 */
package model.properties

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import utils.encodeToJson

data class CafDeviceDataProperties(
    val deviceData: String,
    val requestParams: Map<String, String>?,
    val requestBody: String?
): FrameScope {
    // Used by the serializer; optional fields whose bit is not set in seen stay null.
    constructor(
        seen: Int,
        deviceData: String?,
        requestParams: Map<String, String>?,
        requestBody: String?
    ): this(
        deviceData!!,
        if ((seen and 2) == 0) null else requestParams,
        if ((seen and 4) == 0) null else requestBody
    )

    override fun toJsonElement(): JsonElement {
        return encodeToJson(CafDeviceDataPropertiesSerializer, this)
    }

    companion object {
        @JvmField
        val childSerializers: Array<KSerializer<*>?> = arrayOf(null, MapSerializer(String.serializer(), String.serializer()), null)
    }
}
