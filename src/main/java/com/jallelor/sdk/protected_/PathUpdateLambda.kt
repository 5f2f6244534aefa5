/*
 * For each progress value, draws the segment path for that value, stores the value in the shared
 * float ref, then invalidates the view.
 */
package com.jallelor.sdk.protected_

import kotlin.jvm.internal.Ref

internal class PathUpdateLambda(private val view: AnimatedView, private val progressRef: Ref.FloatRef) : (Float) -> Unit {
    override operator fun invoke(progress: Float) {
        view.drawPath(view.pathBuilder().getSegmentPath(progress))
        progressRef.element = progress
        view.invalidate()
    }
}
