/*
 * Holds one JalleLorSession and one JalleLorUIState, with data-class-style destructuring, copy,
 * equality, hashing and text. Every member also updates two counters kept in the companion object.
 * Those counters are shared by all instances, so each result's path depends on the order of calls
 * across the whole process. Several members test the parity of a counter sum and throw when the
 * sum has the other parity.
 */
package com.jallelor.sdk


class JalleLorSessionUIState(session: JalleLorSession, state: JalleLorUIState) {
    private val sessionValue: JalleLorSession = session
    private val stateValue: JalleLorUIState = state

    val session: JalleLorSession
        get() {
            // From the starting pkgIndex 0, next is 103 and stepIndex becomes 103. That sum is
            // odd, so the getter returns; an even sum reaches the division by zero first.
            val next: Int = pkgIndex + 103
            stepIndex = next % 128
            val value: JalleLorSession = sessionValue
            if (next % 2 == 0) {
                val trap: Int = 34 / 0
            }
            return value
        }

    val state: JalleLorUIState
        get() {
            // From the starting stepIndex 1, pkgIndex becomes 22, then stepIndex becomes (22 +
            // 121) % 128 = 15; this getter has no throwing branch.
            val next: Int = (stepIndex + 21) % 128
            pkgIndex = next
            val value: JalleLorUIState = stateValue
            stepIndex = (next + 121) % 128
            return value
        }

    operator fun component1(): JalleLorSession {
        stepIndex = (pkgIndex + 11) % 128
        val value: JalleLorSession = sessionValue
        // Both identity hash results are discarded; only the counter step above has an effect.
        System.identityHashCode(this)
        System.identityHashCode(this)
        return value
    }

    operator fun component2(): JalleLorUIState {
        // pkgIndex 0 gives 123, which is odd, so stepIndex becomes 123 and the state is returned;
        // pkgIndex 1 gives 124 and throws.
        val next: Int = pkgIndex + 123
        stepIndex = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return stateValue
    }

    fun copy(
        session: JalleLorSession = defaultCopySession(),
        state: JalleLorUIState = defaultCopyState()
    ): JalleLorSessionUIState {
        // An omitted argument's default helper runs before this body, so it steps the counters and
        // may throw before any copy exists.
        val copied = JalleLorSessionUIState(session, state)
        val index: Int = pkgIndex
        val masked: Int = index and 0x11
        // The bit arithmetic equals pkgIndex + 17 (xor plus twice the and), so pkgIndex 0 gives
        // stepIndex 17.
        stepIndex = (((index or 0x11) and masked.inv()) - ((masked shl 1).inv()) - 1) % 128
        return copied
    }

    // Default for copy(); steps the counters like the other accessors.
    private fun defaultCopySession(): JalleLorSession {
        val next: Int = pkgIndex + 27
        stepIndex = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return sessionValue
    }

    // Default for copy(); steps the counters like the other accessors.
    private fun defaultCopyState(): JalleLorUIState {
        val index: Int = pkgIndex
        val next: Int = index + 17
        stepIndex = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        val value: JalleLorUIState = stateValue
        stepIndex = (index + 109) % 128
        return value
    }

    override fun equals(other: Any?): Boolean {
        val index: Int = stepIndex
        val shifted: Int = (index + 0x3d) % 128
        pkgIndex = shifted
        if (this === other) {
            // Equals shifted + 117, modulo 128.
            stepIndex = ((shifted xor 0x75) - (((shifted and 0x75) shl 1).inv()) - 1) % 128
            return true
        }
        if (other !is com.jallelor.sdk.JalleLorSessionUIState) {
            // Equals index + 97, taken from the stepIndex read at entry, not from shifted.
            pkgIndex = ((index and 0x61) - ((index or 0x61).inv()) - 1) % 128
            return false
        }
        val that: com.jallelor.sdk.JalleLorSessionUIState = other as com.jallelor.sdk.JalleLorSessionUIState
        // Session is compared before state; only the state-mismatch branch can throw.
        return if (this.sessionValue != that.sessionValue) {
            val current: Int = pkgIndex
            val masked: Int = current and 0x4f
            // Equals pkgIndex + 79, modulo 128.
            stepIndex = (masked - (((current xor 0x4f) or masked).inv()) - 1) % 128
            false
        } else if (this.stateValue != that.stateValue) {
            val next: Int = pkgIndex + 85
            stepIndex = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            false
        } else {
            val current: Int = pkgIndex
            // Equals pkgIndex + 35, modulo 128.
            stepIndex = ((current and 0x24) + (current or 0x24) + (-1)) % 128
            true
        }
    }


    override fun hashCode(): Int {
        val index: Int = stepIndex
        // Equals stepIndex + 25, modulo 128.
        pkgIndex = ((index xor 0x19) - (((index and 0x19) shl 1).inv()) - 1) % 128
        // Swapping session and state changes this sum, because only the session hash is multiplied
        // by 31.
        val result: Int = 31 * this.sessionValue.hashCode() + this.stateValue.hashCode()
        val current: Int = stepIndex
        // From stepIndex 1, next is 70, which is even, so the method returns; an odd sum reaches
        // the division by zero.
        val next: Int = current + 69
        pkgIndex = next % 128
        if (next % 2 != 0) {
            val trap: Int = 10 / 0
        }
        return result
    }


    override fun toString(): String {
        // Produces text like "JalleLorSessionUIState(session=..., state=...)", using each value's
        // own toString.
        val sb: StringBuilder = StringBuilder("JalleLorSessionUIState").append('(').append("session=").append(this.sessionValue).append(", state=").append(this.stateValue).append(')')
        val str: String = sb.toString()
        val index: Int = pkgIndex
        stepIndex = (index + 9) % 128
        return str
    }


    companion object {
        // Counters stepped by every member; their parity guards the checks above.
        private var pkgIndex: Int
        /**
         * One pair for the class, not one per instance.
         */
        private var stepIndex: Int

        /**
         * These starting values are the ones the worked numbers above begin from.
         */
        init {
            stepIndex = 1
            pkgIndex = 0
        }

    }
}
