/*
 * ignoreUnknownKeys makes decoding skip JSON keys that the target class does not declare.
 */
package serialization

import kotlinx.serialization.json.Json

/**
 * The one Json instance the analytics events and properties are encoded with.
 */
object JsonBuilders {
    @JvmField
    val json: Json = Json { ignoreUnknownKeys = true }
}
