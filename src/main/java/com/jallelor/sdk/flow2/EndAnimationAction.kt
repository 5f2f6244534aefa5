/*
 * Callable that sets lAEndAnimationFlag on the owner's config to true when run; repeated calls
 * leave it true.
 */
package com.jallelor.sdk.flow2

internal class EndAnimationAction(private val owner: VerificationActivity) : () -> Unit {
    override fun invoke() {
        runEndAnimation()
    }

    fun runEndAnimation() {
        enableEndAnimation()
    }

    private fun enableEndAnimation() {
        owner.config.lAEndAnimationFlag = true
    }
}
