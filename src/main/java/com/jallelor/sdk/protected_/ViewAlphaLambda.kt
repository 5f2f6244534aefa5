/*
 * Sets the view's own alpha property directly from each Float passed in.
 */
package com.jallelor.sdk.protected_

internal class ViewAlphaLambda(private val view: AnimatedView) : (Float) -> Unit {
    override fun invoke(p1: Float) {
        setAlphaValue(p1)
    }

    fun setAlphaValue(value: Float) {
        this.view.alpha = value.toFloat()
    }
}
