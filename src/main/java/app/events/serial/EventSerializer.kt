/*
 * Adds session metadata and an encode-time timestamp to each event's serialized fields, producing
 * one flat JSON object.
 */
package app.events.serial

import java.time.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.jsonObject
import presenter.PresenterFactory

// Flattens the event's own properties into one object together with the session metadata,
// leaving out any "type" discriminator.
class EventSerializer<T : Any>(delegate: KSerializer<T>) : JsonTransformingSerializer<T>(delegate) {

    override fun transformSerialize(element: JsonElement): JsonElement {
        // Event fields are added last, so a key found in both maps, such as an event property
        // named timestamp, keeps the event's value. The element must be a JSON object, or
        // jsonObject throws.
        val wrapper = mapOf(
            "platform" to PresenterFactory.platform,
            "clientId" to PresenterFactory.clientId,
            "personId" to PresenterFactory.personId,
            "sessionId" to PresenterFactory.sessionId,
            "timestamp" to Instant.now().toString(),
        )
            .filterKeys { it != "type" }
            .mapValues { JsonPrimitive(it.value) }
            .plus(element.jsonObject.filterKeys { it != "type" })

        // Re-encoding through AppJson.json returns the same object tree.
        val wrapperJson = AppJson.json.encodeToJsonElement(JsonObject.serializer(), JsonObject(wrapper))

        return wrapperJson
    }
}
