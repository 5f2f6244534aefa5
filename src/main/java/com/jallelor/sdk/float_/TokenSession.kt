/*
 * Holds a session's token and state plus a UUID generated per instance, and on construction
 * publishes a JalleLorSessionState event for itself through the Timer2 that
 * SessionFactory.dispatch returns. Every property getter and cancel() pass the instance to the
 * companion dispatch with a key pair, and dispatch runs the branch numbered a + b. Each branch
 * also advances the companion counters stateCounter and stateSlot, shared by all sessions and kept
 * below 128. Some branches throw NullPointerException when the advanced value has the wrong
 * parity, so a call's outcome depends on the calls made before it.
 */
package com.jallelor.sdk.float_

import com.jallelor.sdk.JalleLorSession
import com.jallelor.sdk.JalleLorSessionState
import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.SessionFactory
import java.util.UUID
import timer.DelayTimer
import timer.Timer2

internal class TokenSession(token: String, state: JalleLorState) : JalleLorSession {
    private var active = false
    private val sessionToken: String
    private val sessionState: JalleLorState
    private val sessionUuid: UUID

    /**
     * Keys sum to 1, so dispatch returns sessionState directly.
     */
    final override val state: JalleLorState
        get() = dispatch(arrayOf<Any?>(this), -1447998490, 1447998491, System.identityHashCode(this)) as JalleLorState
    /**
     * Keys sum to 0, which no numbered branch matches, so readToken handles it.
     */
    final override val token: String
        get() = dispatch(arrayOf<Any?>(this), 841600847, -841600847, System.identityHashCode(this)) as String
    /**
     * Keys sum to 4, selecting readUuid.
     */
    final override val uuid: UUID
        get() = dispatch(arrayOf<Any?>(this), 2134026466, -2134026462, System.identityHashCode(this)) as UUID
    /**
     * Keys sum to 2, selecting readActive, which returns the active flag.
     */
    final override val isActive: Boolean
        get() = dispatch(arrayOf<Any?>(this), 1765273427, -1765273425, System.identityHashCode(this)) as Boolean

    init {
        this.sessionToken = token
        this.sessionState = state
        // A new random UUID per instance, so two sessions built with the same token still differ
        // in uuid.
        this.sessionUuid = UUID.randomUUID()
        val timer: Timer2 = SessionFactory.dispatch(arrayOf<Any?>(), 1719354871, -1719354869, System.currentTimeMillis().toInt()) as Timer2
        // The state is read through dispatch rather than the field, so constructing a session
        // already advances the shared counters once.
        val stateEvent = JalleLorSessionState(
            this,
            dispatch(arrayOf<Any?>(this), -1447998490, 1447998491, System.identityHashCode(this)) as JalleLorState
        )
        (timer as DelayTimer).publish(stateEvent)
    }

    /**
     * Keys sum to 3, selecting the branch that only advances stateCounter and returns null.
     */
    final override fun cancel() {
        dispatch(arrayOf<Any?>(this), -1303392387, 1303392390, System.identityHashCode(this))
    }

    companion object {
        private var stateCounter = 1
        private var stateSlot: Int = 0

        // The key arithmetic selects the operation to run
        fun dispatch(os: Array<Any?>, a: Int, b: Int, c: Int): Any? {
            val notA = a.inv()
            val notB = b.inv()
            val notC = c.inv()
            // Checked bit by bit, the three masked groups add up to exactly a's bit plus b's bit
            // whatever c holds, so selector equals a + b and c has no effect; e.g. -1447998490 +
            // 1447998491 gives 1.
            val selector = (((a or notB or c).inv() or (b or (notA or notC)).inv()) * 210 +
                (((notB or notC).inv() or (notA or c).inv()) * 210 +
                    ((notA or notB).inv() * 210 + (b * -209 + a * -209))))
            return when (selector) {
                1 -> {
                    val session = os[0] as TokenSession
                    val slot: Int = stateSlot
                    stateCounter = (slot + 93) % 128
                    val currentState = session.sessionState
                    val common = slot and 0x4b
                    // (slot and m) + (slot or m) equals slot + m, so this sets stateCounter to
                    // (stateSlot + 75) % 128, e.g. 75 from slot 0.
                    stateCounter = (common + ((slot xor 0x4b) or common)) % 128
                    currentState
                }
                2 -> readActive(os)
                3 -> {
                    @Suppress("UNUSED_VARIABLE")
                    val session = os[0] as TokenSession
                    val slot: Int = stateSlot
                    val common = slot and 0x7b
                    // The shifts and negations reduce to slot + 0x7b, so stateCounter becomes
                    // (stateSlot + 123) % 128.
                    stateCounter = ((((slot xor 0x7b) or common) shl 1) - ((-((slot or 0x7b) and common.inv())).inv()) - 1) % 128
                    null
                }
                4 -> readUuid(os)
                else -> readToken(os)
            }
        }

        private fun readToken(os: Array<Any?>): Any? {
            val session = os[0] as TokenSession
            val counter: Int = stateCounter
            val common = counter and 0x23
            val carry = ((counter xor 0x23) or common) shl 1
            val diff = -(common.inv() and (counter or 0x23))
            // carry + diff reduces to counter + 0x23, the same sum recomputed below; from the
            // initial stateCounter 1 it is 36, even, so the token is returned.
            stateSlot = ((carry and diff) + (carry or diff)) % 128
            val token = session.sessionToken
            val next = (counter xor 0x23) + ((counter and 0x23) shl 1)
            stateSlot = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return token
        }

        private fun readActive(os: Array<Any?>): Any? {
            val session = os[0] as TokenSession
            val next: Int = stateSlot + 23
            stateCounter = next % 128
            // next is stateSlot + 23, and an even value throws; from the initial stateSlot 0 it is
            // 23, odd, so the flag is returned.
            val parity = next % 2
            val active = session.active
            if (parity == 0) {
                throw NullPointerException()
            }
            return active
        }

        private fun readUuid(os: Array<Any?>): Any? {
            val session = os[0] as TokenSession
            val counter: Int = stateCounter
            val common = counter and 0x5b
            val carry = ((counter xor 0x5b) or common) shl 1
            val diff = -((counter or 0x5b) and common.inv())
            // sum reduces to counter + 0x5b; from the initial stateCounter 1 it is 92, even, so no
            // exception is thrown.
            val sum = (carry xor diff) + ((diff and carry) shl 1)
            val slot = sum % 128
            stateSlot = slot
            val parity = sum % 2
            val uuid = session.sessionUuid
            if (parity != 0) {
                throw NullPointerException()
            }
            // Reduces to slot + 0x37, so stateCounter becomes (stateSlot + 55) % 128.
            stateCounter = (((slot and 0x37.inv()) or (slot.inv() and 0x37)) - (((slot and 0x37) shl 1).inv()) - 1) % 128
            return uuid
        }
    }
}
