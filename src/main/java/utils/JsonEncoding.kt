/*
 * Offers one encoder that takes an explicit serializer and a reified shortcut that looks the
 * serializer up.
 */
package utils

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer
import serialization.JsonBuilders

/**
 * Encodes an event properties object to a JSON element with the shared [JsonBuilders.json] settings.
 */
fun <T> encodeToJson(serializer: SerializationStrategy<T>, value: T): JsonElement =
    JsonBuilders.json.encodeToJsonElement(serializer, value)

/**
 * serializer<T>() is resolved at each call site and throws SerializationException when T has no
 * serializer.
 */
inline fun <reified T> encodeToJson(value: T): JsonElement = encodeToJson(serializer<T>(), value)
