/*
 * Builds the transition for a Waiting session that receives an Idle command: the session moves to
 * Completed with an AbortUIAndClaimAndReportCanceled action for Canceler.USER. transition() and
 * invoke() both enter the static dispatch. Here the branches are reversed: a sum of 1 is the
 * casting branch, which re-enters dispatch with transition()'s key and mask, and any other sum
 * builds the transition. The slot and tag counters live in the companion and are shared by all
 * instances.
 */
package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.Canceler
import com.tinder.StateMachine.Graph.State.TransitionTo
import kotlin.jvm.internal.Lambda
import com.jallelor.sdk.ui_interface.SessionWaitingBuilder

internal class TransitionVoidFactory(private val machine: SessionWaitingBuilder) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    fun transition(
        state: SessionScope.State.Waiting,
        command: SessionScope.Command.Idle,
    ): TransitionTo<SessionScope.State, SessionScope.AbortAction> =
        dispatch(arrayOf(this, state, command), 1850008027, -1850008027, System.identityHashCode(this)) as TransitionTo<SessionScope.State, SessionScope.AbortAction>

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return TransitionVoidFactory.dispatch(arrayOf(this, p1, p2), 2104986817, -2104986816, System.identityHashCode(this))
    }

    public companion object {
        private var TransitionVoidFactory__slot: Int = 0
        private var TransitionVoidFactory__tag: Int = 1

        // Ключ и маска выбирают ветку: сам переход или приведение аргументов invoke() с повторным вызовом.
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, mask: Int, identityHash: Int): Any {
            val notKey = key.inv()
            val notMask = mask.inv()
            val maskOrNotKey = mask or notKey
            val sum = ((key or notMask).inv() or maskOrNotKey.inv()) * 752 + ((identityHash or maskOrNotKey).inv() * -1504 + (((notKey or notMask).inv() or (notKey or identityHash).inv()) * 1504 + (mask * -751 + key * -751)))
            return when (sum) {
                1 -> {
                    val forwarded = arrayOfNulls<Any>(3)
                    val self = args[0] as com.jallelor.sdk.ui_interface.TransitionVoidFactory
                    forwarded[0] = self
                    val state = args[1]
                    val command = args[2]
                    val current = TransitionVoidFactory__slot
                    val masked = current and 0x53
                    // The expression reduces to slot + 0x53, so through invoke() on fresh counters
                    // tag becomes 83 before the nested call.
                    TransitionVoidFactory__tag = ((((current xor 0x53) or masked) shl 1) - ((current or 0x53) and masked.inv())) % 128
                    forwarded[1] = state as SessionScope.State.Waiting
                    forwarded[2] = command as SessionScope.Command.Idle
                    val transition = TransitionVoidFactory.dispatch(forwarded, 1850008027, -1850008027, System.identityHashCode(self)) as TransitionTo<*, *>
                    val after = TransitionVoidFactory__slot
                    // next equals slot + 0xf. After the nested call has set slot to 110, this
                    // gives 125, which is odd, so the division is skipped and tag becomes 125.
                    val next = (after xor 0xf) + ((after and 0xf) shl 1)
                    TransitionVoidFactory__tag = next % 128
                    if (next % 2 == 0) {
                        49 / 0
                    }
                    transition
                }
                else -> {
                    val self = args[0] as com.jallelor.sdk.ui_interface.TransitionVoidFactory
                    val state = args[1] as SessionScope.State.Waiting
                    args[2] as SessionScope.Command.Idle
                    // The action's argument is fixed to Canceler.USER, and nothing is read from
                    // the Idle command.
                    val transition = with(self.machine) { state.transitionTo(SessionScope.State.Completed, SessionScope.AbortAction.AbortUIAndClaimAndReportCanceled(com.jallelor.sdk.Canceler.USER)) }
                    val current = TransitionVoidFactory__tag
                    // next equals tag + 0x1b. A direct transition() call on fresh counters gives
                    // 28, which is even, so nothing is thrown; through invoke() it gives 83 + 27 =
                    // 110.
                    val next = ((current or 0x1b) shl 1) - (current xor 0x1b)
                    TransitionVoidFactory__slot = next % 128
                    if (next % 2 != 0) {
                        throw NullPointerException()
                    }
                    transition
                }
            }
        }
    }
}
