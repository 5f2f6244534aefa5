package com.jallelor.sdk.float_

import com.jallelor.sdk.capture.CaptureSession
import com.jallelor.sdk.utils.ArgUtils
import kotlinx.coroutines.launch
import com.jallelor.sdk.utils.AnyTransition
import com.jallelor.sdk.float_.GpaGraphBuilder
import com.jallelor.sdk.utils.AnyValidTransition
import java.util.Objects
import kotlin.jvm.internal.Lambda

/**
 * Adapts a GpaGraphBuilder and CaptureSession into a one-argument function, so it can be passed
 * where a Function1 is expected.
 */
internal class EventHandler(private val scope: GpaGraphBuilder,
                            private val controller: CaptureSession) : Lambda<Any?>(1), Function1<Any?, Any?> {
    fun invoke(event: AnyTransition) {
        // The typed overload uses the same key pair that invokeBridge forwards with, so both entry
        // points reach the same handler.
        dispatch(arrayOf<Any?>(this, event), 403667542, -403667542, System.identityHashCode(this))
    }

    override fun invoke(p1: Any?): Any? {
        // The untyped overload has its own key pair; p1 is cast to AnyTransition only after dispatch picks
        // an implementation.
        return dispatch(arrayOf<Any?>(this, p1), 829387871, -829387870, System.identityHashCode(this))
    }

    companion object {
        // Counters mixed on every call; their parity guards the throwing branches.
        private var waitingForEvent: Int = 1
        private var buildToken: Int = 0

        // Picks the implementation from the key arguments.
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, third: Int): Any? {
            // The keys are combined with bitwise and arithmetic terms, and only a total of exactly
            // 1 selects invokeBridge. Every other total selects handleTransition.
            val notFirst = first.inv()
            val notSecondOrThird = (third or second).inv()
            return if (((first or second.inv()).inv() or (notFirst or second).inv()) * 110 +
                ((notSecondOrThird or (first or second).inv()) * 220 +
                ((notFirst or notSecondOrThird) * -220 + (second * 111 + first * -109))) != 1
            ) handleTransition(args) else invokeBridge(args)
        }

        @JvmStatic
        private fun handleTransition(args: Array<Any?>): Any? {
            val handler = args[0] as EventHandler
            val event = args[1] as AnyTransition
            val token = buildToken
            // Each counter update is reduced % 128, so both counters stay within -127..127.
            waitingForEvent = ((((token xor 0x5b) or (token and 0x5b)) shl 1) -
                ((token.inv() and 0x5b) or (token and 0x5b.inv()))) % 128
            val validTransition: AnyValidTransition?
            if (event is AnyValidTransition) {
                // Only a AnyValidTransition goes on. The counter parity decides whether this branch
                // throws.
                val next = waitingForEvent + 33
                buildToken = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                validTransition = event
            } else {
                val next = buildToken + 102
                waitingForEvent = (next.inv() + (next shl 1)) % 128
                validTransition = null
            }
            // A non-AnyValidTransition returns null without launching anything.
            if (validTransition == null) {
                val current = buildToken
                val masked = current and 0x4b
                waitingForEvent = (masked + ((current xor 0x4b) or masked)) % 128
                return null
            }
            // An action that is not a CaptureSession3.Action fails this cast with a
            // ClassCastException before any work is launched.
            val action = validTransition.sideEffect as CaptureSession3.Action?
            ArgUtils.dispatch(
                arrayOf<Any?>(handler.scope), -1701860660, 1701860660, System.currentTimeMillis().toInt()
            ) as String?
            Objects.toString(validTransition.toState)
            Objects.toString(action)
            val controller = handler.controller
            // Runs collectFlow (FlowCollectorLambda.kt) for the action on the session's dispatcher;
            // the launch leaves the start mode at its default.
            controller.launch(
                controller.dispatcher,
                block = { collectFlow(handler.controller, action) },
            )
            val current = buildToken
            val doubled = ((current xor 0x75) or (current and 0x75)) shl 1
            val negated = -((current.inv() and 0x75) or (current and 0x75.inv()))
            val sum = (doubled xor negated) + ((negated and doubled) shl 1)
            waitingForEvent = sum % 128
            // An even sum ends in ArithmeticException from the division by zero. Otherwise the
            // call returns null.
            if (sum % 2 == 0) {
                62 / 0
            }
            return null
        }

        @JvmStatic
        private fun invokeBridge(args: Array<Any?>): Any? {
            // Builds a fresh two-slot argument array, so the caller's array is never changed by
            // the re-dispatch.
            val forwarded = arrayOfNulls<Any?>(2)
            val handler = args[0] as EventHandler
            forwarded[0] = handler
            val event = args[1]
            val token = buildToken
            val masked = token and 0x57
            waitingForEvent = (((token or 0x57) and masked.inv()) - ((masked shl 1).inv()) - 1) % 128
            // A non-AnyTransition argument fails here with a ClassCastException. A null argument passes
            // this cast.
            forwarded[1] = event as AnyTransition?
            dispatch(forwarded, 403667542, -403667542, System.identityHashCode(handler))
            val unit = Unit
            val current = buildToken
            val flipped = current xor 0x73
            val carried = (current and 0x73) shl 1
            val sum = (flipped xor carried) + ((carried and flipped) shl 1)
            waitingForEvent = sum % 128
            // The result of the re-dispatch is ignored. The call returns Unit unless the even-sum
            // branch throws.
            if (sum % 2 == 0) {
                throw NullPointerException()
            }
            return unit
        }
    }
}
