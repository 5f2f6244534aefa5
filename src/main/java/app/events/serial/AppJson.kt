/*
 * Builds the shared Json instance that encodes event property objects polymorphically under their
 * common base type. The module registers thirteen concrete property classes, each wrapped in
 * EventSerializer so that every encoded event gains the session metadata fields. Some wrap the
 * class's generated serializer and others a separately declared serializer object. The json value
 * is set up by JsonBuilderAction, which reads this module back, so the module must exist before
 * json is built. EventSerializer in turn encodes through json.
 */
package app.events.serial

import model.properties.CafAPIResponseProperties as APIResponseProperties
import model.properties.CafAppIdentifiedProperties as AppIdentifiedProperties
import model.properties.CafCrashlyticsProperties as CrashlyticsProperties
import model.properties.CafDefaultProperties as DefaultProperties
import model.properties.CafDeviceDataProperties as DeviceDataProperties
import model.properties.CafDeviceIdentifiedProperties as DeviceIdentifiedProperties
import model.properties.CafErrorProperties as ErrorProperties
import model.properties.CafFingerPrintProperties as FingerPrintProperties
import model.properties.CafPermissionProperties as PermissionProperties
import model.properties.CafProviderProperties as ProviderProperties
import model.properties.FrameScope as EventProperties
import model.properties.CafSDKConfigurationProperties as SDKConfigurationProperties
import model.properties.CafSDKResultProperties as SDKResultProperties
import model.properties.CafMemoryInfoProperties as MemoryInfoProperties
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

object AppJson {

    /**
     * Each block adds one subclass to the same base and the builder merges them, so a new property
     * class needs its own block here or encoding it as the base type fails.
     */
    val module = SerializersModule {
        polymorphic(EventProperties::class) {
            subclass(
                PermissionProperties::class,
                EventSerializer(PermissionProperties.serializer()),
            )
        }
        // For this class and for app-identified, device-data, API-response and crashlytics
        // properties, a named serializer object is wrapped instead of the generated serializer()
        // call.
        polymorphic(EventProperties::class) {
            subclass(
                DefaultProperties::class,
                EventSerializer(model.properties.CafDefaultPropertiesSerializer),
            )
        }
        polymorphic(EventProperties::class) {
            subclass(
                AppIdentifiedProperties::class,
                EventSerializer(model.properties.CafAppIdentifiedPropertiesSerializer),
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
                EventSerializer(model.properties.CafDeviceDataPropertiesSerializer),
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
                EventSerializer(model.properties.CafAPIResponsePropertiesSerializer),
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
                EventSerializer(model.properties.CafCrashlyticsPropertiesSerializer),
            )
        }
        // Each class appears only once across these blocks; the module builder rejects a second
        // registration of a class with a different serializer.
        polymorphic(EventProperties::class) {
            subclass(
                MemoryInfoProperties::class,
                EventSerializer(MemoryInfoProperties.serializer()),
            )
        }
    }
    /**
     * This is declared after module because object properties initialise in order and
     * JsonBuilderAction reads AppJson.module while this builder runs; swapping them would hand the
     * builder an uninitialised module.
     */
    val json = Json {
        JsonBuilderAction.instance(this)
    }
}
