/*
 * Holds one Instant. now reads the system clock, and toString gives Instant's UTC text, which ends
 * in Z.
 */
package app.datetime

import java.time.Instant

/**
 * A point in time; its string form is the ISO-8601 instant.
 */
class InstantWrapper(val instant: Instant) {
    override fun toString(): String = instant.toString()

    companion object {
        @JvmStatic
        fun now(): InstantWrapper = InstantWrapper(Instant.now())
    }
}
