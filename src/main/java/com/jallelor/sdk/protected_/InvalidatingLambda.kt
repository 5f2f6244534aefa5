/*
 * Redraws a view's path for a progress fraction. applyFraction gets a PathBuilder from the view
 * and asks it for a Path at that fraction. It hands the Path back to the view, then calls
 * invalidate so the view redraws. invoke unboxes its argument as a Float and re-enters dispatch
 * with the same key triple that setFraction uses. As a one-argument Function1, an instance can be
 * passed wherever an (Any?) -> Any? function is expected.
 */
package com.jallelor.sdk.protected_

import android.graphics.Path
import kotlin.jvm.internal.Lambda

/**
 * Lambda's arity of 1 matches the single-argument invoke of Function1.
 */
internal class InvalidatingLambda(private var view: AnimatedView) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return dispatch(arrayOf<Any?>(this, value), -378568235, 378568236, System.identityHashCode(this))
    }

    /**
     * Takes a Float directly; invokeBoxed forwards with this same key triple, so both take the
     * same route through dispatch.
     */
    fun setFraction(f: Float) {
        dispatch(arrayOf<Any?>(this, f), -1351392566, 1351392566, System.identityHashCode(this))
    }

    companion object {
        // Opaque counters that only steer the obfuscated branches.
        private var opaqueSeed = 1
        private var opaqueState = 0

        // Routes to a handler picked by the key arguments.
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, check: Int, noise: Int): Any? {
            // A selector of exactly 1 goes to invokeBoxed and any other value to applyFraction.
            // The selector weights bitwise terms of key, check and noise by 84, -84 and 85.
            val notKey = key.inv()
            val notCheck = check.inv()
            val notNoise = noise.inv()
            val keyOrCheck = key or check
            val masked = (check or notNoise).inv()
            val selector = (masked or keyOrCheck.inv()) * 84 + ((key or (noise or notCheck).inv() or masked) * -84 +
                    (((notKey or notNoise).inv() or (notKey or notCheck).inv() or (notCheck or notNoise).inv() or
                            (keyOrCheck or noise).inv()) * -84 + (check * 85 + key * 85)))
            return if (selector != 1) applyFraction(args) else invokeBoxed(args)
        }

        private fun applyFraction(args: Array<Any?>): Any? {
            val self = args[0] as InvalidatingLambda
            // Casting to Number before toFloat accepts any boxed numeric, so an Int 1 becomes
            // 1.0f.
            val fraction = (args[1] as Number).toFloat()
            val seed = opaqueSeed
            val flipped = seed xor 0x63
            val carry = -(-((seed and 0x63) shl 1))
            // step is seed + 0x63, so from the initial seed 1 it is 100, which is even, and the
            // first branch runs.
            val step = (flipped xor carry) + ((carry and flipped) shl 1)
            opaqueState = step % 128
            if (step % 2 == 0) {
                val pathArgs = arrayOfNulls<Any>(2)
                val builderArgs = arrayOfNulls<Any>(2)
                val viewArgs = arrayOfNulls<Any>(1)
                viewArgs[0] = self.view
                val view = self.view
                // This key triple selects the view operation that returns its PathBuilder.
                val builder = AnimatedView.dispatch(viewArgs, 1535822710, -1535822701, System.currentTimeMillis().toInt()) as PathBuilder
                builderArgs[0] = builder
                builderArgs[1] = fraction
                pathArgs[0] = view
                // The builder turns the fraction into a Path; its identity hash serves as the
                // noise argument.
                pathArgs[1] = PathBuilder.dispatch(builderArgs, 1142318499, -1142318493, System.identityHashCode(builder)) as Path
                // The new Path goes back to the view before invalidate, so the redraw that
                // invalidate schedules uses it.
                AnimatedView.dispatch(pathArgs, 1449211424, -1449211421, System.currentTimeMillis().toInt())
                self.view.invalidate()
                val nextSeed = opaqueSeed
                val common = nextSeed and 0x77
                // (nextSeed xor 0x77) or common is nextSeed or 0x77, so nextStep is nextSeed +
                // 0x77.
                val nextStep = common + ((nextSeed xor 0x77) or common)
                opaqueState = nextStep % 128
                if (nextStep % 2 != 0) {
                    throw NullPointerException()
                }
                return null
            }
            val pathArgs = arrayOfNulls<Any>(2)
            val builderArgs = arrayOfNulls<Any>(2)
            val viewArgs = arrayOfNulls<Any>(1)
            viewArgs[0] = self.view
            val view = self.view
            val builder = AnimatedView.dispatch(viewArgs, 1535822710, -1535822701, System.currentTimeMillis().toInt()) as PathBuilder
            builderArgs[0] = builder
            builderArgs[1] = fraction
            pathArgs[0] = view
            pathArgs[1] = PathBuilder.dispatch(builderArgs, 1142318499, -1142318493, System.identityHashCode(builder)) as Path
            AnimatedView.dispatch(pathArgs, 1449211424, -1449211421, System.currentTimeMillis().toInt())
            self.view.invalidate()
            throw NullPointerException()
        }

        /**
         * Repackages the argument as [self, Float] and sends it through dispatch with
         * setFraction's key triple, so invoke and setFraction share one path.
         */
        private fun invokeBoxed(args: Array<Any?>): Any? {
            val forwardArgs = arrayOfNulls<Any>(2)
            val self = args[0] as InvalidatingLambda
            forwardArgs[0] = self
            val value = args[1]
            // step is opaqueSeed + 51, and its parity picks the branch.
            val step = opaqueSeed + 51
            opaqueState = step % 128
            val parity = step % 2
            // A null or non-numeric argument fails this cast before anything is forwarded.
            forwardArgs[1] = (value as Number).toFloat()
            // Passing the receiver's identity hash as noise matches the call that setFraction
            // makes.
            val identityHashCode = System.identityHashCode(self)
            if (parity != 0) {
                dispatch(forwardArgs, -1351392566, 1351392566, identityHashCode)
                val unit = Unit
                throw NullPointerException()
            }
            dispatch(forwardArgs, -1351392566, 1351392566, identityHashCode)
            // Unit is the Function1 result that callers of invoke receive.
            return Unit
        }
    }
}
