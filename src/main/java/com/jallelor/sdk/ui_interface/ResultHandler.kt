package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.ui_interface.SessionScope.AbortAction
import com.jallelor.sdk.utils.ArgUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import com.jallelor.sdk.ui_interface.SessionTransition as Event
import com.jallelor.sdk.ui_interface.SessionGraphBuilder as ManagerHandle
import com.jallelor.sdk.ui_interface.SessionValidTransition as StateEvent

internal class ResultHandler(
    private val scope: ManagerHandle,
    private val owner: SessionScope,
    private val context: CoroutineDispatcher
) : (Event) -> Unit {

    override fun invoke(p1: Event) {
        handleResult(p1)
    }

    fun installInto(event: Event) {
        handleResult(event)
    }

    private fun handleResult(event: Event) {
        // Events that are not a StateEvent are ignored; a StateEvent whose side effect is not an
        // AbortAction throws a ClassCastException.
        val transition = event as? StateEvent ?: return
        val sideEffect = transition.sideEffect as AbortAction
        // The computed string and names below are not passed to the launched action.
        val handleString = ArgUtils.dispatch(arrayOf<Any?>(scope), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String
        val transitionName = transition.toState.toString()
        val actionName = sideEffect.toString()

        // Work runs in a coroutine on the given context, so this returns before the action
        // completes.
        owner.launch(context) {
            ResultHandlerAction(sideEffect, owner, event).invoke(this) }
    }
}
