/*
 * Encodes and decodes CafAppIdentifiedProperties element by element against a four-element
 * descriptor. appName and appVersion at indices 0 and 1 are required, and the request fields at 2
 * and 3 are optional. serialize always writes both strings and writes the optional pair under the
 * stated rule. deserialize loops over whatever elements the format reports and sets one mask bit
 * per element. It fails on unknown indices or a missing required name or version, then passes the
 * mask to the model constructor that filters the optional fields.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package model.properties

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

// START :: SERIALIZER (CafAppIdentifiedProperties)
object CafAppIdentifiedPropertiesSerializer : GeneratedSerializer<CafAppIdentifiedProperties>{
    /**
     * The element order here defines the indices and mask bits used below. Reordering it would
     * misroute fields unless serialize, deserialize and the model constructor change with it.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("model.properties.CafAppIdentifiedProperties", this, 4).apply {
        addElement("appName", false)
        addElement("appVersion", false)
        addElement("requestParams", true)
        addElement("requestBody", true)
    }


    /**
     * Returns the element serializers in descriptor order. Index 2 reuses the companion's map
     * serializer, made nullable like the model field.
     */
    override fun childSerializers(): Array<KSerializer<*>>{
        val childSerializers: Array<KSerializer<*>?> = CafAppIdentifiedProperties.childSerializers
        return arrayOf(
            String.serializer(),
            String.serializer(),
            (childSerializers[2] as KSerializer<Any>).nullable,
            String.serializer().nullable
        )
    }

    override fun serialize(encoder: Encoder, value: CafAppIdentifiedProperties) {
        val output = encoder.beginStructure(this.descriptor)
        output.encodeStringElement(descriptor, 0, value.appName)
        output.encodeStringElement(descriptor, 1, value.appVersion)

        // A null optional field is written only if shouldEncodeElementDefault is true. Otherwise it is
        // omitted and decodes back as null.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.requestParams != null) {
            val childSerializers: Array<KSerializer<*>?> = CafAppIdentifiedProperties.childSerializers
            // The cast to SerializationStrategy<Any> is unchecked. It relies on slot 2 of the
            // companion array being the map serializer.
            output.encodeNullableSerializableElement(descriptor, 2, childSerializers[2] as SerializationStrategy<Any>, value.requestParams)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.requestBody != null) {
            output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.requestBody)
        }

        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CafAppIdentifiedProperties {
        val input = decoder.beginStructure(descriptor)
        val childSerializers: Array<KSerializer<*>?> = CafAppIdentifiedProperties.childSerializers
        var appName: String? = null
        var appVersion: String? = null
        var requestBody: String? = null
        var requestParams: Map<String, String>? = null
        // Holds each index from the format, and -1 ends the loop.
        var decodeElementIndex: Int
        var bitMask = 0
        // Elements may come in any order or not at all. The mask records which ones were seen.
        while (true) {
            decodeElementIndex = input.decodeElementIndex(descriptor)
            if (decodeElementIndex == -1) {
                break
            }
            if (decodeElementIndex == 0) {
                appName = input.decodeStringElement(descriptor, 0)
                bitMask = bitMask or 1
            } else if (decodeElementIndex == 1) {
                appVersion = input.decodeStringElement(descriptor, 1)
                bitMask = bitMask or 2
            } else if (decodeElementIndex == 2) {
                // The value read so far is passed back as the previous value. Bit 4 is set even
                // when the input gives an explicit null.
                requestParams = input.decodeNullableSerializableElement(descriptor, 2, childSerializers[2] as DeserializationStrategy<Any>, requestParams) as Map<String, String>?
                bitMask = bitMask or 4
            } else if (decodeElementIndex == 3) {
                requestBody = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), requestBody) as String?
                bitMask = bitMask or 8
            } else {
                // Any index the descriptor does not define ends decoding with an exception.
                throw UnknownFieldException(decodeElementIndex)
            }
        }
        input.endStructure(descriptor)
        // 3 covers bits 0 and 1, appName and appVersion. Example: only appVersion and requestBody
        // present gives mask 10. Since 10 and 3 is 2, decoding throws and names appName as
        // missing.
        if ((bitMask and 3) != 3) {
            throwMissingFieldException(bitMask, 3, this.descriptor)
        }
        // The constructor applies !! to both strings, which the check above guarantees. It nulls a
        // request field whose bit is unset.
        return CafAppIdentifiedProperties(bitMask, appName, appVersion, requestParams, requestBody)
    }
}
// END :: SERIALIZER (CafAppIdentifiedProperties)
