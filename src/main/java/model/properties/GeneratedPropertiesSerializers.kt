/*
 * Gives each plugin-generated properties serializer a fixed object name. Each object hands every
 * KSerializer call to its class's serializer() and holds no state of its own. Encoding through the
 * object or through serializer() therefore produces the same JSON, and the objects can be passed
 * wherever a KSerializer of that class is expected.
 */
package model.properties

import kotlinx.serialization.KSerializer

// The serializers that the plugin generates for the @Serializable properties, under the names that
// the event classes list them by.
object CafErrorPropertiesSerializer : KSerializer<CafErrorProperties> by CafErrorProperties.serializer()
object CafFingerPrintPropertiesSerializer : KSerializer<CafFingerPrintProperties> by CafFingerPrintProperties.serializer()
object CafMemoryInfoPropertiesSerializer : KSerializer<CafMemoryInfoProperties> by CafMemoryInfoProperties.serializer()
object CafPermissionPropertiesSerializer : KSerializer<CafPermissionProperties> by CafPermissionProperties.serializer()
object CafProviderPropertiesSerializer : KSerializer<CafProviderProperties> by CafProviderProperties.serializer()
object CafSDKConfigurationPropertiesSerializer : KSerializer<CafSDKConfigurationProperties> by CafSDKConfigurationProperties.serializer()
object CafSDKResultPropertiesSerializer : KSerializer<CafSDKResultProperties> by CafSDKResultProperties.serializer()
