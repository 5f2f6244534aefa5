package com.jallelor.sdk.ui_interface

import android.graphics.Bitmap
import com.jallelor.sdk.Canceler
import com.jallelor.sdk.FailureReason
import com.jallelor.sdk.FailureResult
import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.SuccessResult
import com.jallelor.sdk.continuation.ConditionType
import com.jallelor.sdk.core.Payload
import com.jallelor.sdk.crop.CharSource
import com.jallelor.sdk.crop.Config
import com.jallelor.sdk.crop.CropInput
import com.jallelor.sdk.crop.Dispatchable
import com.jallelor.sdk.crop.DoubleProvider
import com.jallelor.sdk.crop.RecorderHandle
import com.jallelor.sdk.crop.StatsReporter
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import r9.I0_2
import r9.J_2
import v9.I_2
import v9.d0

class SessionScope(
    private val session: Config,
    private val overlayRenderer: RecorderHandle,
    private val doubleProvider: DoubleProvider,
    private val feedbackProvider: StatsReporter,
    private val charSource: CharSource
) : BaseCoroutineScope(), Dispatchable {

    /**
     * Both counters are shared by every instance and updated without synchronisation, so the
     * branch taken on a given call depends on what ran before it, on any thread.
     */
    companion object {
        // Counters mixed on every call; the parity of the mixed value selects the branch taken.
        private var controlFlowSeed = 1
        private var controlFlowState = 0

        @JvmStatic
        private fun startWithIf(args: Array<Any?>): Any? {
            // The three slots are always scope, condition and continuation, in that order,
            // matching the argument order the dispatch target reads.
            val callArgs = arrayOfNulls<Any>(3)
            val scope = args[0] as SessionScope
            callArgs[0] = scope
            callArgs[1] = args[1] as ConditionType
            callArgs[2] = args[2] as Continuation<*>
            val base = controlFlowSeed
            val masked = base and 0x7d
            // This equals masked + ((base xor 0x7d) or masked), which is plain base + 0x7d. For a
            // seed of 1, next is 126, and 126 % 128 stays 126.
            val next = masked - ((base xor 0x7d) or masked).inv() - 1
            // Kotlin's % keeps the sign of the dividend, so after an overflow the state can be
            // negative. It then lies in -127..127, not 0..127.
            controlFlowState = next % 128
            // Parity can be -1 for a negative value, which is why the tests compare against 0 and
            // not 1.
            val parity = next % 2
            // The identity hash of the scope is passed as the last dispatch argument on every
            // route, so it must be taken from the same object placed in slot 0.
            val identityHashCode = System.identityHashCode(scope)
            val result: Any?
            if (parity != 0) {
                result = dispatch(callArgs, -2091719965, 2091719966, identityHashCode)
                val unused = 18 / 0
            } else {
                result = dispatch(callArgs, -2091719965, 2091719966, identityHashCode)
            }
            val after = controlFlowSeed + 1
            controlFlowState = after % 128
            if (after % 2 != 0) {
                val unused = 2 / 0
            }
            return result
        }

        @JvmStatic
        private fun doubleProviderOf(args: Array<Any?>): Any? {
            val scope = args[0] as SessionScope
            val base = controlFlowState
            val masked = base and 0x1b
            val merged = (base xor 0x1b) or masked
            // Doubling the OR and subtracting the XOR of the same two values gives their sum, so
            // next is base + 0x1b.
            val next = ((masked or merged) shl 1) - (merged xor masked)
            var reduced = next % 128
            controlFlowSeed = reduced
            val parity = next % 2
            val provider = scope.doubleProvider
            if (parity == 0) {
                throw NullPointerException()
            }
            reduced += 65
            controlFlowState = reduced % 128
            return provider
        }

        @JvmStatic
        private fun stateAction(args: Array<Any?>): Any? {
            val callArgs = arrayOfNulls<Any>(3)
            val scope = args[0] as SessionScope
            callArgs[0] = scope
            callArgs[1] = args[1] as CropInput
            callArgs[2] = args[2] as Continuation<*>
            val next = controlFlowSeed + 41
            controlFlowState = next % 128
            val parity = next % 2
            val identityHashCode = System.identityHashCode(scope)
            if (parity != 0) {
                dispatch(callArgs, 633575815, -633575790, identityHashCode)
                throw NullPointerException()
            }
            return dispatch(callArgs, 633575815, -633575790, identityHashCode)
        }

        @JvmStatic
        private fun handleIfState(args: Array<Any?>): Any? {
            val scope = args[0] as SessionScope
            val command = args[1] as Command
            val base = controlFlowSeed
            val masked = base and 0x59
            val merged = (base xor 0x59) or masked
            // XOR plus shifted AND is the carry form of addition, so next is base + 0x59.
            val next = (masked xor merged) + ((merged and masked) shl 1)
            controlFlowState = next % 128
            if (next % 2 != 0) {
                val isLaunch = command is Command.Launch
                throw NullPointerException()
            }
            // Only a Launch command starts work. Any other Command falls through and the method
            // returns null.
            if (command is Command.Launch) {
                // The task receives both the scope and the command, so the coroutine it starts
                // runs in this scope's lifetime.
                J_2.j(scope, null, null, SessionScopeCommandTask(scope, command, null), 3)
                val launched = controlFlowSeed + 86
                controlFlowState = (launched.inv() + (launched shl 1)) % 128
            }
            val after = -2 - (controlFlowState + 16).inv()
            controlFlowSeed = after % 128
            if (after % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        @JvmStatic
        private fun stopAll(args: Array<Any?>): Any? {
            val scope = args[0] as SessionScope
            val base = controlFlowState
            val flipped = base xor 0x59
            val carry = -(-((base and 0x59) shl 1))
            val next = (flipped and carry) + (carry or flipped)
            controlFlowSeed = next % 128
            if (next % 2 != 0) {
                // The dispatch runs before the four resources are released, so it still sees them
                // open. The release order is renderer, reporter, session, then char source.
                dispatch(arrayOf<Any?>(scope), 1087140042, -1087140040, System.identityHashCode(scope))
                scope.overlayRenderer.stop()
                scope.feedbackProvider.release()
                scope.session.release()
                scope.charSource.stop()
                val current = controlFlowSeed
                val masked = current and 0x23
                controlFlowState = ((((current xor 0x23) or masked) shl 1) - ((current or 0x23) and masked.inv())) % 128
                return null
            }
            dispatch(arrayOf<Any?>(scope), 1087140042, -1087140040, System.identityHashCode(scope))
            scope.overlayRenderer.stop()
            scope.feedbackProvider.release()
            scope.session.release()
            scope.charSource.stop()
            throw NullPointerException()
        }

        @JvmStatic
        private fun dispatchScope(args: Array<Any?>): Any? {
            val scope = args[0] as SessionScope
            val base = controlFlowSeed
            val masked = base and 0x4f
            val merged = -(-((base xor 0x4f) or masked))
            val next = ((masked or merged) shl 1) - (merged xor masked)
            controlFlowState = next % 128
            val result: Any?
            if (next % 2 != 0) {
                result = dispatch(arrayOf<Any?>(scope), -1012383421, 1012383436, System.identityHashCode(scope))
                val unused = 82 / 0
            } else {
                result = dispatch(arrayOf<Any?>(scope), -1012383421, 1012383436, System.identityHashCode(scope))
            }
            return result
        }

        @JvmStatic
        private fun dispatchUpdated(args: Array<Any?>): Any? {
            val callArgs = arrayOfNulls<Any>(3)
            val scope = args[0] as SessionScope
            callArgs[0] = scope
            callArgs[1] = args[1] as State.Updated
            callArgs[2] = args[2] as Continuation<*>
            val base = controlFlowState
            val masked = base and 0x5f
            // This is base + 0x5f, written as XOR-without-overlap plus the doubled overlap.
            val next = ((base or 0x5f) and masked.inv()) + (masked shl 1)
            controlFlowSeed = next % 128
            val result: Any?
            if (next % 2 == 0) {
                result = dispatch(callArgs, -626389396, 626389416, System.identityHashCode(scope))
                val unused = 79 / 0
            } else {
                result = dispatch(callArgs, -626389396, 626389416, System.identityHashCode(scope))
            }
            return result
        }

        @JvmStatic
        private fun launchAndSuspend(args: Array<Any?>): Any? {
            val scope = args[0] as SessionScope
            // The job is compared by identity with COROUTINE_SUSPENDED. When they match, that
            // marker is returned so a caller's state machine treats the call as suspended.
            val job: I0_2 = J_2.j(scope, null, null, SessionScopeStartTask(scope, null), 3)
            if (job === COROUTINE_SUSPENDED) {
                val base = controlFlowState
                val flipped = (base and 0x27.inv()) or (base.inv() and 0x27)
                val carry = (base and 0x27) shl 1
                val next = ((flipped or carry) shl 1) - (carry xor flipped)
                controlFlowSeed = next % 128
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
                return job
            }
            // Any other job value is not returned. The caller receives Unit instead.
            val unit = Unit
            val base = controlFlowState
            val flipped = (base and 0x47.inv()) or (base.inv() and 0x47)
            val carry = (base and 0x47) shl 1
            val next = (flipped xor carry) + ((carry and flipped) shl 1)
            controlFlowSeed = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return unit
        }

        @JvmStatic
        private fun dispatchFinished(args: Array<Any?>): Any? {
            val callArgs = arrayOfNulls<Any>(3)
            val scope = args[0] as SessionScope
            callArgs[0] = scope
            callArgs[1] = args[1] as State.Finished
            callArgs[2] = args[2] as Continuation<*>
            val base = controlFlowSeed
            // doubled + negated reduces to ((base or 0x13) * 2) - (base xor 0x13), that is, base +
            // 0x13.
            val doubled = ((base xor 0x13) or (base and 0x13)) shl 1
            val negated = -((base.inv() and 0x13) or (base and 0x13.inv()))
            val next = (doubled xor negated) + ((negated and doubled) shl 1)
            controlFlowState = next % 128
            val parity = next % 2
            val identityHashCode = System.identityHashCode(scope)
            if (parity != 0) {
                dispatch(callArgs, 447945303, -447945290, identityHashCode)
                throw NullPointerException()
            }
            val result = dispatch(callArgs, 447945303, -447945290, identityHashCode)
            val current = controlFlowSeed
            val masked = current and 0x29
            val rest = (current or 0x29) and masked.inv()
            val carry = -(-(masked shl 1))
            controlFlowState = ((rest and carry) + (rest or carry)) % 128
            return result
        }

        @JvmStatic
        private fun emitResult(args: Array<Any?>): Any? {
            val scope = args[0] as SessionScope
            val payloadArgs = arrayOfNulls<Any>(1)
            val finishedArgs = arrayOfNulls<Any>(1)
            val finished = args[1] as State.Finished
            finishedArgs[0] = finished
            val continuation = args[2] as Continuation<*>
            val base = controlFlowState
            val next = (base xor 0x4c) + ((base and 0x4c) shl 1)
            controlFlowSeed = (next.inv() + (next shl 1)) % 128
            // The Finished state is turned into a Payload first, and every later step depends on
            // that payload.
            val payload = State.Finished.dispatch(finishedArgs, 2067310095, -2067310092,
                System.identityHashCode(finished)) as Payload
            payloadArgs[0] = payload
            // The Boolean read from the payload alone chooses between publishing Success and
            // publishing Failure.
            if (Payload.dispatch(payloadArgs, 1073861648, -1073861647, System.identityHashCode(payload)) as Boolean) {
                val stateFlow: I_2 = scope.session.stateFlow()
                // The last frame may be null, and null is passed on into the result unchanged.
                val value = (scope.session.lastFrame() as d0).value as Bitmap?
                val successResult = SuccessResult(value)
                val success = JalleLorState.Success(successResult)
                (stateFlow as d0).h(success)
                val unit = Unit
                // Unit is never COROUTINE_SUSPENDED, so this branch does not run as written.
                if (unit === COROUTINE_SUSPENDED) {
                    val current = controlFlowState
                    val merged = current or 0xb
                    val doubled = merged shl 1
                    val negated = -((current and 0xb).inv() and merged)
                    val mixed = (doubled and negated) + (negated or doubled)
                    controlFlowSeed = mixed % 128
                    if (mixed % 2 == 0) {
                        throw NullPointerException()
                    }
                    return unit
                }
                val current = controlFlowState
                controlFlowSeed = ((current and 1) + (current or 1)) % 128
            } else {
                val stateFlow: I_2 = scope.session.stateFlow()
                val reasonArgs = arrayOfNulls<Any>(1)
                // The payload yields a string code, which is then mapped to a FailureReason.
                reasonArgs[0] = Payload.dispatch(arrayOf<Any?>(payload), -276019083, 276019083,
                    System.identityHashCode(payload)) as String
                val failureReason = FailureReason.Lookup.dispatch(reasonArgs, 654223390, -654223390,
                    System.currentTimeMillis().toInt()) as FailureReason
                // The frame is read after the reason lookup, so the bitmap is whatever the session
                // holds at that moment.
                val value = (scope.session.lastFrame() as d0).value as Bitmap?
                val failureResult = FailureResult(failureReason, value)
                val failure = JalleLorState.Failure(failureResult)
                (stateFlow as d0).h(failure)
                val unit = Unit
                if (unit === COROUTINE_SUSPENDED) {
                    val current = controlFlowState
                    val masked = current and 0x73
                    controlFlowSeed = (masked + ((current xor 0x73) or masked)) % 128
                    return unit
                }
                controlFlowState = (controlFlowSeed + 7) % 128
            }
            val unit = Unit
            val current = controlFlowSeed
            val masked = current and 1
            val after = masked + ((current xor 1) or masked)
            controlFlowState = after % 128
            if (after % 2 != 0) {
                throw NullPointerException()
            }
            return unit
        }

        @JvmStatic
        private fun startWithDo(args: Array<Any?>): Any? {
            val callArgs = arrayOfNulls<Any>(3)
            val scope = args[0] as SessionScope
            callArgs[0] = scope
            callArgs[1] = args[1] as Canceler
            callArgs[2] = args[2] as Continuation<*>
            // The seed is set from the state before dispatch, so the dispatch itself may observe
            // and change both counters.
            controlFlowSeed = (controlFlowState + 65) % 128
            val result = dispatch(callArgs, 932879844, -932879811, System.identityHashCode(scope))
            val base = controlFlowState
            val next = ((base and 0x27.inv()) or (base.inv() and 0x27)) - ((base and 0x27) shl 1).inv() - 1
            controlFlowSeed = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return result
        }
    }
}
