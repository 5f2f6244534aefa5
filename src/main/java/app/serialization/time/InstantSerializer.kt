/*
 * Converts InstantWrapper values to and from strings for kotlinx.serialization. Output is the
 * value's toString, and input is parsed as an offset date-time after padding a minutes-less
 * offset; parse failures surface as InstantParseException.
 */
package app.serialization.time

import app.datetime.InstantParseException
import app.datetime.InstantWrapper
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.KSerializer
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException

/**
 * A [KSerializer] implementation that serializes and deserializes a [InstantWrapper] instance.
 */
object InstantSerializer : KSerializer<InstantWrapper> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Instant", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: InstantWrapper) {
        encoder.encodeString(value.toString())
    }

    override fun deserialize(decoder: Decoder): InstantWrapper {
        val instant: String = decoder.decodeString()

        return try {
            var parsedInstant = instant
            // The sign search is limited to text after the 'T' or 't' separator, so hyphens in the
            // date part are ignored. Without a separator, the input is parsed unchanged.
            val hourSeparatorPosition = instant.indexOf('T', ignoreCase = true)
            if (hourSeparatorPosition != -1) {
                // An offset given without minutes (e.g. "+03") gets ":00" appended
                val timeZoneSignPosition = instant.indexOfLast { it == '+' || it == '-' }.takeIf { it >= hourSeparatorPosition } ?: -1
                // Example: an input ending in "T10:00+03" has no ':' after the '+', so it becomes
                // "T10:00+03:00". One ending in "+03:00" or "Z" is left untouched.
                if (timeZoneSignPosition != -1 && instant.indexOf(':', timeZoneSignPosition) == -1) {
                    parsedInstant = "$instant:00"
                }
            }

            InstantWrapper(OffsetDateTime.parse(parsedInstant).toInstant())
        } catch (exception: DateTimeParseException) {
            throw InstantParseException(exception)
        }
    }
}
