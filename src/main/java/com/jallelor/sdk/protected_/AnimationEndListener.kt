package com.jallelor.sdk.protected_

import android.animation.Animator

class AnimationEndListener(
    private val state: AnimatedView.AnimationState,
    private val endAction: Runnable
) : BaseAnimatorListener() {
    /**
     * Finishes the animation state before the end action runs, so that action sees the finished
     * state.
     */
    override fun onAnimationEnd(p0: Animator) {
        super.onAnimationEnd(p0)
        this.state.finish()
        this.endAction.run()
    }
}
