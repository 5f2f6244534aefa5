/*
 * Every builder returns a configured ValueAnimator that has not been started; starting, cancelling
 * and holding it are up to the caller.
 */
package com.jallelor.sdk.utils

import android.animation.ValueAnimator

/**
 * Builds the value animators of the capture frame (protected_.AnimatedView), reached through
 * dispatch by the sum of the two keys:
 * 0: (from, to, duration, update) a float animator;
 * 7: (from, to, duration, repeatCount, repeatMode, update) a repeating float animator whose update
 *    receives the value as an Int (an alpha of 0..255);
 * 4: (from, to, update) an int animator;
 * 5: (update) a float animator from 0 to 1 with the default duration.
 * The update is an AnimatorUpdateListener, a function of the animated value, or a function of
 * nothing that runs on every frame.
 */
object AnimationHelper {

    @Suppress("UNCHECKED_CAST")
    private fun attach(animator: ValueAnimator, update: Any?, asInt: Boolean) {
        // An update of any other type, null included, is ignored and the animator gets no
        // listener.
        when (update) {
            is ValueAnimator.AnimatorUpdateListener -> animator.addUpdateListener(update)
            is Function0<*> -> animator.addUpdateListener { update() }
            is Function1<*, *> -> animator.addUpdateListener {
                // Only the repeating animator truncates a Float toward zero, so 127.9 becomes 127.
                // Int animators already deliver Integer values.
                val value = it.animatedValue
                (update as (Any?) -> Any?)(if (asInt && value is Float) value.toInt() else value)
            }
        }
    }

    private fun floatAnimator(from: Float, to: Float, duration: Long, update: Any?): ValueAnimator =
        ValueAnimator.ofFloat(from, to).apply {
            this.duration = duration
            attach(this, update, false)
        }

    private fun repeatingAnimator(from: Float, to: Float, duration: Long, repeatCount: Int, repeatMode: Int, update: Any?): ValueAnimator =
        ValueAnimator.ofFloat(from, to).apply {
            this.duration = duration
            // repeatCount may be ValueAnimator.INFINITE, and repeatMode takes
            // ValueAnimator.RESTART or REVERSE.
            this.repeatCount = repeatCount
            this.repeatMode = repeatMode
            attach(this, update, true)
        }

    /**
     * No duration is set here, so ValueAnimator's default applies.
     */
    private fun intAnimator(from: Int, to: Int, update: Any?): ValueAnimator =
        ValueAnimator.ofInt(from, to).apply { attach(this, update, false) }

    private fun unitAnimator(update: Any?): ValueAnimator =
        ValueAnimator.ofFloat(0.0f, 1.0f).apply { attach(this, update, false) }

    @JvmStatic
    fun dispatch(args: Array<Any?>, key: Int, offset: Int, seed: Int): Any? =
        when (key + offset) {
            // Arguments are cast through Number, so an Int duration or a Double bound both work; a
            // non-Number throws ClassCastException.
            0 -> floatAnimator((args[0] as Number).toFloat(), (args[1] as Number).toFloat(), (args[2] as Number).toLong(), args[3])
            7 -> repeatingAnimator((args[0] as Number).toFloat(), (args[1] as Number).toFloat(), (args[2] as Number).toLong(),
                (args[3] as Number).toInt(), (args[4] as Number).toInt(), args[5])
            4 -> intAnimator((args[0] as Number).toInt(), (args[1] as Number).toInt(), args[2])
            else -> unitAnimator(args[0])
        }
}
