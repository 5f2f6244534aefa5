package app.serialization.util

import app.serialization.NullableSerializer
import app.serialization.StringSerializerHolder
import app.tasks.Serializer
import kotlin.jvm.internal.StringCompanionObject

/**
 * Returns this unchanged when it is already nullable, so the wrapper is never applied twice.
 */
fun Serializer.asNullable(): Serializer =
    when {
        descriptor.isNullable -> this
        else -> NullableSerializer(this)
    }

/**
 * Touches the string serializer holder so that it gets initialized.
 */
fun StringCompanionObject.warmUpCompanion() {
    StringSerializerHolder
}
