/*
 * Converts CafDefaultProperties, which has only the two optional request fields, to and from a
 * serial form. The map serializer comes from CafDefaultProperties.childSerializers at index 0. No
 * element is required, so an empty structure decodes with mask 0 and no missing-field check runs.
 * Unknown element indices still abort decoding. The decoded values and mask go to a
 * CafDefaultProperties constructor.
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

// START :: SERIALIZER (CafDefaultProperties)
object CafDefaultPropertiesSerializer : GeneratedSerializer<CafDefaultProperties>{
    /**
     * Index 0 maps to bit 1 and index 1 to bit 2. Both elements are flagged optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("model.properties.CafDefaultProperties", this, 2).apply {
        addElement("requestParams", true)
        addElement("requestBody", true)
    }


    /**
     * Index 0 takes the companion's map serializer and index 1 a String serializer, both wrapped
     * as nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers: Array<KSerializer<*>?> = CafDefaultProperties.childSerializers
        return arrayOf(
            (childSerializers[0] as KSerializer<Any>).nullable,
            String.serializer().nullable
        )
    }

    override fun serialize(encoder: Encoder, value: CafDefaultProperties) {
        val output = encoder.beginStructure(this.descriptor)
        // A null field is written only when shouldEncodeElementDefault is true. With both fields null
        // and that false, no element is written.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.requestParams != null) {
            val childSerializers: Array<KSerializer<*>?> = CafDefaultProperties.childSerializers
            // The unchecked cast assumes slot 0 of CafDefaultProperties.childSerializers is the
            // String-to-String map serializer.
            output.encodeNullableSerializableElement(descriptor, 0, childSerializers[0] as SerializationStrategy<Any>, value.requestParams)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.requestBody != null) {
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.requestBody)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CafDefaultProperties {
        val input = decoder.beginStructure(descriptor)
        val childSerializers: Array<KSerializer<*>?> = CafDefaultProperties.childSerializers
        var requestParams: Map<String, String>? = null
        var requestBody: String? = null
        var decodeElementIndex: Int
        var bitMask = 0
        // Exits when decodeElementIndex returns -1. Fields may arrive in any order.
        while (true) {
            decodeElementIndex = input.decodeElementIndex(descriptor)
            if (decodeElementIndex == -1) {
                break
            }
            if (decodeElementIndex == 0) {
                // The value read so far is passed as the previous value. Bit 1 marks requestParams
                // as seen even if the input gives null.
                requestParams = input.decodeNullableSerializableElement(descriptor, 0, childSerializers[0] as DeserializationStrategy<Any>, requestParams) as Map<String, String>?
                bitMask = bitMask or 1
            } else if (decodeElementIndex == 1) {
                requestBody = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), requestBody) as String?
                bitMask = bitMask or 2
            } else {
                // An index other than 0 or 1 is not in the descriptor and aborts decoding.
                throw UnknownFieldException(decodeElementIndex)
            }
        }
        input.endStructure(descriptor)
        // Example: input with only requestBody gives mask 2, which is passed on with requestParams
        // still null.
        return CafDefaultProperties(bitMask, requestParams, requestBody)
    }
}
// END :: SERIALIZER (CafDefaultProperties)
