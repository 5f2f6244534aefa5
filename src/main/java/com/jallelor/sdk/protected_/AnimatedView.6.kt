package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import com.jallelor.sdk.utils.AnimationHelper

/**
 * ViewGroup whose animations are built through static dispatchers; each nested companion keeps its
 * own pair of rolling counters, so the two nested classes never share counter state.
 */
class AnimatedView(context: Context) : ViewGroup(context) {

    /**
     * Wraps one Animator given at construction; case 17 of dispatch hands that same instance back
     * unchanged.
     */
    class AnimationHolder(owner: AnimatedView, private val animator: Animator) {

        private var isReversed: Boolean = false

        private var owner: AnimatedView = owner

        /**
         * The cast throws ClassCastException if the routed call returns anything but a
         * ValueAnimator.
         */
        private fun createAnimator(): ValueAnimator =
            dispatch(arrayOf(this), -1445838874, 1445838889, System.identityHashCode(this)) as ValueAnimator

        private fun stop() {
            dispatch(arrayOf(this), -845472731, 845472738, System.identityHashCode(this))
        }

        private fun cancel() {
            dispatch(arrayOf(this), 625819818, -625819807, System.identityHashCode(this))
        }

        fun setLooping(looping: Boolean) {
            dispatch(arrayOf(this, looping), 75677584, -75677575, System.identityHashCode(this))
        }

        fun pause() {
            dispatch(arrayOf(this), 1053326438, -1053326430, System.identityHashCode(this))
        }

        fun resume() {
            dispatch(arrayOf(this), -783340435, 783340451, System.identityHashCode(this))
        }

        companion object {
            // Rolling counters updated on each call; their parity picks some branches.
            private var stateCounter = 1
            private var stateMirror = 0

            @JvmStatic
            fun start(holder: AnimationHolder) {
                // Static entry points seed with the current time truncated to Int, while instance
                // methods seed with the holder's identity hash.
                dispatch(arrayOf(holder), -285895759, 285895760, System.currentTimeMillis().toInt())
            }

            @JvmStatic
            fun isActive(holder: AnimationHolder): Boolean =
                dispatch(arrayOf(holder), -2145410477, 2145410479, System.currentTimeMillis().toInt()) as Boolean

            // Routes a call to its implementation by the sum of the two keys.
            @JvmStatic
            fun dispatch(args: Array<Any?>, key: Int, offset: Int, seed: Int): Any? {
                val notOffset = offset.inv()
                val notSeed = seed.inv()
                val result: Any?
                when (((key or notSeed or offset).inv() or (seed or notOffset).inv() or (key.inv() or notOffset).inv()) * 988
                        + ((key or notOffset) * -988
                        + (((notOffset or notSeed or key).inv() or (key or offset or seed).inv()) * 988
                        + (offset * -987 + key * 989)))) {
                    1 -> {
                        val holder = args[0] as AnimationHolder
                        // With stateMirror 0 the sum is (0 xor 0x78) + 0 - 1 = 119, which is odd,
                        // so isReversed becomes true and stateCounter 119.
                        val mirror = stateMirror
                        val next = (mirror xor 0x78) + ((mirror and 0x78) shl 1) - 1
                        // Kotlin % keeps the sign of the dividend, so the counters stay within
                        // -127..127 rather than 0..127.
                        stateCounter = next % 128
                        if (next % 2 == 0) {
                            holder.isReversed = false
                        } else {
                            holder.isReversed = true
                        }
                        result = null
                    }
                    2 -> result = isReversedValue(args)
                    3 -> result = setPendingAnimator(args)
                    4 -> result = createAnimatorSet(args)
                    5 -> result = createFloatAnimator(args)
                    6 -> {
                        val helperArgs = arrayOfNulls<Any>(1)
                        val holder = args[0] as AnimationHolder
                        helperArgs[0] = HolderAnimatorCallback(holder.owner)
                        // The helper's result must be a ValueAnimator or the cast throws before
                        // any listener is attached.
                        val animator: Animator = AnimationHelper.dispatch(
                            helperArgs, 479416060, -479416055,
                            System.currentTimeMillis().toInt()
                        ) as ValueAnimator
                        // Reports the animation's end back to the owning view.
                        animator.addListener(AnimationEndListener(holder.owner))
                        // Both identity hashes are computed and discarded; they change no state.
                        System.identityHashCode(holder)
                        System.identityHashCode(holder)
                        result = animator
                    }
                    7 -> result = startAnimations(args)
                    8 -> result = endAnimatorSet(args)
                    9 -> result = updateState(args)
                    10 -> {
                        val helperArgs = arrayOfNulls<Any>(3)
                        val holder = args[0] as AnimationHolder
                        // Any Number is accepted and truncated to Int, so Long or Float arguments
                        // lose range or fraction.
                        val firstValue = (args[1] as Number).toInt()
                        val secondValue = (args[2] as Number).toInt()
                        val callback = HolderRangeCallback(holder.owner)
                        helperArgs[0] = firstValue
                        helperArgs[1] = secondValue
                        helperArgs[2] = callback
                        // The first value doubles as the helper's seed.
                        result = AnimationHelper.dispatch(helperArgs, 1648485112, -1648485108, firstValue) as ValueAnimator
                        // With stateCounter 1, common is 1, diff is 0x34 and carry is 2, giving
                        // stateMirror 54, i.e. 1 + 0x35.
                        val counter = stateCounter
                        val common = counter and 0x35
                        val diff = (counter or 0x35) and common.inv()
                        val carry = -(-(common shl 1))
                        stateMirror = ((diff and carry) + (diff or carry)) % 128
                    }
                    11 -> result = resetAnimation(args)
                    12 -> result = getPulseAnimator(args)
                    13 -> result = buildAnimator(args)
                    14 -> result = createScaleAnimator(args)
                    15 -> result = createPulseAnimator(args)
                    16 -> result = startAnimatorSet(args)
                    17 -> {
                        val holder = args[0] as AnimationHolder
                        val mirror = stateMirror
                        val doubled = ((mirror or 0x7a) shl 1) - (mirror xor 0x7a)
                        val counter = (doubled.inv() + (doubled shl 1)) % 128
                        stateCounter = counter
                        result = holder.animator
                        val high = ((counter xor 0x45) or (counter and 0x45)) shl 1
                        val low = -((counter.inv() and 0x45) or (counter and 0x45.inv()))
                        stateMirror = (((high or low) shl 1) - (low xor high)) % 128
                    }
                    else -> result = createValueAnimator(args)
                }
                return result
            }
        }
    }

    /**
     * Holds at most one AnimatorSet; case 5 only builds one while the field is null.
     */
    class AnimationState(owner: AnimatedView) {

        private var animatorSet: AnimatorSet? = null

        private var owner: AnimatedView = owner

        companion object {
            // Rolling counters updated on each call; their parity picks some branches.
            private var stateCounter = 1
            private var stateMirror = 0

            @JvmStatic
            fun startSequence(state: AnimationState) {
                dispatch(arrayOf(state), -1112298140, 1112298147, System.currentTimeMillis().toInt())
            }

            // Routes a call to its implementation by the sum of the two keys.
            @JvmStatic
            fun dispatch(args: Array<Any?>, key: Int, offset: Int, seed: Int): Any? {
                val notKey = key.inv()
                val notOffset = offset.inv()
                val notSeed = seed.inv()
                val neither = (seed or key).inv()
                val result: Any?
                when (((key or notOffset).inv() or (notKey or notSeed).inv() or neither) * 520
                        + (((notOffset or notSeed).inv() or neither) * -1040
                        + (((offset or seed).inv() or (notKey or notOffset or notSeed).inv()) * 520
                        + (offset * 521 + key * -519)))) {
                    1 -> result = createAcceleratingAnimator(args)
                    2 -> result = handleIntUpdate(args)
                    3 -> result = cancelAnimatorSet(args)
                    4 -> {
                        val colorArgs = arrayOfNulls<Any>(2)
                        val endArgs = arrayOfNulls<Any>(1)
                        val startArgs = arrayOfNulls<Any>(1)
                        val state = args[0] as AnimationState
                        val evaluator = ArgbEvaluator()
                        startArgs[0] = state.owner
                        // Start and end colors are both read from the owner at build time, so
                        // later color changes do not affect an animator already made.
                        val startColor = AnimatedView.dispatch(
                            startArgs, -228313788, 228313826,
                            System.currentTimeMillis().toInt()
                        ) as Int
                        endArgs[0] = state.owner
                        colorArgs[0] = startColor
                        colorArgs[1] = AnimatedView.dispatch(
                            endArgs, 387121380, -387121356,
                            System.currentTimeMillis().toInt()
                        ) as Int
                        // ArgbEvaluator blends each channel separately; a plain int interpolation
                        // of packed colors would produce wrong intermediate hues.
                        val animator = ValueAnimator.ofObject(evaluator, *colorArgs).setDuration(200L)
                        // Index 0 tells the shared update router this is the color animation.
                        animator.addUpdateListener(AnimatorUpdateRouter(state.owner, 0))
                        val mirror = stateMirror
                        stateCounter = (((mirror or 6) shl 1) - (mirror xor 6) - (1)) % 128
                        result = animator
                    }
                    5 -> {
                        val state = args[0] as AnimationState
                        // Unchecked cast; a wrong argument type only fails when the function is
                        // invoked.
                        val action = args[1] as () -> Any?
                        val runnable = args[2] as Runnable?
                        val duration = (args[3] as Number).toInt()
                        val startDelay = (args[4] as Number).toInt()
                        val mirror = stateMirror
                        stateCounter = ((mirror xor 0x58) + ((mirror and 0x58) shl 1) + (1)) % 128
                        val nextMirror: Int
                        // When a set already exists, nothing is built, started or given a
                        // listener; only the counters move, so repeat calls do not restart the
                        // sequence.
                        if (state.animatorSet != null) {
                            val counter = stateCounter
                            val common = counter and 0x37
                            nextMirror = ((((counter xor 0x37) or common) shl 1) - ((-((counter or 0x37) and common.inv())).inv()) - (1)) % 128
                        } else {
                            // Duration and delay arrive as Int and are widened to Long for the
                            // builder.
                            val set = dispatch(
                                arrayOf(state, action, duration.toLong(), startDelay.toLong()),
                                -1447932361, 1447932367, System.identityHashCode(state)
                            ) as AnimatorSet?
                            state.animatorSet = set
                            // The end runnable is attached only when both it and the new set are
                            // non-null.
                            if (runnable != null) {
                                val counter = stateCounter
                                val common = counter and 0x55
                                stateMirror = (common + ((counter xor 0x55) or common)) % 128
                                if (set != null) {
                                    set.addListener(SetEndListener(state, runnable))
                                    val current = stateMirror
                                    val shared = current and 0x37
                                    val high = ((current xor 0x37) or shared) shl 1
                                    val low = -((current or 0x37) and shared.inv())
                                    stateCounter = ((high xor low) + ((low and high) shl 1)) % 128
                                }
                            }
                            // Read back from the field rather than using the local, so the start
                            // follows whatever the state now holds.
                            val currentSet = state.animatorSet
                            if (currentSet != null) {
                                val counter = stateCounter
                                val diff = counter xor 0x4f
                                val carry = (counter and 0x4f) shl 1
                                stateMirror = (((diff or carry) shl 1) - (carry xor diff)) % 128
                                currentSet.start()
                                // With stateCounter 0 this gives 83.
                                stateMirror = (stateCounter + 83) % 128
                            }
                            val counter = stateCounter
                            nextMirror = ((counter xor 0x36) + ((counter and 0x36) shl 1) + (1)) % 128
                        }
                        stateMirror = nextMirror
                        result = null
                    }
                    6 -> {
                        val ownerArgs = arrayOfNulls<Any>(2)
                        val growArgs = arrayOfNulls<Any>(3)
                        val colorArgs = arrayOfNulls<Any>(1)
                        val state = args[0] as AnimationState
                        colorArgs[0] = state
                        val action = args[1] as () -> Any?
                        val duration = (args[2] as Number).toLong()
                        val startDelay = (args[3] as Number).toLong()
                        growArgs[0] = state
                        growArgs[1] = action
                        val colorAnimator = dispatch(
                            colorArgs, -989264765, 989264769,
                            System.identityHashCode(state)
                        ) as ValueAnimator
                        growArgs[2] = duration
                        val growAnimator = dispatch(
                            growArgs, 1104817880, -1104817879,
                            System.identityHashCode(state)
                        ) as ValueAnimator
                        ownerArgs[0] = state.owner
                        ownerArgs[1] = duration
                        val ownerAnimator = AnimatedView.dispatch(
                            ownerArgs, -946782093, 946782109,
                            System.currentTimeMillis().toInt()
                        ) as ValueAnimator
                        // One delay covers the whole set: the color change runs first, then the
                        // grow animator and the owner's animator run together.
                        val set = AnimatorSet()
                        set.startDelay = startDelay
                        set.play(colorAnimator).before(growAnimator)
                        // Both animators are tied to the same duration argument, so they end
                        // together.
                        set.play(growAnimator).with(ownerAnimator)
                        val mirror = stateMirror
                        stateCounter = (((mirror and 0x23.inv()) or (mirror.inv() and 0x23)) - (((mirror and 0x23) shl 1).inv()) - (1)) % 128
                        result = set
                    }
                    7 -> result = clearAnimatorSet(args)
                    else -> result = handleFloatUpdate(args)
                }
                return result
            }

            /**
             * Animates 1.0 to 2.0 over the given duration, speeding up toward the end; the action
             * runs from the start listener.
             */
            private fun createAcceleratingAnimator(args: Array<Any?>): Any? {
                val state = args[0] as AnimationState
                val action = args[1] as () -> Any?
                val duration = (args[2] as Number).toLong()
                // Any Number duration is accepted and converted to Long milliseconds.
                val animator = ValueAnimator.ofFloat(1.0f, 2.0f).setDuration(duration)
                animator.interpolator = AccelerateInterpolator()
                animator.addListener(StartListener(action, state.owner))
                // Index 1 routes these updates apart from the color updates, which use index 0.
                animator.addUpdateListener(AnimatorUpdateRouter(state.owner, 1))
                // With stateMirror 0, common is 0, diff is 0x1f and carry is 0, so next and
                // stateCounter are 31.
                val mirror = stateMirror
                val common = mirror and 0x1f
                val diff = (mirror or 0x1f) and common.inv()
                val carry = common shl 1
                val next = (diff xor carry) + ((diff and carry) shl 1)
                stateCounter = next % 128
                if (next % 2 == 0) {
                    @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                    val failure = 31 / 0
                }
                return animator
            }
        }
    }
}
