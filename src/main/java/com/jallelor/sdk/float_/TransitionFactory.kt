/*
 * Builds the transition for a CannyUpdateAction in GpaStateDone: the machine stays in GpaStateDone
 * and emits a SendView action carrying the event's gpaViewState. The typed invoke reaches
 * buildTransition through dispatch in one step. The untyped Function2 invoke goes through
 * invokeBridge, which casts both arguments and calls dispatch again with the typed keys. Both
 * companion counters are shared across instances and rewritten on each pass.
 */
package com.jallelor.sdk.float_

import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.float_.GpaDoneBuilder
import kotlin.jvm.internal.Lambda

/**
 * A two-argument function that turns a GpaStateDone and a CannyUpdateAction into a transition that
 * sends the event's view state.
 */
internal class TransitionFactory(private val eventBus: GpaDoneBuilder) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * The keys 903665010 and -903665009 sum to 1, which makes dispatch call buildTransition
     * directly.
     */
    fun invoke(
        transitionSource: CaptureSession3.GpaState.GpaStateDone,
        event: CaptureSession3.Event.CannyUpdateAction
    ): TransitionTo<CaptureSession3.GpaState, CaptureSession3.Action> {
        @Suppress("UNCHECKED_CAST")
        return dispatch(
            arrayOf<Any?>(this, transitionSource, event), 903665010, -903665009, System.identityHashCode(this)
        ) as TransitionTo<CaptureSession3.GpaState, CaptureSession3.Action>
    }

    /**
     * These keys sum to 0, so dispatch routes this call through invokeBridge first.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return dispatch(arrayOf<Any?>(this, p1, p2), 1465178993, -1465178993, System.identityHashCode(this))
    }

    companion object {
        // Counters mixed on every call; their parity guards the throwing branches.
        private var seedMax: Int = 1
        private var seedBase: Int = 0

        // Picks the implementation from the key arguments.
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, third: Int): Any? {
            val notFirst = first.inv()
            val mixed = (notFirst or third).inv() or (second.inv() or notFirst).inv()
            // The expression reduces to first + second, and third cancels out. A sum of 1 picks
            // buildTransition, and anything else picks invokeBridge.
            return if ((second or third) * 496 +
                (((first or third.inv() or second).inv() or mixed) * -496 +
                (mixed * 992 + (second * -495 + first * -495))) != 1
            ) invokeBridge(args) else buildTransition(args)
        }

        @JvmStatic
        private fun invokeBridge(args: Array<Any?>): Any? {
            val forwarded = arrayOfNulls<Any?>(3)
            val factory = args[0] as TransitionFactory
            forwarded[0] = factory
            val source = args[1]
            val event = args[2]
            val base = seedBase
            val next = ((base and 0x63.inv()) or (base.inv() and 0x63)) + ((base and 0x63) shl 1)
            seedMax = next % 128
            val parity = next % 2
            // Nullable casts let a null argument through, and it then fails at the non-null casts
            // in buildTransition. A wrong type fails here with a ClassCastException.
            forwarded[1] = source as CaptureSession3.GpaState.GpaStateDone?
            forwarded[2] = event as CaptureSession3.Event.CannyUpdateAction?
            val identityHashCode = System.identityHashCode(factory)
            if (parity == 0) {
                dispatch(forwarded, 903665010, -903665009, identityHashCode) as TransitionTo<*, *>?
                throw NullPointerException()
            }
            // This re-enters dispatch with the typed keys, so buildTransition builds the returned
            // transition.
            val transition = dispatch(forwarded, 903665010, -903665009, identityHashCode) as TransitionTo<*, *>?
            val current = seedMax
            seedBase = ((current and 0x69) - ((-(-(current or 0x69))).inv()) - 1) % 128
            return transition
        }

        @JvmStatic
        private fun buildTransition(args: Array<Any?>): Any? {
            val source = args[1] as CaptureSession3.GpaState.GpaStateDone
            val event = args[2] as CaptureSession3.Event.CannyUpdateAction
            val factory = args[0] as TransitionFactory
            // Only the event's gpaViewState shapes the result. The source serves as the receiver
            // for dontTransition.
            val sideEffect = CaptureSession3.Action.SendView(event.gpaViewState)
            // dontTransition keeps the machine in the source state while still attaching the
            // SendView side effect.
            val transition = with(factory.eventBus) { source.dontTransition(sideEffect) }
            val current = seedMax
            val doubled = ((current xor 0x23) or (current and 0x23)) shl 1
            val negated = -((current.inv() and 0x23) or (current and 0x23.inv()))
            val next = ((doubled or negated) shl 1) - (negated xor doubled)
            seedBase = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return transition
        }
    }
}
