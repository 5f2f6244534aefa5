/*
 * Builds the transition for a Waiting session that receives a Failed command: the session moves to
 * Completed with an ErrorState2 action that wraps the command's exception. transition() and
 * invoke() both go through the static dispatch. A sum of 1 builds the transition; any other sum
 * casts invoke()'s arguments and re-enters dispatch with transition()'s key and mask. The slot and
 * tag counters in the companion are shared by all instances.
 */
package com.jallelor.sdk.ui_interface

import com.tinder.StateMachine.Graph.State.TransitionTo
import kotlin.jvm.internal.Lambda
import com.jallelor.sdk.ui_interface.SessionWaitingBuilder

internal class TransitionDoFactory(private val machine: SessionWaitingBuilder) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    fun transition(
        state: SessionScope.State.Waiting,
        command: SessionScope.Command.Failed,
    ): TransitionTo<SessionScope.State, SessionScope.AbortAction> =
        dispatch(arrayOf(this, state, command), 2094403241, -2094403240, System.identityHashCode(this)) as TransitionTo<SessionScope.State, SessionScope.AbortAction>

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return dispatch(arrayOf(this, p1, p2), -256182369, 256182369, System.identityHashCode(this))
    }

    public companion object {
        private var TransitionDoFactory__slot: Int = 0
        private var TransitionDoFactory__tag: Int = 1

        // Ключ и маска выбирают ветку: сам переход или приведение аргументов invoke() с повторным вызовом.
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, mask: Int, identityHash: Int): Any {
            val notKey = key.inv()
            val notHash = identityHash.inv()
            val sum = ((notKey or identityHash).inv() or (mask or notHash).inv()) * 333 + (((notKey or notHash).inv() or (mask or identityHash).inv()) * 333 + (notKey * -333 + (mask * 334 + key * -665)))
            return when (sum) {
                1 -> {
                    val self = args[0] as com.jallelor.sdk.ui_interface.TransitionDoFactory
                    val state = args[1] as SessionScope.State.Waiting
                    val command = args[2] as SessionScope.Command.Failed
                    // The exception from the Failed command is passed on unchanged as the action's
                    // argument.
                    val transition = with(self.machine) { state.transitionTo(SessionScope.State.Completed, SessionScope.AbortAction.ErrorState2(command.exception)) }
                    val current = TransitionDoFactory__slot
                    // next equals slot + 0x4f. A direct transition() call on fresh counters gives
                    // 79, which is odd, so the division is skipped and tag becomes 79.
                    val next = (current xor 0x4f) + ((current and 0x4f) shl 1)
                    TransitionDoFactory__tag = next % 128
                    if (next % 2 == 0) {
                        48 / 0
                    }
                    transition
                }
                else -> {
                    val forwarded = arrayOfNulls<Any>(3)
                    val self = args[0] as com.jallelor.sdk.ui_interface.TransitionDoFactory
                    forwarded[0] = self
                    val state = args[1]
                    val command = args[2]
                    // Through invoke() on fresh counters, slot becomes 50 and parity is 0, so the
                    // else arm makes the call. The nested transition branch then computes 50 + 79
                    // = 129, which is odd, and sets tag to 1.
                    val next = TransitionDoFactory__tag + 49
                    TransitionDoFactory__slot = next % 128
                    val parity = next % 2
                    forwarded[1] = state as SessionScope.State.Waiting
                    forwarded[2] = command as SessionScope.Command.Failed
                    val transition: TransitionTo<*, *>
                    if (parity != 0) {
                        transition = dispatch(forwarded, 2094403241, -2094403240, System.identityHashCode(self)) as TransitionTo<*, *>
                        29 / 0
                    } else {
                        transition = dispatch(forwarded, 2094403241, -2094403240, System.identityHashCode(self)) as TransitionTo<*, *>
                    }
                    transition
                }
            }
        }
    }
}
