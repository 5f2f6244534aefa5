/*
 * Serializes and deserializes CafCrashlyticsProperties by element index against a three-element
 * descriptor. stackTrace at index 0 is required, and requestParams and requestBody at 1 and 2 are
 * optional. Encoding always writes the stack trace and writes each request field under the stated
 * rule. Decoding gathers elements in any order into local variables and a bit mask. It throws on
 * unknown indices or a missing stack trace, and hands the mask to the model's constructor, which
 * drops unseen optional fields.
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

// START :: SERIALIZER (CafCrashlyticsProperties)
object CafCrashlyticsPropertiesSerializer : GeneratedSerializer<CafCrashlyticsProperties>{
    /**
     * Indices 0 to 2 match mask bits 1, 2 and 4. Only stackTrace is non-optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("model.properties.CafCrashlyticsProperties", this, 3).apply {
        addElement("stackTrace", false)
        addElement("requestParams", true)
        addElement("requestBody", true)
    }


    /**
     * Gives the per-element serializers in descriptor order, with the companion's map serializer
     * made nullable at index 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers: Array<KSerializer<*>?> = CafCrashlyticsProperties.childSerializers
        return arrayOf(
            String.serializer(),
            (childSerializers[1] as KSerializer<Any>).nullable,
            String.serializer().nullable
        )
    }

    override fun serialize(encoder: Encoder, value: CafCrashlyticsProperties) {
        val output = encoder.beginStructure(this.descriptor)
        output.encodeStringElement(descriptor, 0, value.stackTrace)

        // Null optional fields are written only when shouldEncodeElementDefault is true; otherwise they
        // are omitted and decode as null.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.requestParams != null) {
            val childSerializers: Array<KSerializer<*>?> = CafCrashlyticsProperties.childSerializers
            // The unchecked cast relies on slot 1 of the companion array holding the
            // String-to-String map serializer.
            output.encodeNullableSerializableElement(descriptor, 1, childSerializers[1] as SerializationStrategy<Any>, value.requestParams)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.requestBody != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.requestBody)
        }

        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CafCrashlyticsProperties {
        val input = decoder.beginStructure(descriptor)
        val childSerializers: Array<KSerializer<*>?> = CafCrashlyticsProperties.childSerializers
        var stackTrace: String? = null
        var requestParams: Map<String, String>? = null
        var requestBody: String? = null
        var decodeElementIndex: Int
        var bitMask = 0
        // Reads elements until decodeElementIndex returns -1. Each recognised index is decoded and
        // its bit ORed into the mask.
        while (true) {
            decodeElementIndex = input.decodeElementIndex(descriptor)
            if (decodeElementIndex == -1) {
                break
            }
            if (decodeElementIndex == 0) {
                stackTrace = input.decodeStringElement(descriptor, 0)
                bitMask = bitMask or 1
            } else if (decodeElementIndex == 1) {
                // Passing the current value as the previous value lets the format see what was
                // read before. An explicit null still sets bit 2.
                requestParams = input.decodeNullableSerializableElement(descriptor, 1, childSerializers[1] as DeserializationStrategy<Any>, requestParams) as Map<String, String>?
                bitMask = bitMask or 2
            } else if (decodeElementIndex == 2) {
                requestBody = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), requestBody) as String?
                bitMask = bitMask or 4
            } else {
                // An index outside 0 to 2 aborts decoding.
                throw UnknownFieldException(decodeElementIndex)
            }
        }
        input.endStructure(descriptor)
        // Mask bit 1 is stackTrace. Example: input with only requestBody gives mask 4. Since 4 and
        // 1 is 0, the call throws and names stackTrace.
        if ((bitMask and 1) != 1) {
            throwMissingFieldException(bitMask, 1, this.descriptor)
        }
        // The model's mask constructor applies !! to stackTrace, which the check above guarantees,
        // and filters the request fields by bits 2 and 4.
        return CafCrashlyticsProperties(bitMask, stackTrace, requestParams, requestBody)
    }
}
// END :: SERIALIZER (CafCrashlyticsProperties)
