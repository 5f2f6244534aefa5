package app.serialization.util

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/**
 * Returns this unchanged when it is already nullable, so the wrapper is never applied twice.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KSerializer<T>.asNullable(): KSerializer<T?> =
    when {
        descriptor.isNullable -> this as KSerializer<T?>
        else -> nullable
    }

/**
 * Touches the string serializer holder so that it gets initialized.
 */
fun String.Companion.warmUpCompanion() {
    String.serializer()
}
