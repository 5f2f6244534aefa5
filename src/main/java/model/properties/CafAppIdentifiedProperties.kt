/*
 * Carries an app name and version with optional request parameters and body, and turns itself into
 * JSON through CafAppIdentifiedPropertiesSerializer. The mask constructor is the decoding path.
 * Bit 4 keeps requestParams and bit 8 keeps requestBody, matching element indices 2 and 3.
 * Example: mask 7 keeps requestParams but leaves requestBody null.
 */
package model.properties

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import utils.encodeToJson

data class CafAppIdentifiedProperties(
    val appName: String,
    val appVersion: String,
    val requestParams: Map<String, String>?,
    val requestBody: String?
): FrameScope {
    // Used by the serializer; optional fields whose bit is not set in seen stay null.
    constructor(
        seen: Int,
        appName: String?,
        appVersion: String?,
        requestParams: Map<String, String>?,
        requestBody: String?
    ): this(
        appName!!,
        appVersion!!,
        if ((seen and 4) == 0) null else requestParams,
        if ((seen and 8) == 0) null else requestBody
    )

    override fun toJsonElement(): JsonElement {
        return encodeToJson(CafAppIdentifiedPropertiesSerializer, this)
    }

    companion object {
        /**
         * Slot 2 holds the map serializer for requestParams. The null slots are string fields that
         * the serializer encodes with String.serializer().
         */
        @JvmField
        val childSerializers: Array<KSerializer<*>?> = arrayOf(null, null, MapSerializer(String.serializer(), String.serializer()), null)
    }
}
