/*
 * Sets up a frame-processing stage on DispatchBase whose token is the Int that GlUtils.dispatch
 * returns for the default vertex and blur fragment resources. onInvalidate leads to runStart: the
 * first successful call hands token to a BezierCurve, runs onStart, onClose and onCreate and marks
 * the instance started, while later calls run onRefresh, onPause and onBind. The companion
 * counters sequence and sequenceSlot are shared by every instance and decide by parity whether a
 * call throws.
 */
package com.jallelor.sdk.sequence

import android.content.Context
import com.jallelor.sdk.R
import com.jallelor.sdk.framebuffer.GlUtils
import com.jallelor.sdk.overlay.BezierCurve
import com.jallelor.sdk.overlay.CaptureConfig
import com.jallelor.sdk.sequence.DispatchBase

internal class FrameProcessor(context: Context, captureConfig: CaptureConfig) : DispatchBase(captureConfig) {
    private var started = false
    private val stateHolder = BezierCurve()

    init {
        this.token = GlUtils.dispatch(
            arrayOf<Any?>(
                context, R.raw.vertex_default, R.raw.fragment_blur_with_hoval
            ), -1511034375, 1511034377, R.raw.vertex_default
        ) as Int
    }

    final override fun onInvalidate() {
        dispatch(arrayOf<Any?>(this), 241940726, -241940726, System.identityHashCode(this))
    }

    companion object {
        fun dispatch(os: Array<Any?>, a: Int, b: Int, c: Int): Any? {
            // The keys are ignored; every call runs runStart.
            return runStart(os)
        }

        private var sequence = 1
        private var sequenceSlot: Int = 0

        init {
            // With sequence 1 this gives 102, even, so class initialisation sets sequenceSlot to
            // 102 without throwing.
            val next: Int = sequence + 101
            sequenceSlot = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }

        private fun runStart(os: Array<Any?>): Any? {
            val processor = os[0] as FrameProcessor
            val current: Int = sequence
            val common = current and 0x5d
            // Reduces to sequence + 0x5d; from sequence 1 that is 94, even, so the else branch is
            // taken.
            val next = common + ((current xor 0x5d) or common)
            sequenceSlot = next % 128
            val alreadyStarted: Boolean
            if (next % 2 != 0) {
                alreadyStarted = processor.started
                // Always throws ArithmeticException
                @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                val trap = 28 / 0
            } else {
                alreadyStarted = processor.started
            }

            if (!alreadyStarted) {
                val program = processor.token
                processor.stateHolder.process(program)
                processor.onStart()
                processor.onClose()
                processor.onCreate()
                // started is set only after the three hooks return, so if one throws the instance
                // stays unstarted and the next call repeats setup.
                processor.started = true
                val slot = sequenceSlot
                val slotCommon = slot and 0xd
                val carry = ((slot xor 0xd) or slotCommon) shl 1
                val diff = -((slot or 0xd) and slotCommon.inv())
                // Reduces to (sequenceSlot + 13) % 128, e.g. 94 becomes 107.
                sequence = ((carry and diff) + (diff or carry)) % 128
                return null
            }

            processor.onRefresh()
            processor.onPause()
            processor.onBind()
            val counter = sequence
            val counterCommon = counter and 0x21
            val xored = (counter or 0x21) and counterCommon.inv()
            val doubled = -(-(counterCommon shl 1))
            // sum is sequence + 0x21; with 107 it is 140, leaving sequenceSlot 12 and no
            // exception, and since sequence is not changed here, repeated calls recompute the same
            // values.
            val sum = (xored and doubled) + (xored or doubled)
            sequenceSlot = sum % 128
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }
    }
}
