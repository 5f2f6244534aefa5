/*
 * Wraps a stack trace with optional request parameters and body, and serializes through
 * CafCrashlyticsPropertiesSerializer. Unlike the data classes here, it is a plain class, so
 * equality and hashing are by identity. The one-argument constructor leaves both request fields
 * null. The mask constructor keeps requestParams only with bit 2 and requestBody only with bit 4.
 */
package model.properties

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import utils.encodeToJson

class CafCrashlyticsProperties(
    val stackTrace: String,
    val requestParams: Map<String, String>?,
    val requestBody: String?
): FrameScope {
    constructor(stackTrace: String): this(stackTrace, null, null)

    // Used by the serializer; optional fields whose bit is not set in seen stay null.
    constructor(
        seen: Int,
        stackTrace: String?,
        requestParams: Map<String, String>?,
        requestBody: String?
    ): this(
        stackTrace!!,
        if ((seen and 2) == 0) null else requestParams,
        if ((seen and 4) == 0) null else requestBody
    )

    override fun toJsonElement(): JsonElement {
        return encodeToJson(CafCrashlyticsPropertiesSerializer, this)
    }

    companion object {
        @JvmField
        val childSerializers: Array<KSerializer<*>?> = arrayOf(null, MapSerializer(String.serializer(), String.serializer()), null)
    }
}
