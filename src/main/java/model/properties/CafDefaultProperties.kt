/*
 * Holds two optional request fields and turns itself into JSON through its matching serializer.
 * The secondary constructor takes a bit mask of the fields that are present: bit 1 keeps
 * requestParams and bit 2 keeps requestBody. So seen 3 keeps both fields, seen 2 keeps only the
 * body, and seen 0 leaves both null.
 */
package model.properties

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import utils.encodeToJson

/**
 * Properties of an event that carries nothing but the optional request fields.
 */
data class CafDefaultProperties(
    val requestParams: Map<String, String>? = null,
    val requestBody: String? = null
): FrameScope {
    // Used by the serializer; optional fields whose bit is not set in seen stay null.
    constructor(
        seen: Int,
        requestParams: Map<String, String>?,
        requestBody: String?
    ): this(
        if ((seen and 1) == 0) null else requestParams,
        if ((seen and 2) == 0) null else requestBody
    )

    override fun toJsonElement(): JsonElement {
        return encodeToJson(CafDefaultPropertiesSerializer, this)
    }

    companion object {
        @JvmField
        val childSerializers: Array<KSerializer<*>?> = arrayOf(MapSerializer(String.serializer(), String.serializer()), null)
    }
}
