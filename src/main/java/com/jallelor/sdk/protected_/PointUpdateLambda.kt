package com.jallelor.sdk.protected_

import android.graphics.PointF

/**
 * Negates x for one builder and y for the other; invalidate is called only after both points are
 * added.
 */
internal class PointUpdateLambda(private val view: AnimatedView) : (PointF) -> Unit {
    override operator fun invoke(point: PointF) {
        // Each builder gets the point mirrored along a different axis.
        view.mirroredXBuilder().setOffset(-point.x, point.y)
        view.mirroredYBuilder().setOffset(point.x, -point.y)
        view.invalidate()
    }
}
