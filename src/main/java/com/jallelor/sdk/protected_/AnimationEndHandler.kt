/*
 * Listens for the end of an animation and forwards the held view to AnimatedView.dispatch with a
 * fixed key triple, so the view's own end handling runs. onAnimationEnd and the static dispatch
 * share one path, which also advances two companion counters that every instance shares.
 */
package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndHandler(private var view: AnimatedView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
        dispatch(arrayOf<Any?>(this, animator), -310727913, 310727913, System.identityHashCode(this))
    }

    companion object {
        // Opaque counters that only steer the obfuscated branches.
        private var opaqueSeed = 1
        private var opaqueState = 0

        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, check: Int, noise: Int): Any? {
            val viewArgs = arrayOfNulls<Any>(1)
            val self = args[0] as AnimationEndHandler
            val animator = args[1] as Animator
            val seed = opaqueSeed
            // (seed and 0x29) + (seed or 0x29) equals seed + 0x29, so from the initial seed 1 the
            // state becomes 42.
            opaqueState = ((seed and 0x29) + (seed or 0x29)) % 128
            viewArgs[0] = self.view
            AnimatedView.dispatch(viewArgs, -613642243, 613642278, System.currentTimeMillis().toInt())
            val state = opaqueState
            val common = state and 0x1d
            val diff = (state or 0x1d) and common.inv()
            val twice = common shl 1
            // The combination of xor-part and doubled and-part equals state + 0x1d, so a state of
            // 42 gives 71.
            opaqueSeed = (((diff or twice) shl 1) - (diff xor twice)) % 128
            return null
        }
    }
}
