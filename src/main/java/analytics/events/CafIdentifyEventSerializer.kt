/*
 * Encodes and decodes CafIdentifyEvent in four elements: three required, with properties optional.
 * On encode, properties are skipped when they equal a new CafDefaultProperties and the format does
 * not ask for default values. On decode, a missing properties element becomes a new
 * CafDefaultProperties. The enum and sealed serializers are read from
 * CafIdentifyEvent.typeSerializers at the descriptor's element indexes.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package analytics.events

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import model.enums.CafEvent
import model.enums.CafEventType
import model.properties.CafDefaultProperties
import model.properties.FrameScope

/**
 * Serializer for [CafIdentifyEvent]; [CafIdentifyEvent.personId] is written as "userId"
 * and the properties element is optional.
 */
object CafIdentifyEventSerializer : GeneratedSerializer<CafIdentifyEvent> {

    override
    /**
     * The count 4 must equal the number of addElement calls; passing this gives the descriptor
     * access to childSerializers().
     */
    val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("model.events.CafIdentifyEvent", this, 4)
    .apply {
        addElement("userId", false)
        addElement("event", false)
        addElement("eventType", false)
        // true marks properties as optional, so its absence is not reported as a missing field.
        addElement("properties", true)
    }

    /**
     * typeSerializers holds star-projected serializers, so each one is cast to its element type.
     */
    @Suppress("UNCHECKED_CAST")
    override
    fun serialize(encoder: Encoder, value: CafIdentifyEvent) = encoder.encodeStructure(descriptor) {

        encodeStringElement(descriptor, 0, value.personId)
        encodeSerializableElement(descriptor, 1, CafIdentifyEvent.typeSerializers[1] as KSerializer<CafEvent>, value.event)
        encodeSerializableElement(descriptor, 2, CafIdentifyEvent.typeSerializers[2] as KSerializer<CafEventType>, value.eventType)
        // Default properties are written only when the format asks for defaults
        if (shouldEncodeElementDefault(descriptor, 3) || value.properties != CafDefaultProperties())
            // The skip depends on CafDefaultProperties equality. With Json's default
            // encodeDefaults = false, an event built without properties yields only userId, event
            // and eventType.
            encodeSerializableElement(descriptor, 3, CafIdentifyEvent.typeSerializers[3] as KSerializer<FrameScope>, value.properties)

    }

    override
    /**
     * Order follows element indexes 0 to 3; slot 0 of the table is null, so String.serializer()
     * stands in for personId.
     */
    fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            CafIdentifyEvent.typeSerializers[1]!!,
            CafIdentifyEvent.typeSerializers[2]!!,
            CafIdentifyEvent.typeSerializers[3]!!
        )

    }

    override
    fun deserialize(decoder: Decoder): CafIdentifyEvent {

        val compositeDecoder = decoder.beginStructure(descriptor)
        var index = 0
        // One bit for each element read
        var seen = 0
        var personId: String? = null
        var event: CafEvent? = null
        var eventType: CafEventType? = null
        var properties: FrameScope? = null

        // Reads until decodeElementIndex returns -1; an index outside 0 to 3 throws
        // UnknownFieldException.
        mainloop@ while (index != -1) {
            index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                -1 -> break@mainloop

                0 -> {
                    personId = compositeDecoder.decodeStringElement(descriptor, 0)
                    // Bits 1, 2, 4 and 8 mark elements 0 to 3 as read; a repeated element
                    // overwrites its value.
                    seen = seen or 1
                }

                1 -> {
                    event = compositeDecoder.decodeSerializableElement(descriptor, 1, CafIdentifyEvent.typeSerializers[1]!!, event) as CafEvent?
                    seen = seen or 2
                }

                2 -> {
                    eventType = compositeDecoder.decodeSerializableElement(descriptor, 2, CafIdentifyEvent.typeSerializers[2]!!, eventType) as CafEventType?
                    seen = seen or 4
                }

                3 -> {
                    properties = compositeDecoder.decodeSerializableElement(descriptor, 3, CafIdentifyEvent.typeSerializers[3]!!, properties) as FrameScope?
                    seen = seen or 8
                }

                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)

        // The first three elements are required; missing properties fall back to the default
        if (7 != (seen and 7)) {
            // Example: seen = 7 passes with properties absent. seen = 13 (userId, eventType,
            // properties) gives 13 and 7 = 5, so event is reported missing.
            throwMissingFieldException(seen, 7, descriptor)
        }
        // Bit 8 clear means properties never arrived, so the default is built here instead of
        // unwrapping null.
        return CafIdentifyEvent(
            personId!!,
            event!!,
            eventType!!,
            if ((seen and 8) == 0) CafDefaultProperties() else properties!!
        )
    }
}
