/*
 * Converts CafAPIResponseProperties to and from any kotlinx.serialization format by hand, in the
 * shape the serialization plugin produces. The descriptor fixes six element indices. serialize,
 * deserialize, childSerializers and the model's mask constructor all address fields by those
 * indices and bits, so they must change together. Encoding writes the four strings
 * unconditionally, then the request fields under the stated rule. Decoding accepts elements in any
 * order, marks each one in a bit mask, rejects unknown indices, and requires all four string bits
 * before building the object.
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

// START :: SERIALIZER (CafAPIResponseProperties)
object CafAPIResponsePropertiesSerializer : GeneratedSerializer<CafAPIResponseProperties> {
    /**
     * Element i maps to bit 1 shl i in the decode mask. The second argument marks an element
     * optional, so only requestParams and requestBody may be absent from the input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("model.properties.CafAPIResponseProperties", this, 6).apply {
        addElement("apiEndpoint", false)
        addElement("responseCode", false)
        addElement("responseTime", false)
        addElement("responseData", false)
        addElement("requestParams", true)
        addElement("requestBody", true)
    }


    /**
     * Returns one serializer per element in descriptor order. The map serializer comes from the
     * model's companion, and both request entries are wrapped with nullable to match the nullable
     * model fields.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers: Array<KSerializer<*>?> = CafAPIResponseProperties.childSerializers
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            (childSerializers[4] as KSerializer<Any>).nullable,
            String.serializer().nullable
        )
    }

    override fun serialize(encoder: Encoder, value: CafAPIResponseProperties) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.apiEndpoint)
        output.encodeStringElement(descriptor, 1, value.responseCode)
        output.encodeStringElement(descriptor, 2, value.responseTime)
        output.encodeStringElement(descriptor, 3, value.responseData)

        // A null optional field is written only when shouldEncodeElementDefault returns true. Otherwise
        // it is left out, and decoding leaves it null.
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.requestParams != null) {
            // The unchecked cast holds because index 4 of the companion array is the
            // String-to-String map serializer.
            val childSerializers: Array<KSerializer<*>?> = CafAPIResponseProperties.childSerializers
            output.encodeNullableSerializableElement(descriptor, 4, childSerializers[4] as SerializationStrategy<Any>, value.requestParams)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.requestBody != null) {
            output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.requestBody)
        }

        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CafAPIResponseProperties {
        val input = decoder.beginStructure(descriptor)
        val childSerializers: Array<KSerializer<*>?> = CafAPIResponseProperties.childSerializers
        var decoding = true
        // bit mask of the elements read so far
        var index = 0
        var apiEndpoint: String? = null
        var responseCode: String? = null
        var responseTime: String? = null
        var responseData: String? = null
        var requestParams: Map<String, String>? = null
        var requestBody: String? = null

        // Runs until decodeElementIndex returns -1, meaning no elements remain. The format picks
        // the order, so fields may arrive in any sequence.
        while (decoding) {
            when (val optional = input.decodeElementIndex(descriptor)) {
                -1 -> decoding = false
                0 -> {
                    apiEndpoint = input.decodeStringElement(descriptor, 0)
                    index = index or 1
                }
                1 -> {
                    responseCode = input.decodeStringElement(descriptor, 1)
                    index = index or 2
                }
                2 -> {
                    responseTime = input.decodeStringElement(descriptor, 2)
                    index = index or 4
                }
                3 -> {
                    responseData = input.decodeStringElement(descriptor, 3)
                    index = index or 8
                }
                4 -> {
                    // The field's current value is passed as the previous value. An explicit null
                    // in the input still sets bit 0x10, and the constructor then keeps that null.
                    requestParams = input.decodeNullableSerializableElement(descriptor, 4, childSerializers[4] as DeserializationStrategy<Any>, requestParams) as Map<String, String>?
                    index = index or 0x10
                }
                5 -> {
                    requestBody = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), requestBody) as String?
                    index = index or 0x20
                }
                else -> throw UnknownFieldException(optional)
            }
        }

        input.endStructure(descriptor)

        // 15 covers bits 0 to 3, the four required strings. Example: input holding only
        // apiEndpoint and requestBody gives index 0x21. Since 0x21 and 15 is 1, not 15, the call
        // throws and reports the three missing names.
        if ((index and 15) != 15) {
            throwMissingFieldException(index, 15, descriptor)
        }
        // The mask goes to the model's mask constructor. That constructor keeps a request field
        // only when its bit 0x10 or 0x20 is set, and applies !! to the four strings, which the
        // check above has proven present.
        return CafAPIResponseProperties(index, apiEndpoint, responseCode, responseTime, responseData, requestParams, requestBody)
    }
}
// END :: SERIALIZER (CafAPIResponseProperties)
