/*
 * Turns a tracking event into a JSON string. The class's configured serializer encodes the whole
 * object, then toJson replaces three entries with hand-built values and encodes the merged object
 * again. typeSerializers reuses CafIdentifyEvent's array instead of holding its own.
 */
package analytics.events

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import model.properties.FrameScope
import model.enums.CafEvent
import model.enums.CafEventType
import serialization.JsonBuilders

@Serializable(with = CafTrackEventSerializer::class)
data class CafTrackEvent(
    val personId: String,
    val event: CafEvent,
    val eventType: CafEventType,
    val properties: FrameScope,
) {
    fun toJson(): String {
        val baseElement = JsonBuilders.json.encodeToJsonElement(CafTrackEvent.serializer(), this).jsonObject
        // LinkedHashMap keeps the encoded key order, so overwritten keys stay where they were and
        // only their values change.
        val map = LinkedHashMap(baseElement)
        map["properties"] = properties.toJsonElement()
        map["event"] = JsonPrimitive(event.value)
        map["eventType"] = JsonPrimitive(eventType.name.lowercase())
        return JsonBuilders.json.encodeToString(JsonObject.serializer(), JsonObject(map))
    }

    companion object {
        // The same element serializers as the other two event classes.
        val typeSerializers: Array<KSerializer<*>?> = CafIdentifyEvent.typeSerializers
    }
}
