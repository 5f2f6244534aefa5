// R8 copies of library internals cut out of DateTimeParser (no public counterpart; not compiled; see README).

import app.common.AppUtils
import app.databinding.DatePattern
import app.databinding.DefaultTimeZoneName
import app.databinding.Failure
import app.databinding.OffsetPattern
import app.databinding.Result2
import app.databinding.Success
import app.databinding.TimeZoneName

import chunk.ChunkIterator
import codec.CodecHelper
import com.google.android.gms.internal.measurement.B3_2
import com.google.android.gms.internal.measurement.D3_2
import com.google.android.gms.internal.measurement.H3_2
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.internal.measurement.I3_2
import com.google.android.gms.internal.measurement.J3
import com.google.android.gms.internal.measurement.K3_2
import com.google.android.gms.internal.measurement.K4_2
import com.google.android.gms.internal.measurement.M4_2
import com.google.android.gms.internal.measurement.U3_2
import com.google.android.gms.internal.measurement.W3_2
import com.google.android.gms.internal.measurement.Z3_2
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.j3_2
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.gms.internal.measurement.l4_2
import com.google.android.gms.internal.measurement.m4_2
import com.google.android.gms.internal.measurement.n4_2
import com.google.android.gms.internal.measurement.o4_2
import com.google.android.gms.internal.measurement.x4_2
import com.google.android.gms.internal.measurement.z4_2

        return CodecHelper(1).createAdapter(configuration)
    }

    // This iterator never advances, so it yields no chunks.
    override fun next(): Boolean {
        return false

    // There is no current chunk, so both time accessors always throw.
    override fun startTime(): Long = throw NoSuchElementException()

    override fun endTime(): Long = throw NoSuchElementException()

        @JvmStatic
        fun parseTimestampWithPattern(
            header: String,
            timestampPattern: String
): Result2 {
            // flatten is applied because parseDateToNanos already returns a Result2, which would
            // otherwise end up wrapped inside a Success.
            return NotificationHelper.flatten(try
            { val u = Regex(
                timestampPattern + "(.*?)(" + OffsetPattern.instance.value() + ")"
            )
                val match = u.find(header, 0)

                // Groups 3, 5 and 7 are counted across the capture groups of both timestampPattern
                // and the offset pattern. If there is no match, the !! throws, and the catch turns
                // that into a Failure instead of an exception.
                val dateTimeString = match?.groups?.get(3)?.value!!
                val timezoneString = match?.groups?.get(5)?.value!!
                // Group 7 may be absent, so this can be null. In that case parseDateToNanos adds
                // no extra offset.
                val nanosecondsString = match?.groups?.get(7)?.value

                val timestampUTCwithOffsetInNanos = parseDateToNanos(
                    dateTimeString, timezoneString, nanosecondsString)
                Success( timestampUTCwithOffsetInNanos) }
            catch (t: Throwable) { Failure(t) })
        }
        @JvmStatic
        fun parseDateToNanos(
            pattern: String,
            timeZone: String,
            nanoseconds: String?
): Result2 {
            return try {
                val formatter = SimpleDateFormat(DatePattern.instance.value(), Locale.US)
                val z = try {
                    Success(TimeZone.getTimeZone(TimeZoneName.instance.value())) }
                catch (exception: Throwable) { Failure(exception) }
                // If the zone lookup fails, the formatter falls back to the default zone name.
                formatter.calendar.timeZone = AppUtils.getOrDefault(
                    z, TimeZone.getTimeZone(DefaultTimeZoneName.instance.value())) as TimeZone
                val timeUTC = formatter.parse(pattern)!!
                // The timeZone text must be a plain decimal integer. Anything else throws
                // NumberFormatException, and that becomes a Failure.
                val nanos = timeZone.toLong()
                val nanosOffset = nanoseconds?.let {
                    // An unparsable offset is dropped to 0 rather than failing the whole result.
                    AppUtils.getOrNull(parseUtcOffset(it)) as Long? } ?: 0L
                // Date.time is in milliseconds, so multiplying by 1_000_000 gives nanoseconds. For
                // example, 1_500 ms becomes 1_500_000_000 ns.
                Success( timeUTC.time * 1000000 + nanos + nanosOffset) }
            catch (t: Throwable) { Failure(t) }
        }
        // Parses an offset like "+0130" into nanoseconds; a '+' offset yields a negative value.
        @JvmStatic
        fun parseUtcOffset(utcOffset: String): Result2 {
            return try {
                // Any failed require throws IllegalArgumentException, which becomes a Failure. The
                // input must be exactly a sign followed by four digits.
                require(utcOffset.length == 5)
                require(utcOffset[0] in listOf('-', '+'))
                require(
                    utcOffset.slice(IntRange(1, 4)).all {
                        c: Char -> c.isDigit() })
                val hours = utcOffset.slice(IntRange(1, 2)).toLong()
                // Hours range over 0..23 and minutes over 0..59, so "+2400" and "+0060" are
                // rejected.
                require(hours in 0..23)
                val minutes = utcOffset.slice(IntRange(3, 4)).toLong()
                require(minutes in 0..59)
                // This flag is true only for '-', which keeps the offset positive. A '+' offset is
                // negated.
                val nanos = when (utcOffset[0]) {
                    '+' -> false
                    '-' -> true
                    else -> throw Exception()
                }
                // Worked example: "+0130" gives (1 * 60 + 30) * 60 * 1_000_000_000 =
                // 5_400_000_000_000 before the sign is applied.
                val nanosOffset = (hours * 60 + minutes) * 60 * 1_000_000_000
                Success(if (nanos) nanosOffset else -nanosOffset)
            } catch (t: Throwable) {
                Failure(t)
            }
        }


    // Returns the measurement flag value selected by flagId.
    override fun get(): Any? {
        // Every branch calls get() on a .b holder before reading its flag value. Any flagId not
        // listed here falls through to the else branch.
        return when (flagId) {
            8 -> {
                U3_2.b.get()
                W3_2.a.a() as Boolean
            }
            9 -> {
                j3_2.b.get()
                (l3_2.O.a() as Long).toInt()
            }
            10 -> {
                j3_2.b.get()
                l3_2.V.a() as String?
            }
            11 -> {
                j3_2.b.get()
                l3_2.v.a() as Long
            }
            12 -> {
                j3_2.b.get()
                l3_2.H.a() as Long
            }
            13 -> {
                j3_2.b.get()
                (l3_2.j.a() as Long).toInt()
            }
            14 -> {
                f4_2.b.get()
                (h4_2.c.a() as Long).toInt()
            }
            15 -> {
                j3_2.b.get()
                (l3_2.l.a() as Long).toInt()
            }
            16 -> {
                H3_2.b.get()
                J3.e.a() as Boolean
            }
            17 -> {
                j3_2.b.get()
                l3_2.u.a() as String?
            }
            18 -> {
                I3_2.b.get()
                K3_2.b.a() as Boolean
            }
            19 -> {
                K4_2.b.get()
                M4_2.a.a() as Boolean
            }
            20 -> {
                x4_2.b.get()
                z4_2.a.a() as Boolean
            }
            21 -> {
                m4_2.b.get()
                o4_2.a.a() as Boolean
            }
            22 -> {
                Z3_2.b.get()
                b4_2.a.a() as Boolean
            }
            23 -> {
                l4_2.b.get()
                n4_2.g.a() as Boolean
            }
            24 -> {
                l4_2.b.get()
                n4_2.d.a() as Boolean
            }
            else -> {
                B3_2.b.get()
                D3_2.a.a() as Boolean
            }
        }
    }
