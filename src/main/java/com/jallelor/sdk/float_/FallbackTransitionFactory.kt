/*
 * Builds the state-machine transition for a Proceed event in GpaStateDone: the machine either
 * stays in the source state or moves to GpaStateNew with Action.Empty. Both invoke overloads go
 * through dispatch. The untyped overload is routed to invokeBridge, which casts the arguments and
 * calls dispatch again with the typed key pair, so buildTransition does the work. buildTransition
 * asks the controller's ConditionChecker first and then the cached CameraSession. The state stays
 * put only when the checker returns false and the camera session is missing or also returns false.
 * The companion counters are shared by all instances and rewritten on each pass.
 */
package com.jallelor.sdk.float_

import com.jallelor.sdk.device.ConditionChecker
import com.jallelor.sdk.session.CameraSession
import com.tinder.StateMachine.Graph.State.TransitionTo
import com.jallelor.sdk.float_.GpaDoneBuilder
import com.jallelor.sdk.capture.CaptureSession
import kotlin.jvm.internal.Lambda

/**
 * Handles a Proceed event by checking whether the session may move to GpaStateNew or must stay in
 * its source state.
 */
internal class FallbackTransitionFactory(
    private val controller: CaptureSession,
    private val eventBus: GpaDoneBuilder
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * This Function2 entry passes keys that sum to 0, so dispatch sends it to invokeBridge instead
     * of buildTransition.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return dispatch(arrayOf<Any?>(this, p1, p2), 346716322, -346716322, System.identityHashCode(this))
    }

    /**
     * This typed entry passes the keys -765003805 and 765003806, which sum to 1, so dispatch runs
     * buildTransition directly and the result only needs the generic cast.
     */
    fun invoke(
        event: CaptureSession3.GpaState.GpaStateDone,
        p1: CaptureSession3.Event.Proceed
    ): TransitionTo<CaptureSession3.GpaState, CaptureSession3.Action> {
        @Suppress("UNCHECKED_CAST")
        return dispatch(
            arrayOf<Any?>(this, event, p1), -765003805, 765003806, System.identityHashCode(this)
        ) as TransitionTo<CaptureSession3.GpaState, CaptureSession3.Action>
    }

    companion object {
        // Counters mixed on every call; their parity guards the throwing branches.
        private var checkImplicitReceiver: Int = 1
        private var hashValue: Int = 0

        // Picks the implementation from the key arguments.
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, third: Int): Any? {
            val notFirst = first.inv()
            val notThird = third.inv()
            // The arithmetic reduces to first + second, and third cancels out. A sum of exactly 1
            // selects buildTransition and any other sum selects invokeBridge, so the identity hash
            // passed as third never changes the route.
            return if ((notFirst or (second or notThird).inv()) * 783 +
                ((notFirst or notThird or second).inv() * -783 +
                (second.inv() * -783 + (second * -782 + first * 784))) != 1
            ) invokeBridge(args) else buildTransition(args)
        }

        @JvmStatic
        private fun invokeBridge(args: Array<Any?>): Any? {
            val forwarded = arrayOfNulls<Any?>(3)
            val factory = args[0] as FallbackTransitionFactory
            forwarded[0] = factory
            val source = args[1]
            val event = args[2]
            val next = -2 - (hashValue + 30).inv()
            checkImplicitReceiver = next % 128
            val parity = next % 2
            // A null source or event passes these nullable casts and fails later at the non-null
            // casts in buildTransition. An argument of the wrong type fails here with a
            // ClassCastException.
            forwarded[1] = source as CaptureSession3.GpaState.GpaStateDone?
            forwarded[2] = event as CaptureSession3.Event.Proceed?
            val transition: TransitionTo<*, *>?
            if (parity == 0) {
                // This re-enters dispatch with the typed key pair, whose sum is 1, so
                // buildTransition builds the result whichever parity branch runs.
                transition = dispatch(
                    forwarded, -765003805, 765003806, System.identityHashCode(factory)
                ) as TransitionTo<*, *>?
                83 / 0
            } else {
                transition = dispatch(
                    forwarded, -765003805, 765003806, System.identityHashCode(factory)
                ) as TransitionTo<*, *>?
            }
            val current = hashValue
            val masked = current and 0x13
            val mixed = masked - ((current xor 0x13) or masked).inv() - 1
            checkImplicitReceiver = mixed % 128
            if (mixed % 2 == 0) {
                throw NullPointerException()
            }
            // Returns the transition from buildTransition unchanged.
            return transition
        }

        @JvmStatic
        private fun buildTransition(args: Array<Any?>): Any? {
            val checkerArgs = arrayOfNulls<Any?>(1)
            val factory = args[0] as FallbackTransitionFactory
            val source = args[1] as CaptureSession3.GpaState.GpaStateDone
            // The Proceed event is only type-checked. Its contents do not affect the result.
            args[2] as CaptureSession3.Event.Proceed
            val base = hashValue
            checkImplicitReceiver = ((base xor 0x43) + ((base and 0x43) shl 1)) % 128
            // Stays in the current state unless the checker or the camera session lets it move on.
            run checks@{
                // The checker's dispatch result is read as a Boolean. A true result skips the
                // camera check entirely and falls through to the GpaStateNew transition.
                checkerArgs[0] = factory.controller.conditionChecker
                if (!(ConditionChecker.dispatch(
                        checkerArgs, 2043254876, -2043254850, System.identityHashCode(checkerArgs[0])
                    ) as Boolean)
                ) {
                    val current = hashValue
                    val masked = current and 0x17
                    val merged = -(-((current xor 0x17) or masked))
                    checkImplicitReceiver = (((masked or merged) shl 1) - (merged xor masked)) % 128
                    // The cached CameraSession is consulted only after the checker returns false.
                    // If it is null, the code goes straight to staying in the source state.
                    val cameraSession = factory.controller.cachedConfig
                    if (cameraSession != null) {
                        val counter = checkImplicitReceiver
                        val shared = counter and 0x3d
                        val doubled = ((counter xor 0x3d) or shared) shl 1
                        val negated = -((counter or 0x3d) and shared.inv())
                        hashValue = ((doubled xor negated) + ((negated and doubled) shl 1)) % 128
                        // A true result here leaves the checks block through return@checks and
                        // takes the GpaStateNew path below.
                        if (CameraSession.dispatch(
                                arrayOf<Any?>(cameraSession), -977588831, 977588831,
                                System.identityHashCode(cameraSession)
                            ) as Boolean
                        ) {
                            val latest = checkImplicitReceiver
                            val sum = (latest xor 0x76) + ((latest and 0x76) shl 1)
                            hashValue = (sum.inv() + (sum shl 1)) % 128
                            return@checks
                        }
                    }
                    hashValue = (checkImplicitReceiver + 45) % 128
                    // This path is reached when the checker returns false and the camera session
                    // is null or returns false. The machine keeps the source state and emits no
                    // side effect.
                    val transition = with(factory.eventBus) { source.dontTransition(null) }
                    val latest = checkImplicitReceiver
                    val shared = latest and 0x59
                    val sum = shared + ((latest xor 0x59) or shared)
                    hashValue = sum % 128
                    if (sum % 2 != 0) {
                        throw NullPointerException()
                    }
                    return transition
                }
            }
            // This path is reached when the checker or the camera session returns true. The
            // machine moves to GpaStateNew with Action.Empty as the side effect.
            val newState = CaptureSession3.GpaState.GpaStateNew
            val sideEffect = CaptureSession3.Action.Empty
            val transition = with(factory.eventBus) { source.transitionTo(newState, sideEffect) }
            val current = checkImplicitReceiver
            hashValue = ((current and 0x2f) + (current or 0x2f)) % 128
            return transition
        }
    }
}
