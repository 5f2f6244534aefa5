/*
 * Restarts a holder's animator after an animation ends, unless the holder reports that it is done.
 * onAnimationEnd packs itself and the animator into an array and reaches handleEnd through
 * dispatch. handleEnd asks the holder for a Boolean and returns early when it is true. Otherwise
 * it fetches an Animator from the holder, starts it and makes one more holder call. The two
 * companion counters are shared by all instances, and their parity picks between two branches that
 * each make the Boolean query.
 */
package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import util.RxUtils
import com.jallelor.sdk.protected_.AnimatedView.AnimationHolder

class AnimationRestarter(private var holder: AnimationHolder) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
        dispatch(arrayOf<Any?>(this, animator), -59899680, 59899680, System.identityHashCode(this))
    }

    companion object {
        // Opaque counters that only steer the obfuscated branches.
        private var opaqueSeed = 1
        private var opaqueState = 0

        /**
         * Reads the receiver and animator back out of the packed array, and relies on the fixed
         * [self, animator] order set by onAnimationEnd.
         */
        private fun handleEnd(args: Array<Any?>): Any? {
            val self = args[0] as AnimationRestarter
            val animator = args[1] as Animator
            val state = opaqueState
            val step = (state and 0x27) + (state or 0x27)
            opaqueSeed = step % 128
            // step equals state + 0x27, so with the initial state 0 it is 39, which is odd, and
            // the else branch runs.
            if (step % 2 == 0) {
                val finished = AnimationHolder.dispatch(arrayOf<Any?>(self.holder), -2145410477, 2145410479,
                        System.currentTimeMillis().toInt()) as Boolean
                val trap = 27 / 0
                if (finished) {
                    val current = opaqueState
                    opaqueSeed = (((current or 0x43) shl 1) - (current xor 0x43)) % 128
                    return null
                }
            } else {
                if (AnimationHolder.dispatch(arrayOf<Any?>(self.holder), -2145410477, 2145410479,
                                System.currentTimeMillis().toInt()) as Boolean) {
                    val current = opaqueState
                    opaqueSeed = (((current or 0x43) shl 1) - (current xor 0x43)) % 128
                    return null
                }
            }
            // This point is reached only when the holder's Boolean query returned false.
            val seed = opaqueSeed
            opaqueState = RxUtils.combineMod((seed or 0x28) shl 1, seed xor 0x28, 1, 128)
            (AnimationHolder.dispatch(arrayOf<Any?>(self.holder), 1522218881, -1522218864,
                    System.currentTimeMillis().toInt()) as Animator).start()
            // Runs after start(); this key triple selects a further holder operation whose result
            // is ignored.
            AnimationHolder.dispatch(arrayOf<Any?>(self.holder), -285895759, 285895760, System.currentTimeMillis().toInt())
            val current = opaqueState
            val flipped = current xor 0x61
            // -(-x) is x, so carry is twice the shared bits and the next line yields current +
            // 0x61.
            val carry = -(-((current and 0x61) shl 1))
            opaqueSeed = ((flipped and carry) + (carry or flipped)) % 128
            val last = opaqueState
            // This overwrites the value from the lines above with last + 0x43 mod 128, the same
            // update the early-return paths make.
            opaqueSeed = (((last or 0x43) shl 1) - (last xor 0x43)) % 128
            return null
        }

        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, check: Int, noise: Int): Any? {
            // key, check and noise are ignored here, so every call reaches handleEnd.
            return handleEnd(args)
        }
    }
}
