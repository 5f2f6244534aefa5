/*
 * Declares the identify event record: person id, event, event type and a properties object from
 * the sealed FrameScope hierarchy, imported as CafProperties. When properties is omitted it
 * defaults to a new CafDefaultProperties. Its companion holds the table of element serializers
 * that CafIdentifyEventSerializer reads by index, and that serializer treats the default
 * properties as optional on both encode and decode. Unlike CafCrashlyticsEvent, there is no toJson
 * and the companion defines no serializer() function.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package analytics.events

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer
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
 * Identify event with its properties.
 *
 * @param personId the caller's id
 * @param event the caller's event
 * @param eventType the caller's event type
 * @param properties the caller's properties object
 */
data class CafIdentifyEvent(

        val personId: String,
        val event: CafEvent,
        val eventType: CafEventType,
        val properties: CafProperties = CafDefaultProperties()
) {

    /**
     * Holds only the serializer table, which is built once, when the companion is first
     * initialized.
     */
    companion object {

        /**
         * Same layout as CafCrashlyticsEvent.typeSerializers: slot 0 is null for the personId
         * string, 1 is the event enum, 2 the event-type enum and 3 the sealed properties
         * serializer. It is a separate copy, so a property subclass added to one table must also
         * be added here, at the same position in both the class array and the serializer array.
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
    }

}
