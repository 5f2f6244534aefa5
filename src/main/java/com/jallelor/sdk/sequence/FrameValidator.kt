/*
 * Sets up a validation stage on DispatchBase whose token is the Int GlUtils.dispatch returns for
 * the crop vertex and composed-lite fragment resources. isReady and onInvalidate both call the
 * companion dispatch, which picks its branch from a + b: isReady's keys sum to 1 and reach
 * resultTrue, onInvalidate's sum to 0 and reach runCheck. runCheck runs onStop and onSync, and on
 * an unstarted instance also onFlush, onReset and onDestroy, then sets started from a counter's
 * parity. The companion counters are shared by all instances, and parity checks on them can throw.
 */
package com.jallelor.sdk.sequence

import android.content.Context
import com.jallelor.sdk.R
import com.jallelor.sdk.framebuffer.GlUtils
import com.jallelor.sdk.overlay.CaptureConfig
import com.jallelor.sdk.sequence.DispatchBase

internal class FrameValidator(context: Context, captureConfig: CaptureConfig) : DispatchBase(captureConfig) {
    private var started = false

    final override fun isReady(): Boolean =
        dispatch(arrayOf<Any?>(this), 874964565, -874964564, System.identityHashCode(this)) as Boolean

    init {
        this.token = GlUtils.dispatch(
            arrayOf<Any?>(
                context, R.raw.vertex_crop, R.raw.fragment_composed_lite
            ), -1511034375, 1511034377, R.raw.vertex_crop
        ) as Int
    }

    final override fun onInvalidate() {
        dispatch(arrayOf<Any?>(this), -963835383, 963835383, System.identityHashCode(this))
    }

    companion object {
        // The key arithmetic selects the operation to run
        fun dispatch(os: Array<Any?>, a: Int, b: Int, c: Int): Any? {
            val notC = c.inv()
            // Checked bit by bit, the masked terms sum to a's bit plus b's bit for any c, so
            // selector equals a + b.
            val selector = (a or (b.inv() or notC).inv()) * 160 +
                (((notC or a).inv() or (a or b).inv()) * -160 +
                    ((a.inv() or b) * 160 + (b * -159 + a * -159)))
            return if (selector != 1) runCheck(os) else resultTrue(os)
        }

        private var sequence = 1
        private var sequenceSlot: Int = 0

        private fun resultTrue(os: Array<Any?>): Any? {
            @Suppress("UNUSED_VARIABLE")
            val validator = os[0] as FrameValidator
            val current: Int = sequence
            val xored = current xor 0x19
            // Reduces to sequence + 25; from the initial sequence 1 it is 26, even, so isReady
            // returns true.
            val next = ((((current and 0x19) or xored) shl 1) - (-xored).inv()) - 1
            sequenceSlot = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return true
        }

        private fun runCheck(os: Array<Any?>): Any? {
            val validator = os[0] as FrameValidator
            val current: Int = sequenceSlot
            val common = current and 0x35
            val carry = ((current xor 0x35) or common) shl 1
            val diff = -((current or 0x35) and common.inv())
            // Reduces to sequenceSlot + 0x35; from the initial slot 0 it is 53, odd, selecting the
            // else branch.
            val next = (carry and diff) + (diff or carry)
            sequence = next % 128
            val alreadyStarted: Boolean
            if (next % 2 == 0) {
                validator.onStop()
                validator.onSync()
                alreadyStarted = validator.started
                // Always throws ArithmeticException
                @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                val trap = 34 / 0
            } else {
                validator.onStop()
                validator.onSync()
                alreadyStarted = validator.started
            }

            if (!alreadyStarted) {
                val slot: Int = sequenceSlot
                // Reduces to sequenceSlot + 17; with slot 0 the step is 17, odd, so started
                // becomes true, whereas an even step leaves it false and the teardown hooks run
                // again next call.
                val step = -2 - ((((slot or 0x12) shl 1) - (slot xor 0x12))).inv()
                sequence = step % 128
                if (step % 2 == 0) {
                    validator.onFlush()
                    validator.onReset()
                    validator.onDestroy()
                    validator.started = false
                } else {
                    validator.onFlush()
                    validator.onReset()
                    validator.onDestroy()
                    validator.started = true
                }
            }

            // After a first call sequence is 17, so last is 88, even, and null is returned.
            val last: Int = sequence + 71
            sequenceSlot = last % 128
            if (last % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }
    }
}
