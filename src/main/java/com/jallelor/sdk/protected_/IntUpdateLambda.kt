/*
 * Passes each integer it receives to the view's setFrame as the frame value.
 */
package com.jallelor.sdk.protected_

internal class IntUpdateLambda(private val view: AnimatedView) : (Int) -> Unit {
    override operator fun invoke(amount: Int) {
        view.setFrame(amount)
    }
}
