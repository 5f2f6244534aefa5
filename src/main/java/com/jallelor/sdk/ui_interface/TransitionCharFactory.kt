/*
 * Builds the transition for a Waiting session that receives an ObjectValue command: the session
 * moves to Completed with a Success action that carries the command's payload. transition() and
 * the untyped invoke() both enter the static dispatch. A sum of 1 builds the transition; any other
 * sum casts invoke()'s arguments and re-enters dispatch with transition()'s key and mask. The slot
 * and tag counters live in the companion, so all instances share them, and they are updated on
 * each pass.
 */
package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.core.Payload
import com.tinder.StateMachine.Graph.State.TransitionTo
import kotlin.jvm.internal.Lambda
import com.jallelor.sdk.ui_interface.SessionWaitingBuilder

internal class TransitionCharFactory(private val machine: SessionWaitingBuilder) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    fun transition(
        state: SessionScope.State.Waiting,
        command: SessionScope.Command.ObjectValue,
    ): TransitionTo<SessionScope.State, SessionScope.AbortAction> =
        dispatch(arrayOf(this, state, command), 2136469418, -2136469417, System.identityHashCode(this)) as TransitionTo<SessionScope.State, SessionScope.AbortAction>

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return TransitionCharFactory.dispatch(arrayOf(this, p1, p2), -352892423, 352892423, System.identityHashCode(this))
    }

    public companion object {
        private var TransitionCharFactory__slot: Int = 0
        private var TransitionCharFactory__tag: Int = 1

        // Ключ и маска выбирают ветку: сам переход или приведение аргументов invoke() с повторным вызовом.
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, mask: Int, identityHash: Int): Any {
            val notHash = identityHash.inv()
            val sum = (key or mask or identityHash) * 220 + (((notHash or mask).inv() or key) * -440 + (((key.inv() or mask.inv()).inv() or (notHash or key or mask).inv()) * 220 + (mask * -219 + key * 221)))
            return if (sum != 1) {
                    val forwarded = arrayOfNulls<Any>(3)
                    val self = args[0] as com.jallelor.sdk.ui_interface.TransitionCharFactory
                    forwarded[0] = self
                    val state = args[1]
                    val command = args[2]
                    val current = TransitionCharFactory__tag
                    // next equals tag + 0x1f. Through invoke() on fresh counters, tag 1 gives 32,
                    // so slot becomes 32 and parity 0 skips the call that throws.
                    val next = (current xor 0x1f) + ((current and 0x1f) shl 1)
                    TransitionCharFactory__slot = next % 128
                    val parity = next % 2
                    forwarded[1] = state as SessionScope.State.Waiting
                    forwarded[2] = command as SessionScope.Command.ObjectValue
                    val identityHashCode = System.identityHashCode(self)
                    if (parity != 0) {
                        TransitionCharFactory.dispatch(forwarded, 2136469418, -2136469417, identityHashCode) as TransitionTo<*, *>
                        throw NullPointerException()
                    }
                    // The nested call rewrites slot before it is read below; on a first pass it
                    // leaves slot at 102.
                    val transition = TransitionCharFactory.dispatch(forwarded, 2136469418, -2136469417, identityHashCode) as TransitionTo<*, *>
                    val after = TransitionCharFactory__slot
                    val flipped = (after and 0x71.inv()) or (after.inv() and 0x71)
                    val carry = (after and 0x71) shl 1
                    // flipped is the xor and carry is the doubled and, so afterNext equals after +
                    // 0x71. From 102 it reaches 215, tag becomes 87, and because 215 is odd the
                    // transition is returned.
                    val afterNext = (flipped xor carry) + ((carry and flipped) shl 1)
                    TransitionCharFactory__tag = afterNext % 128
                    if (afterNext % 2 == 0) {
                        throw NullPointerException()
                    }
                    transition
                } else {
                    val self = args[0] as com.jallelor.sdk.ui_interface.TransitionCharFactory
                    val state = args[1] as SessionScope.State.Waiting
                    val command = args[2] as SessionScope.Command.ObjectValue
                    // The payload comes from the command through ObjectValue's own dispatch and
                    // becomes the argument of the Success action.
                    val payload = SessionScope.Command.ObjectValue.dispatch(arrayOf<Any?>(command), -321239874, 321239876, System.identityHashCode(command)) as Payload
                    val transition = with(self.machine) { state.transitionTo(SessionScope.State.Completed, SessionScope.AbortAction.Success(payload)) }
                    val current = TransitionCharFactory__tag
                    val masked = current and 0x65
                    val combined = -(-((current xor 0x65) or masked))
                    // This adds (tag or 0x65) to (tag and 0x65), which equals tag + 0x65; with tag
                    // 1, slot becomes 102.
                    TransitionCharFactory__slot = ((masked xor combined) + ((combined and masked) shl 1)) % 128
                    transition
                }
        }
    }
}
