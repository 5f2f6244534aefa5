package com.jallelor.sdk.protected_

import android.animation.Animator
import util.RxUtils

/**
 * End listener in two forms: made with an AnimationState and an end action, it finishes the state
 * and then runs the action; made with the view, it forwards the view with the flag false to
 * AnimatedView. The Animator argument is read but not forwarded.
 */
class AnimationEndListener : BaseAnimatorListener {

    private var state: AnimatedView.AnimationState? = null
    private var endAction: Runnable? = null
    private var view: AnimatedView? = null

    constructor(state: AnimatedView.AnimationState, endAction: Runnable) : super() {
        this.state = state
        this.endAction = endAction
    }

    constructor(view: AnimatedView) : super() {
        this.view = view
    }

    /**
     * Finishes the animation state before the end action runs, so that action sees the finished
     * state.
     */
    override fun onAnimationEnd(p0: Animator) {
        val state = this.state
        if (state == null) {
            dispatch(arrayOf<Any?>(this, p0), 595980040, -595980040, System.identityHashCode(this))
            return
        }
        super.onAnimationEnd(p0)
        state.finish()
        this.endAction?.run()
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
            opaqueState = RxUtils.combineMod(seed and 0x45, (seed or 0x45).inv(), 1, 128)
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
