/*
 * Applies one Int alpha to both the fill and stroke paints of the view, then requests a redraw so
 * it shows.
 */
package com.jallelor.sdk.protected_

internal class PaintAlphaLambda(private val view: AnimatedView) : (Int) -> Unit {
    override fun invoke(value: Int) {
        setAlpha(value)
    }

    fun setAlpha(alpha: Int) {
        applyAlpha(alpha)
    }

    private fun applyAlpha(value: Int) {
        this.view.fillPaint.alpha = value
        this.view.strokePaint.alpha = value
        this.view.invalidate()
    }

}
