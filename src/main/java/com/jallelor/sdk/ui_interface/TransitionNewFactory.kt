/*
 * Builds the transition for a Waiting session that receives a TimeoutEvent: the session moves to
 * Failed with the AbortFinish action. transition() and invoke() both enter the static dispatch. A
 * sum of 1 builds the transition; any other sum casts invoke()'s arguments and re-enters dispatch
 * with transition()'s key and mask. The slot and tag counters in the companion are shared by all
 * instances; both branches write tag and only read slot.
 */
package com.jallelor.sdk.ui_interface

import com.tinder.StateMachine.Graph.State.TransitionTo
import kotlin.jvm.internal.Lambda
import com.jallelor.sdk.ui_interface.SessionWaitingBuilder

internal class TransitionNewFactory(private val machine: SessionWaitingBuilder) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    fun transition(
        state: SessionScope.State.Waiting,
        command: SessionScope.Command.TimeoutEvent,
    ): TransitionTo<SessionScope.State, SessionScope.AbortAction> =
        dispatch(arrayOf(this, state, command), 1971342072, -1971342071, System.identityHashCode(this)) as TransitionTo<SessionScope.State, SessionScope.AbortAction>

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return TransitionNewFactory.dispatch(arrayOf(this, p1, p2), 610230525, -610230525, System.identityHashCode(this))
    }

    public companion object {
        private var TransitionNewFactory__slot: Int = 0
        private var TransitionNewFactory__tag: Int = 1

        // Ключ и маска выбирают ветку: сам переход или приведение аргументов invoke() с повторным вызовом.
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, mask: Int, identityHash: Int): Any {
            val notKey = key.inv()
            val notMask = mask.inv()
            val both = (notKey or notMask).inv()
            val sum = both * 576 + (((key or (identityHash.inv() or notMask)).inv() or (mask or notKey).inv()) * 576 + (((notMask or identityHash).inv() or both) * 576 + (mask * -575 + key * -575)))
            return when (sum) {
                1 -> {
                    val self = args[0] as com.jallelor.sdk.ui_interface.TransitionNewFactory
                    val state = args[1] as SessionScope.State.Waiting
                    // The cast checks the command's type, but its value is not used; the
                    // transition needs only the state.
                    args[2] as SessionScope.Command.TimeoutEvent
                    val current = TransitionNewFactory__slot
                    val step = (current xor 0x6e) + ((current and 0x6e) shl 1)
                    // Adding ~step to step shl 1 gives step - 1, so next equals slot + 0x6d. With
                    // slot 0 that is 109, which is odd, so the returning branch runs and tag
                    // becomes 109.
                    val next = step.inv() + (step shl 1)
                    TransitionNewFactory__tag = next % 128
                    if (next % 2 != 0) {
                        val transition = with(self.machine) { state.transitionTo(SessionScope.State.Failed, SessionScope.AbortAction.AbortFinish) }
                        val after = TransitionNewFactory__slot
                        // Doubling (after or 0x79) and subtracting the xor gives after + 0x79.
                        // With slot still 0 that is 121, which is odd, so no exception is thrown
                        // and tag ends at 121.
                        val afterNext = ((after or 0x79) shl 1) - (after xor 0x79)
                        TransitionNewFactory__tag = afterNext % 128
                        if (afterNext % 2 == 0) {
                            throw NullPointerException()
                        }
                        transition
                    } else {
                        with(self.machine) { state.transitionTo(SessionScope.State.Failed, SessionScope.AbortAction.AbortFinish) }
                        throw NullPointerException()
                    }
                }
                else -> {
                    val forwarded = arrayOfNulls<Any>(3)
                    val self = args[0] as com.jallelor.sdk.ui_interface.TransitionNewFactory
                    forwarded[0] = self
                    val state = args[1]
                    val command = args[2]
                    // Through invoke() on fresh counters, next is 3 and parity is 1, so the second
                    // call runs and its transition is returned.
                    val next = TransitionNewFactory__slot + 3
                    TransitionNewFactory__tag = next % 128
                    val parity = next % 2
                    forwarded[1] = state as SessionScope.State.Waiting
                    forwarded[2] = command as SessionScope.Command.TimeoutEvent
                    val identityHashCode = System.identityHashCode(self)
                    if (parity == 0) {
                        TransitionNewFactory.dispatch(forwarded, 1971342072, -1971342071, identityHashCode) as TransitionTo<*, *>
                        throw NullPointerException()
                    }
                    TransitionNewFactory.dispatch(forwarded, 1971342072, -1971342071, identityHashCode) as TransitionTo<*, *>
                }
            }
        }
    }
}
