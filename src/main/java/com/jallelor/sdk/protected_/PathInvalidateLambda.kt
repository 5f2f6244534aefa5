/*
 * Turns a Float into a segment path from the view's path builder, passes it to drawPath, then
 * invalidates the view.
 */
package com.jallelor.sdk.protected_

import android.graphics.Path

internal class PathInvalidateLambda(private val view: AnimatedView) : (Float) -> Unit {
    override fun invoke(value: Float) {
        invalidateWith(value)
    }


    fun invalidateWith(value: Float) {
        val path: Path = this.view.pathBuilder().getSegmentPath(value)
        this.view.drawPath(path)
        this.view.invalidate()
    }
}
