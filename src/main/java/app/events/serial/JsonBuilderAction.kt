/*
 * Configures Json builders to ignore unknown keys and to resolve event property subtypes through
 * AppJson.module.
 */
package app.events.serial

import kotlinx.serialization.json.JsonBuilder

class JsonBuilderAction : Function1<JsonBuilder, Unit> {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.serializersModule = AppJson.module
    }

    companion object {
        val instance = JsonBuilderAction()
    }
}
