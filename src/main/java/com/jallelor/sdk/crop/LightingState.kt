package com.jallelor.sdk.crop

/**
 * Closed set of lighting states: two singletons plus two classes carrying a value, so a `when`
 * over it can cover every case.
 */
internal sealed class LightingState {
    class ExposureLocked(private val exposureLocked: Boolean) : LightingState() {
        fun isExposureLocked(): Boolean {
            return exposureLocked
        }

        /**
         * Equal when both hold the same flag, so any two instances with the same lock state
         * compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return other is ExposureLocked && exposureLocked == other.exposureLocked
        }

        override fun hashCode(): Int {
            // Consistent with equals: true hashes to 1, false to 0.
            return if (exposureLocked) 1 else 0
        }

        override fun toString(): String {
            // Prints, for example, "SetExposureLocked(locked=true)".
            return "SetExposureLocked(locked=$exposureLocked)"
        }
    }

    object Idle : LightingState()
    object Active : LightingState()
    class LightingError(private val throwable: Throwable) : LightingState() {
        fun getThrowable(): Throwable {
            return throwable
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // Defers to the throwable's own equals, which Throwable inherits from Any as identity
            // unless a subclass overrides it.
            return other is LightingError && throwable == other.throwable
        }

        override fun hashCode(): Int {
            // Hash comes from the throwable, matching the equality above.
            return throwable.hashCode()
        }

        override fun toString(): String {
            return "LightingModelError(throwable=$throwable)"
        }
    }
}
