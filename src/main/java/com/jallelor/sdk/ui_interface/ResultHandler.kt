/*
 * Reacts to a completed state-machine transition by running its side effect as a coroutine. Both
 * invoke and installInto route to handleResult. For a valid transition, handleResult takes the
 * AbortAction side effect and launches a ResultHandlerAction in owner on the given dispatcher.
 */
package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.ui_interface.SessionScope.AbortAction
import com.jallelor.sdk.utils.ArgUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import com.jallelor.sdk.ui_interface.SessionTransition
import com.jallelor.sdk.ui_interface.SessionGraphBuilder
import com.jallelor.sdk.ui_interface.SessionValidTransition

internal class ResultHandler(
    private val scope: SessionGraphBuilder,
    private val owner: SessionScope,
    private val context: CoroutineDispatcher
) : (SessionTransition) -> Unit {

    override fun invoke(p1: SessionTransition) {
        handleResult(p1)
    }

    fun installInto(event: SessionTransition) {
        handleResult(event)
    }

    private fun handleResult(event: SessionTransition) {
        // Events that are not a SessionValidTransition are ignored; a SessionValidTransition whose side effect is not an
        // AbortAction throws a ClassCastException.
        val transition = event as? SessionValidTransition ?: return
        val sideEffect = transition.sideEffect as AbortAction
        val handleString = ArgUtils.dispatch(arrayOf<Any?>(scope), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String
        val transitionName = transition.toState.toString()
        val actionName = sideEffect.toString()

        // launch does not wait, so handleResult returns before the action runs. The action gets
        // the coroutine's scope, the owner and the original event.
        owner.launch(context) {
            ResultHandlerAction(sideEffect, owner, event).invoke(this) }
    }
}
