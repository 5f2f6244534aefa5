/*
 * Serializes and deserializes CafDeviceIdentifiedProperties by element index against a
 * three-element descriptor: deviceId at 0, then the optional requestParams and requestBody at 1
 * and 2. The map serializer for requestParams is read from
 * CafDeviceIdentifiedProperties.childSerializers at index 1. serialize always writes deviceId and
 * writes each request field under the stated rule. deserialize accepts elements in any order, sets
 * bits 1, 2 and 4 as they arrive, throws on unknown indices, and passes the mask and values to a
 * CafDeviceIdentifiedProperties constructor.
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

// START :: SERIALIZER (CafDeviceIdentifiedProperties)
object CafDeviceIdentifiedPropertiesSerializer : GeneratedSerializer<CafDeviceIdentifiedProperties>{
    /**
     * deviceId is flagged non-optional. The request elements are optional, and their positions
     * give the mask bits used in deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("model.properties.CafDeviceIdentifiedProperties", this, 3).apply {
        addElement("deviceId", false)
        addElement("requestParams", true)
        addElement("requestBody", true)
    }


    /**
     * Serializers in descriptor order. Index 1 takes the companion's map serializer and makes it
     * nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers: Array<KSerializer<*>?> = CafDeviceIdentifiedProperties.childSerializers
        return arrayOf(
            String.serializer(),
            (childSerializers[1] as KSerializer<Any>).nullable,
            String.serializer().nullable
        )
    }

    override fun serialize(encoder: Encoder, value: CafDeviceIdentifiedProperties) {
        val output = encoder.beginStructure(this.descriptor)
        output.encodeStringElement(descriptor, 0, value.deviceId)

        // Null optional fields are written only when shouldEncodeElementDefault is true; otherwise they
        // are omitted and decode as null.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.requestParams != null) {
            val childSerializers: Array<KSerializer<*>?> = CafDeviceIdentifiedProperties.childSerializers
            // The unchecked cast assumes slot 1 of the companion array is the String-to-String map
            // serializer.
            output.encodeNullableSerializableElement(descriptor, 1, childSerializers[1] as SerializationStrategy<Any>, value.requestParams)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.requestBody != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.requestBody)
        }

        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CafDeviceIdentifiedProperties {
        val input = decoder.beginStructure(descriptor)
        val childSerializers: Array<KSerializer<*>?> = CafDeviceIdentifiedProperties.childSerializers
        var deviceId: String? = null
        var requestParams: Map<String, String>? = null
        var requestBody: String? = null
        var decodeElementIndex: Int
        var bitMask = 0
        // Reads elements until decodeElementIndex returns -1. The format decides the order.
        while (true) {
            decodeElementIndex = input.decodeElementIndex(descriptor)
            if (decodeElementIndex == -1) {
                break
            }
            if (decodeElementIndex == 0) {
                deviceId = input.decodeStringElement(descriptor, 0)
                bitMask = bitMask or 1
            } else if (decodeElementIndex == 1) {
                // The value read so far is passed as the previous value. Bit 2 is set even when
                // the input holds null.
                requestParams = input.decodeNullableSerializableElement(descriptor, 1, childSerializers[1] as DeserializationStrategy<Any>, requestParams) as Map<String, String>?
                bitMask = bitMask or 2
            } else if (decodeElementIndex == 2) {
                requestBody = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), requestBody) as String?
                bitMask = bitMask or 4
            } else {
                // An index outside 0 to 2 is not part of the descriptor and aborts decoding.
                throw UnknownFieldException(decodeElementIndex)
            }
        }
        input.endStructure(descriptor)
        // Example: input with only deviceId and requestBody gives mask 5, which is passed on with
        // requestParams still null.
        return CafDeviceIdentifiedProperties(bitMask, deviceId, requestParams, requestBody)
    }
}
// END :: SERIALIZER (CafDeviceIdentifiedProperties)
