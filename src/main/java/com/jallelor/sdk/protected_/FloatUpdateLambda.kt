/*
 * Passes each float progress value it receives directly to the view's setProgress.
 */
package com.jallelor.sdk.protected_

internal class FloatUpdateLambda(private val view: AnimatedView) : (Float) -> Unit {
    override operator fun invoke(progress: Float) {
        view.setProgress(progress)
    }
}
