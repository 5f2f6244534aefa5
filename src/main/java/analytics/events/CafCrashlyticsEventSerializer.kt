/*
 * Encodes and decodes CafCrashlyticsEvent as a four-element structure, laid out like a
 * plugin-generated serializer. serialize writes elements 0 to 3 in order. deserialize accepts them
 * in whatever order the decoder reports, records each one in a bitmask and rejects the input
 * unless all four were read. Enum and sealed serializers come from
 * CafCrashlyticsEvent.typeSerializers, whose indexes must match the descriptor's element indexes.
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
 * Serializer for [CafCrashlyticsEvent]; [CafCrashlyticsEvent.personId] is written as "userId".
 */
object CafCrashlyticsEventSerializer : GeneratedSerializer<CafCrashlyticsEvent> {

    override
    /**
     * Passing this lets the descriptor take element descriptors from childSerializers(); the count
     * 4 must equal the number of addElement calls below.
     */
    val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("model.events.CafCrashlyticsEvent", this, 4).apply {

        // Elements get indexes in call order, 0 to 3, and false marks each as required.
        addElement("userId", false)
        addElement("event", false)
        addElement("eventType", false)
        addElement("properties", false)
    }

    /**
     * The casts are needed because typeSerializers is typed as Array<KSerializer<*>?>.
     */
    @Suppress("UNCHECKED_CAST")
    override
    fun serialize(encoder: Encoder, value: CafCrashlyticsEvent) = encoder.encodeStructure(descriptor) {

        encodeStringElement(descriptor, 0, value.personId)
        encodeSerializableElement(descriptor, 1, CafCrashlyticsEvent.typeSerializers[1] as KSerializer<CafEvent>, value.event)
        encodeSerializableElement(descriptor, 2, CafCrashlyticsEvent.typeSerializers[2] as KSerializer<CafEventType>, value.eventType)
        encodeSerializableElement(descriptor, 3, CafCrashlyticsEvent.typeSerializers[3] as KSerializer<FrameScope>, value.properties)
    }

    override
    /**
     * Order must match the element indexes; the !! requires slots 1 to 3 of typeSerializers to be
     * filled.
     */
    fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            CafCrashlyticsEvent.typeSerializers[1]!!,
            CafCrashlyticsEvent.typeSerializers[2]!!,
            CafCrashlyticsEvent.typeSerializers[3]!!
        )
    }

    override
    fun deserialize(decoder: Decoder): CafCrashlyticsEvent {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var index = 0
        // One bit for each element read
        var seen = 0
        var personId: String? = null
        var event: CafEvent? = null
        var eventType: CafEventType? = null
        var properties: FrameScope? = null

        // decodeElementIndex returns -1 when the structure has no more elements.
        mainloop@ while (index != -1) {
            index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                -1 -> break@mainloop

                0 -> {
                    personId = compositeDecoder.decodeStringElement(descriptor, 0)
                    // Bits 1, 2, 4 and 8 stand for elements 0 to 3.
                    seen = seen or 1
                }

                1 -> {
                    // If an index is reported twice, the later value replaces the earlier one and
                    // the bit stays set.
                    event = compositeDecoder.decodeSerializableElement(descriptor, 1, CafCrashlyticsEvent.typeSerializers[1]!!, event) as CafEvent?
                    seen = seen or 2
                }

                2 -> {
                    eventType = compositeDecoder.decodeSerializableElement(descriptor, 2, CafCrashlyticsEvent.typeSerializers[2]!!, eventType) as CafEventType?
                    seen = seen or 4
                }

                3 -> {
                    properties = compositeDecoder.decodeSerializableElement(descriptor, 3, CafCrashlyticsEvent.typeSerializers[3]!!, properties) as FrameScope?
                    seen = seen or 8
                }

                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure runs only after the loop has seen -1.
        compositeDecoder.endStructure(descriptor)

        // All four elements are required
        if (15 != (seen and 15)) {
            // Example: without eventType, seen is 1+2+8 = 11, and 11 and 15 is 11, not 15, so this
            // throws and names eventType from the descriptor.
            throwMissingFieldException(seen, 15, descriptor)
        }
        // Each bit is set right after its variable is assigned, so passing the mask check means
        // every !! finds a value.
        return CafCrashlyticsEvent(personId!!, event!!, eventType!!, properties!!)
    }
}
