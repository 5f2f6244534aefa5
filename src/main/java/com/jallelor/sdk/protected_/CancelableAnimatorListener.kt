/*
 * Coordinates a holder's ValueAnimator with animation start and cancel events. On start, the
 * listener runs the adapter's default behaviour and cancels whatever ValueAnimator the holder
 * reports. On cancel, it obtains a ValueAnimator from a holder call given the holder and the
 * shared startValue. It passes that animator to a second holder call, then starts whatever
 * ValueAnimator the holder reports next. Both callbacks pack [self, animator] and go through the
 * static dispatch, which picks handleStart or handleCancel from the key triple. Each handler
 * updates two counters that every instance shares.
 */
package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import com.jallelor.sdk.protected_.AnimatedView.AnimationHolder
import kotlin.jvm.internal.Ref

/**
 * startValue is a Ref.FloatRef box, so writes made elsewhere through the same box are seen when a
 * cancel event reads it.
 */
class CancelableAnimatorListener(
    private var holder: AnimationHolder,
    private var startValue: Ref.FloatRef
) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animator: Animator) {
        dispatch(arrayOf<Any?>(this, animator), 1105790512, -1105790511, System.identityHashCode(this))
    }

    override fun onAnimationStart(animator: Animator) {
        dispatch(arrayOf<Any?>(this, animator), 586620991, -586620991, System.identityHashCode(this))
    }

    /**
     * The static handlers cannot call super, so this wrapper gives handleStart access to the
     * adapter's onAnimationStart.
     */
    private fun superOnAnimationStart(animator: Animator) {
        super.onAnimationStart(animator)
    }

    companion object {
        // Opaque counters that only steer the obfuscated branches.
        private var opaqueSeed = 1
        private var opaqueState = 0

        private fun handleStart(args: Array<Any?>): Any? {
            val holderArgs = arrayOfNulls<Any>(1)
            val self = args[0] as CancelableAnimatorListener
            val animator = args[1] as Animator
            val state = opaqueState
            opaqueSeed = (((state or 0x5d) shl 1) - (state xor 0x5d)) % 128
            // The adapter's default start behaviour runs before the holder's animator is touched.
            self.superOnAnimationStart(animator)
            holderArgs[0] = self.holder
            // This key triple asks the holder for its current ValueAnimator; a null result means
            // no cancel takes place.
            val running = AnimationHolder.dispatch(holderArgs, 827830760, -827830748,
                    System.currentTimeMillis().toInt()) as ValueAnimator?
            if (running != null) {
                val current = opaqueState
                val common = current and 0x63
                val diff = (current or 0x63) and common.inv()
                val twice = common shl 1
                // step equals current + 0x63 through the xor/and identity, and its parity chooses
                // between the two cancel paths.
                val step = (diff and twice) + (diff or twice)
                opaqueSeed = step % 128
                if (step % 2 == 0) {
                    running.cancel()
                    throw NullPointerException()
                }
                running.cancel()
            }
            val seed = opaqueSeed
            // (seed xor 5) + ((seed and 5) shl 1) is seed + 5 mod 128.
            opaqueState = ((seed xor 5) + ((seed and 5) shl 1)) % 128
            return null
        }

        /**
         * The order matters: an animator is obtained from startValue, handed to the holder, and
         * only then is the holder's current animator looked up and started.
         */
        private fun handleCancel(args: Array<Any?>): Any? {
            val holderArgs = arrayOfNulls<Any>(1)
            val applyArgs = arrayOfNulls<Any>(2)
            val createArgs = arrayOfNulls<Any>(2)
            val self = args[0] as CancelableAnimatorListener
            val animator = args[1] as Animator
            val state = opaqueState
            val common = state and 0x7d
            val either = state or 0x7d
            // common is a subset of either, so the sum is common + either, which is state + 0x7d.
            opaqueSeed = ((common and either) + (either or common)) % 128
            val holder = self.holder
            createArgs[0] = holder
            // element is read at cancel time, so the animator is built from the box's value at
            // that moment.
            createArgs[1] = self.startValue.element
            // applyArgs pairs the holder with the animator from the create call, which may be
            // null, for the next holder operation.
            applyArgs[0] = holder
            applyArgs[1] = AnimationHolder.dispatch(createArgs, -1987917358, 1987917363,
                    System.currentTimeMillis().toInt()) as ValueAnimator?
            AnimationHolder.dispatch(applyArgs, -1422385766, 1422385769, System.currentTimeMillis().toInt())
            holderArgs[0] = self.holder
            // This uses the same key triple as the lookup in handleStart. A null result skips
            // start().
            val next = AnimationHolder.dispatch(holderArgs, 827830760, -827830748,
                    System.currentTimeMillis().toInt()) as ValueAnimator?
            if (next != null) {
                val seed = opaqueSeed
                opaqueState = ((seed and 0x5b) + (seed or 0x5b)) % 128
                next.start()
                val laterSeed = opaqueSeed
                // (laterSeed xor 0x59) + ((laterSeed and 0x59) shl 1) is laterSeed + 0x59 mod 128.
                opaqueState = ((laterSeed xor 0x59) + ((laterSeed and 0x59) shl 1)) % 128
            }
            val finalSeed = opaqueSeed
            val finalCommon = finalSeed and 0x29
            val step = ((finalSeed or 0x29) and finalCommon.inv()) + (finalCommon shl 1)
            opaqueState = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        // Routes to a handler picked by the key arguments.
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, check: Int, noise: Int): Any? {
            // The selector mixes key, check and noise bitwise with weights 449, -1347 and -448.
            // Only a result of exactly 1 reaches handleCancel, and every other value reaches
            // handleStart.
            val masked = (key.inv() or check).inv()
            val notCheck = check.inv()
            val selector = ((key or (notCheck or noise.inv())).inv() or masked) * 449 +
                    (masked * -1347 + (((notCheck or key or noise).inv() or masked) * 449 + (check * -448 + key * 450)))
            return if (selector != 1) handleStart(args) else handleCancel(args)
        }
    }
}
