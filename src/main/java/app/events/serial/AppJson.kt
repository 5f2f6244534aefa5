package app.events.serial

import properties.APIResponseProperties
import properties.AppIdentifiedProperties
import properties.CrashlyticsProperties
import properties.DefaultProperties
import properties.DeviceDataProperties
import properties.DeviceIdentifiedProperties
import properties.ErrorProperties
import properties.FingerPrintProperties
import properties.PermissionProperties
import properties.ProviderProperties
import properties.EventProperties
import properties.SDKConfigurationProperties
import properties.SDKResultProperties
import properties.MemoryInfoProperties
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

object AppJson {

    /**
     * Every EventProperties subclass is paired with an EventSerializer, so encoding one through
     * the base type gives a flat object with the session metadata. A subclass not listed here
     * fails polymorphic serialization at runtime.
     */
    val module = SerializersModule {
        // Repeated blocks for the same base class add to one registration. Listing the same
        // subclass twice makes building the module throw.
        polymorphic(EventProperties::class) {
            subclass(
                PermissionProperties::class,
                EventSerializer(PermissionProperties.serializer()),
            )
        }
        polymorphic(EventProperties::class) {
            subclass(
                DefaultProperties::class,
                EventSerializer(DefaultProperties.serializer()),
            )
        }
        polymorphic(EventProperties::class) {
            subclass(
                AppIdentifiedProperties::class,
                EventSerializer(AppIdentifiedProperties.serializer()),
            )
        }
        polymorphic(EventProperties::class) {
            subclass(
                DeviceIdentifiedProperties::class,
                EventSerializer(DeviceIdentifiedProperties.serializer()),
            )
        }
        polymorphic(EventProperties::class) {
            subclass(
                DeviceDataProperties::class,
                EventSerializer(DeviceDataProperties.serializer()),
            )
        }
        polymorphic(EventProperties::class) {
            subclass(
                SDKResultProperties::class,
                EventSerializer(SDKResultProperties.serializer()),
            )
        }
        polymorphic(EventProperties::class) {
            subclass(
                SDKConfigurationProperties::class,
                EventSerializer(SDKConfigurationProperties.serializer()),
            )
        }
        polymorphic(EventProperties::class) {
            subclass(
                APIResponseProperties::class,
                EventSerializer(APIResponseProperties.serializer()),
            )
        }
        polymorphic(EventProperties::class) {
            subclass(
                FingerPrintProperties::class,
                EventSerializer(FingerPrintProperties.serializer()),
            )
        }
        polymorphic(EventProperties::class) {
            subclass(
                ProviderProperties::class,
                EventSerializer(ProviderProperties.serializer()),
            )
        }
        polymorphic(EventProperties::class) {
            subclass(
                ErrorProperties::class,
                EventSerializer(ErrorProperties.serializer()),
            )
        }
        polymorphic(EventProperties::class) {
            subclass(
                CrashlyticsProperties::class,
                EventSerializer(CrashlyticsProperties.serializer()),
            )
        }
        polymorphic(EventProperties::class) {
            subclass(
                MemoryInfoProperties::class,
                EventSerializer(MemoryInfoProperties.serializer()),
            )
        }
    }
    /**
     * module must stay declared above json. The builder action reads AppJson.module during this
     * initializer, and a field declared later would still be null here. EventSerializer reads
     * AppJson.json only while serializing, so creating it inside the module does not need this
     * instance.
     */
    val json = Json {
        JsonBuilderAction.instance(this)
    }
}
