/*
 * Prepares the view when an animation starts.
 */
package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Paint

class StartListener constructor(
    private val startAction: () -> Unit,
    private val view: AnimatedView
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        // Runs first, so the action still sees the paint's previous style.
        this.startAction()
        view.paint.style = Paint.Style.FILL_AND_STROKE
        view.onAnimationStarted()
    }
}
