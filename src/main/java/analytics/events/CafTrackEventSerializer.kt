/*
 * Encodes and decodes CafTrackEvent as four required elements: userId from personId, event,
 * eventType and properties. serialize writes them in index order, using the enum and sealed
 * serializers at indexes 1 to 3 of CafTrackEvent.typeSerializers. deserialize reads them in any
 * order, marks each one in a bitmask and throws if any is missing. Unlike the identify serializer,
 * properties have no default here.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package analytics.events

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
import model.properties.FrameScope

/**
 * Serializer for [CafTrackEvent]; [CafTrackEvent.personId] is written as "userId".
 */
object CafTrackEventSerializer : GeneratedSerializer<CafTrackEvent> {

    override
    /**
     * The serial name and element count fix the structure. 4 must match the four addElement calls,
     * and passing this supplies childSerializers() for the element descriptors.
     */
    val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("model.events.CafTrackEvent", this, 4).apply {

        // Call order sets indexes 0 to 3; false makes every element required.
        addElement("userId", false)
        addElement("event", false)
        addElement("eventType", false)
        addElement("properties", false)
    }

    /**
     * Casts star-projected table entries to each element's type.
     */
    @Suppress("UNCHECKED_CAST")
    override
    fun serialize(encoder: Encoder, value: CafTrackEvent) = encoder.encodeStructure(descriptor) {

        encodeStringElement(descriptor, 0, value.personId)
        encodeSerializableElement(descriptor, 1, CafTrackEvent.typeSerializers[1] as KSerializer<CafEvent>, value.event)
        encodeSerializableElement(descriptor, 2, CafTrackEvent.typeSerializers[2] as KSerializer<CafEventType>, value.eventType)
        // Properties go through the sealed serializer, which writes whichever subclass the value
        // is.
        encodeSerializableElement(descriptor, 3, CafTrackEvent.typeSerializers[3] as KSerializer<FrameScope>, value.properties)
    }

    override
    /**
     * Must list serializers in element index order; slot 0 of the table is null, so
     * String.serializer() is used.
     */
    fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            CafTrackEvent.typeSerializers[1]!!,
            CafTrackEvent.typeSerializers[2]!!,
            CafTrackEvent.typeSerializers[3]!!
        )
    }

    override
    fun deserialize(decoder: Decoder): CafTrackEvent {

        val compositeDecoder = decoder.beginStructure(descriptor)
        var index = 0
        // One bit for each element read
        var seen = 0
        var personId: String? = null
        var event: CafEvent? = null
        var eventType: CafEventType? = null
        var properties: FrameScope? = null

        // The loop ends when decodeElementIndex returns -1; any other unknown index throws
        // UnknownFieldException.
        mainloop@ while (index != -1) {
            index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                -1 -> break@mainloop

                0 -> {
                    personId = compositeDecoder.decodeStringElement(descriptor, 0)
                    // Bits 1, 2, 4 and 8 record elements 0 to 3.
                    seen = seen or 1
                }

                1 -> {
                    event = compositeDecoder.decodeSerializableElement(descriptor, 1, CafTrackEvent.typeSerializers[1]!!, event) as CafEvent?
                    seen = seen or 2
                }

                2 -> {
                    eventType = compositeDecoder.decodeSerializableElement(descriptor, 2, CafTrackEvent.typeSerializers[2]!!, eventType) as CafEventType?
                    seen = seen or 4
                }

                3 -> {
                    properties = compositeDecoder.decodeSerializableElement(descriptor, 3, CafTrackEvent.typeSerializers[3]!!, properties) as FrameScope?
                    seen = seen or 8
                }

                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)

        // All four elements are required
        if (15 != (seen and 15)) {
            // Example: seen = 7 (no properties) gives 7 and 15 = 7, so properties is reported
            // missing.
            throwMissingFieldException(seen, 15, descriptor)
        }
        // The mask check guarantees all four variables were assigned before the !!.
        return CafTrackEvent(personId!!, event!!, eventType!!, properties!!)
    }
}
