/*
 * Holds one analytics event record (person id, event, event type and one of thirteen property
 * classes) and turns it into a JSON string. toJson first encodes the whole event with the
 * companion's serializer(), which is CafCrashlyticsEventSerializer, then swaps three entries of
 * the resulting object before writing it to text. That serializer reads its enum and sealed
 * serializers from typeSerializers by element index, so both files must keep the same order: 0
 * userId, 1 event, 2 eventType, 3 properties. The final string therefore carries the key userId,
 * not personId.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package analytics.events

import serialization.JsonBuilders
import app.json.toJsonObject
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import model.enums.CafEvent
import model.enums.CafEventType
import model.properties.CafAPIResponseProperties
import model.properties.CafAPIResponsePropertiesSerializer
import model.properties.CafAppIdentifiedProperties
import model.properties.CafAppIdentifiedPropertiesSerializer
import model.properties.CafCrashlyticsProperties
import model.properties.CafCrashlyticsPropertiesSerializer
import model.properties.CafDefaultProperties
import model.properties.CafDefaultPropertiesSerializer
import model.properties.CafDeviceDataProperties
import model.properties.CafDeviceDataPropertiesSerializer
import model.properties.CafDeviceIdentifiedProperties
import model.properties.CafDeviceIdentifiedPropertiesSerializer
import model.properties.CafErrorProperties
import model.properties.CafErrorPropertiesSerializer
import model.properties.CafFingerPrintProperties
import model.properties.CafFingerPrintPropertiesSerializer
import model.properties.CafMemoryInfoProperties
import model.properties.CafMemoryInfoPropertiesSerializer
import model.properties.CafPermissionProperties
import model.properties.CafPermissionPropertiesSerializer
import model.properties.FrameScope as CafProperties
import model.properties.CafProviderProperties
import model.properties.CafProviderPropertiesSerializer
import model.properties.CafSDKConfigurationProperties
import model.properties.CafSDKConfigurationPropertiesSerializer
import model.properties.CafSDKResultProperties
import model.properties.CafSDKResultPropertiesSerializer

/**
 * Crashlytics event with its properties.
 *
 * @param personId the caller's id
 * @param event the caller's event
 * @param eventType the caller's event type
 * @param properties the caller's properties object
 */
data class CafCrashlyticsEvent(

        val personId: String,
        val event: CafEvent,
        val eventType: CafEventType,
        val properties: CafProperties
) {

    /**
     * Encodes the event, replacing the serialized properties, event and event type
     * with the properties payload, the event value and the lower-case type name.
     */
    fun toJson(): String {

        // The same instance encodes both the intermediate element and the final string, so both
        // steps share one configuration.
        val json = JsonBuilders.json
        // The properties come from toJsonElement, not from the sealed serializer, so the encoded
        // properties element is replaced.
        val prop = properties.toJsonElement()
        // This encodes through the shared JsonBuilders.json instance, so its settings decide the
        // output.
        val enc = json.encodeToJsonElement(
            serializer(),
            this
        ).jsonObject.toMutableMap()

        // toMutableMap keeps insertion order, so replacing an existing key leaves properties in
        // fourth place, after userId, event and eventType.
        enc["properties"] = prop
        // The event is written as its value field rather than the enum serial name that
        // typeSerializers[1] produced.
        enc["event"] = JsonPrimitive(event.value)
        // Lower-cases the constant name; a constant named FOO_BAR, for example, would be written
        // as foo_bar.
        enc["eventType"] = JsonPrimitive(eventType.name.lowercase())

        // The edited map is turned back into a JsonObject and written with
        // JsonObject.serializer(), so no event serializer runs a second time.
        val realCafEvent = json.encodeToString(JsonObject.serializer(), enc.toJsonObject())

        return realCafEvent

    }

    companion object {
        /**
         * Indexed by descriptor element index in CafCrashlyticsEventSerializer; slot 0 is null
         * because personId is written with encodeStringElement. The sealed serializer pairs the
         * class array and the serializer array by position, so a new property subclass needs an
         * entry at the same place in both. Its serial name is model.properties.CafProperties even
         * though the Kotlin type is FrameScope, imported under that alias.
         */
        val typeSerializers: Array<KSerializer<*>?> = arrayOf(
            null,
            createSimpleEnumSerializer("model.enums.CafEvent", CafEvent.values()),
            createSimpleEnumSerializer("model.enums.CafEventType", enumValues<CafEventType>()),
            SealedClassSerializer<CafProperties>(
            "model.properties.CafProperties",
            CafProperties::class, arrayOf(
    CafAPIResponseProperties::class,   CafAppIdentifiedProperties::class,   CafCrashlyticsProperties::class,   CafDefaultProperties::class,   CafDeviceDataProperties::class,   CafDeviceIdentifiedProperties::class,   CafErrorProperties::class,   CafFingerPrintProperties::class,   CafMemoryInfoProperties::class,   CafPermissionProperties::class,   CafProviderProperties::class,   CafSDKConfigurationProperties::class,   CafSDKResultProperties::class
        ), arrayOf(
        CafAPIResponsePropertiesSerializer, CafAppIdentifiedPropertiesSerializer, CafCrashlyticsPropertiesSerializer, CafDefaultPropertiesSerializer, CafDeviceDataPropertiesSerializer, CafDeviceIdentifiedPropertiesSerializer, CafErrorPropertiesSerializer, CafFingerPrintPropertiesSerializer, CafMemoryInfoPropertiesSerializer, CafPermissionPropertiesSerializer, CafProviderPropertiesSerializer, CafSDKConfigurationPropertiesSerializer, CafSDKResultPropertiesSerializer
    )
            )
        )

        /**
         * toJson calls this to get the hand-written serializer object.
         */
        fun serializer(): KSerializer<CafCrashlyticsEvent> = CafCrashlyticsEventSerializer
    }
}
