package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.datastore.preferences.protobuf.IntMath

/**
 * Listener that, when the animation ends, forwards the view with the flag false to AnimatedView.
 * The Animator argument is read but not forwarded.
 */
class AnimationEndListener(private var view: AnimatedView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
        dispatch(arrayOf<Any?>(this, animator), 595980040, -595980040, System.identityHashCode(this))
    }

    companion object {
        // Opaque counters that only steer the obfuscated branches.
        private var opaqueSeed = 1
        private var opaqueState = 0

        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, check: Int, noise: Int): Any? {
            val forwardArgs = arrayOfNulls<Any>(2)
            val self = args[0] as AnimationEndListener
            val animator = args[1] as Animator
            val seed = opaqueSeed
            opaqueState = IntMath.combine(seed and 0x45, (seed or 0x45).inv(), 1, 128)
            forwardArgs[0] = self.view
            // Passed boxed as false. Since the slot is Any?, the receiving handler must cast it
            // back to Boolean.
            forwardArgs[1] = false
            AnimatedView.dispatch(forwardArgs, -2112489107, 2112489144, System.currentTimeMillis().toInt())
            val nextSeed = opaqueSeed
            val common = nextSeed and 0x4f
            opaqueState = (common + ((nextSeed xor 0x4f) or common)) % 128
            return null
        }
    }
}
