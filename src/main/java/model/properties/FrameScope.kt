/*
 * Sealed contract, so implementers must sit in this module and package; each supplies its own JSON
 * conversion.
 */
package model.properties

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
sealed interface FrameScope {
    fun toJsonElement(): JsonElement
}
