/*
 * Holds a mask's edges, corner radius and colour, and pushes them into a shader program as
 * uniforms. Every public method and both private helpers pack their arguments into an array and
 * call dispatch, which picks a branch, casts the array back and updates fields or uniforms.
 * setBounds fills startTop, startBottom and the horizontal edges, setRange derives imageTop and
 * imageBottom from startTop and startBottom, and applyUniforms reads every field, so call them in
 * that order. Two companion counters are rewritten along each branch, and several branches throw
 * NullPointerException depending on the parity of a derived value.
 */
package com.jallelor.sdk.overlay

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Size
import com.jallelor.sdk.utils.ValueInterpolator

class MaskOverlay : UniformSetter() {

    /**
     * These are only defaults until setBounds runs; setRange reads startTop and startBottom as its
     * inputs, never the current imageTop or imageBottom.
     */
    private var startTop = 1f
    private var startBottom = 0f
    private var imageTop = 1f
    private var imageBottom = startBottom
    private var imageLeft = 1f
    private var imageRight = 0f
    private var cornerRadius = 0f
    /**
     * RGBA in 0..1; alpha is 1 both initially and after setMaskColor.
     */
    private var maskColor = floatArrayOf(0f, 0f, 0f, 1f)

    fun setMaskColor(color: Int) {
        // The branch value in dispatch works out to selector plus offset, so 923334069 and
        // -923334068 reach branch 1; the seed never affects the choice.
        dispatch(arrayOf<Any?>(this, color), 923334069, -923334068, color)
    }

    fun setRange(top: Float, bottom: Float) {
        // 1144382858 plus -1144382853 is 5, which reaches applyRange.
        dispatch(arrayOf<Any?>(this, top, bottom), 1144382858, -1144382853, System.identityHashCode(this))
    }

    fun setupAnimation() {
        // The constants sum to 4, the branch that builds and posts the corner-radius animator.
        dispatch(arrayOf<Any?>(this), -1520330800, 1520330804, System.identityHashCode(this))
    }

    fun setBounds(oldW: Int, oldH: Int, newW: Int, newH: Int) {
        // The constants sum to 6, the branch that fills startTop, startBottom, imageLeft and
        // imageRight.
        dispatch(arrayOf<Any?>(this, oldW, oldH, newW, newH), 1723622940, -1723622934, oldW)
    }

    fun applyUniforms(program: Int) {
        // The constants sum to 3, which reaches applyUniformValues.
        dispatch(arrayOf<Any?>(this, program), 967295895, -967295892, program)
    }

    companion object {

        // Flow-check counters updated by every routed call.
        private var counter = 0
        private var checkCounter = 1

        /**
         * With counter at 0 the expression gives 0x77, which is 119, so checkCounter becomes 119
         * and the odd value skips the throw; an even result would fail class initialisation.
         */
        init {
            val state = counter
            val next = ((state and 0x77.inv()) or (state.inv() and 0x77)) + ((state and 0x77) shl 1)
            checkCounter = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * The constants sum to 2, which reaches applyCornerRadius; this runs once per animation
         * frame.
         */
        private fun onCornerRadiusUpdate(mask: MaskOverlay, animator: ValueAnimator) {
            dispatch(arrayOf<Any?>(mask, animator), 1703474791, -1703474789, System.currentTimeMillis().toInt())
        }

        private fun startAnimator(animator: ValueAnimator) {
            // The constants sum to 0, which matches no case and falls through to performStart.
            dispatch(arrayOf<Any?>(animator), -540179468, 540179468, System.currentTimeMillis().toInt())
        }

        // Selects the implementation from the two call constants.
        @JvmStatic
        fun dispatch(args: Array<Any?>, selector: Int, offset: Int, seed: Int): Any? {
            // Checked bit by bit, the when expression equals selector plus offset; the inverted
            // seed cancels out, and any sum outside 1 to 6 goes to performStart.
            val invOffset = offset.inv()
            val invSeed = seed.inv()
            var result: Any? = null
            when (((selector or invSeed).inv() or (invOffset or invSeed).inv()) * 865 +
                ((seed or selector).inv() * 865 +
                    (((selector.inv() or invSeed).inv() or invOffset) * -865 + (offset * -864 + selector * 866)))) {
                1 -> {
                    val mask = args[0] as MaskOverlay
                    val color = (args[1] as Number).toInt()
                    val state = counter
                    val bits = state and 0x59
                    // This reduces to counter plus 89, and the later store gives checkCounter plus
                    // 117, so counter advances by 78 modulo 128 and keeps its parity.
                    checkCounter = ((((state xor 0x59) or bits) shl 1) - ((-((state or 0x59) and bits.inv())).inv()) - (1)) % 128
                    // For example, 0xFF336699 becomes 0.2, 0.4, 0.6 and 1.0; the input's own alpha
                    // is dropped.
                    mask.maskColor = floatArrayOf(
                        Color.red(color) / 255.0f,
                        Color.green(color) / 255.0f,
                        Color.blue(color) / 255.0f,
                        1.0f
                    )
                    val check = checkCounter
                    val checkBits = check and 0x75
                    val mixed = (check xor 0x75) or checkBits
                    counter = ((checkBits and mixed) + (mixed or checkBits)) % 128
                }

                2 -> result = applyCornerRadius(args)

                3 -> result = applyUniformValues(args)

                4 -> {
                    val mask = args[0] as MaskOverlay
                    // The radius goes from 0 to 0.1 over 400 ms, and each frame flows through
                    // onCornerRadiusUpdate into cornerRadius.
                    val animator = ValueAnimator.ofFloat(0.0f, 0.1f)
                    animator.duration = 400L
                    animator.addUpdateListener { onCornerRadiusUpdate(mask, it) }
                    // ValueAnimator must start on a thread with a Looper, so the start is posted
                    // to the main looper whatever thread called setupAnimation.
                    Handler(Looper.getMainLooper()).post { startAnimator(animator) }
                    // Evaluates to counter plus 45.
                    checkCounter = (-2 - (counter + 46).inv()) % 128
                }

                5 -> result = applyRange(args)

                6 -> {
                    val mask = args[0] as MaskOverlay
                    val edgeSizes = arrayOfNulls<Any>(2)
                    val scaleSizes = arrayOfNulls<Any>(2)
                    val oldW = (args[1] as Number).toInt()
                    val oldH = (args[2] as Number).toInt()
                    val newW = (args[3] as Number).toInt()
                    val newH = (args[4] as Number).toInt()
                    scaleSizes[0] = Size(oldW, oldH)
                    scaleSizes[1] = Size(newW, newH)
                    // Only the first two floats of each result are read, so each interpolator call
                    // must return at least two values.
                    val scales = ValueInterpolator.dispatch(
                        scaleSizes, 1535356117, -1535356111, System.currentTimeMillis().toInt()
                    ) as FloatArray
                    edgeSizes[0] = Size(oldW, oldH)
                    edgeSizes[1] = Size(newW, newH)
                    val edges = ValueInterpolator.dispatch(
                        edgeSizes, 839285687, -839285682, System.currentTimeMillis().toInt()
                    ) as FloatArray
                    // imageTop and imageBottom are left as they were; they only change when
                    // setRange runs again.
                    mask.startTop = scales[0]
                    mask.startBottom = scales[1]
                    mask.imageLeft = edges[0]
                    mask.imageRight = edges[1]
                    // This is based on checkCounter, whatever the last branch left there, so
                    // counter's parity is not kept here.
                    counter = (checkCounter + 15) % 128
                }

                else -> result = performStart(args)
            }
            return result
        }

        /**
         * With counter even, the steps below reduce to: top 1 and bottom 0 if scaledTop is at
         * least 1 and scaledBottom at most 0; otherwise imageTop is 1 minus scaledBottom if
         * scaledTop is at least 1, or if scaledBottom is positive and the two sum to at least 1;
         * otherwise imageBottom is 1 minus scaledTop.
         */
        private fun applyRange(args: Array<Any?>): Any? {
            val bottomArgs = arrayOfNulls<Any>(3)
            val topArgs = arrayOfNulls<Any>(3)
            val mask = args[0] as MaskOverlay
            val top = (args[1] as Number).toFloat()
            val bottom = (args[2] as Number).toFloat()
            val state = counter
            val bits = state and 0x6b
            // Equals counter plus 107.
            checkCounter = (((state or 0x6b) and bits.inv()) + (bits shl 1)) % 128
            topArgs[0] = mask.startTop
            topArgs[1] = top
            topArgs[2] = bottom
            val scaledTop = ValueInterpolator.dispatch(
                topArgs, 924103419, -924103416, System.currentTimeMillis().toInt()
            ) as Float
            bottomArgs[0] = mask.startBottom
            bottomArgs[1] = top
            bottomArgs[2] = bottom
            val scaledBottom = ValueInterpolator.dispatch(
                bottomArgs, 924103419, -924103416, System.currentTimeMillis().toInt()
            ) as Float
            mask.imageTop = scaledTop
            mask.imageBottom = scaledBottom
            if (scaledTop >= 1.0f) {
                var current = counter
                val low = current and 0x41
                val mixed = -(-((current xor 0x41) or low))
                // next is counter plus 65, so an even counter gives an odd next, and the test
                // becomes scaledBottom at most 0.
                val next = ((low or mixed) shl 1) - (low xor mixed)
                checkCounter = next % 128
                if (if (next % 2 == 0) scaledBottom <= 1.0f else scaledBottom <= 0.0f) {
                    val sum = (current and 0x32) + (current or 0x32)
                    // check is counter plus 49; for an even counter it is odd, so the mask resets
                    // to top 1 and bottom 0.
                    val check = sum.inv() + (sum shl 1)
                    checkCounter = check % 128
                    if (check % 2 == 0) {
                        mask.imageTop = 2.0f
                        mask.imageBottom = 2.0f
                    } else {
                        mask.imageTop = 1.0f
                        mask.imageBottom = 0.0f
                    }
                    current += 23
                    checkCounter = current % 128
                    return null
                }
            }
            if (scaledTop >= 1.0f) {
                val current = counter
                // next is counter plus 23, and the sum below is next plus 125; an even counter
                // makes the sum even, so no throw and counter moves on by 148 modulo 128.
                val next = (((current or 0x17) shl 1) - (current xor 0x17)) % 128
                checkCounter = next
                mask.imageTop = 1.0f - scaledBottom
                val sum = (next and 0x7d) + (next or 0x7d)
                counter = sum % 128
                if (sum % 2 != 0) {
                    throw NullPointerException()
                }
                return null
            }
            if (!(scaledBottom <= 0.0f)) {
                val current = counter
                val merged = current or 9
                val doubled = merged shl 1
                val negated = -((current and 9).inv() and merged)
                // sum is counter plus 9; for an even counter the test is 1 minus scaledTop at most
                // scaledBottom, so scaledTop 0.4 with scaledBottom 0.7 gives imageTop 0.3.
                val sum = (doubled and negated) + (negated or doubled)
                var check = sum % 128
                checkCounter = check
                if (if (sum % 2 == 0) 2.0f - scaledTop <= scaledBottom else 1.0f - scaledTop <= scaledBottom) {
                    check += 25
                    val next = check % 128
                    counter = next
                    mask.imageTop = 1.0f - scaledBottom
                    val low = next and 0x51
                    val shifted = ((next xor 0x51) or low) shl 1
                    val negatedLow = -(low.inv() and (next or 0x51))
                    checkCounter = ((shifted xor negatedLow) + ((shifted and negatedLow) shl 1)) % 128
                    return null
                }
            }
            // For example, scaledTop 0.2 with scaledBottom 0.5 fails the test above (0.8 is above
            // 0.5) and lands here, setting imageBottom to 0.8.
            mask.imageBottom = 1.0f - scaledTop
            val current = counter
            // next is counter plus 109, so this throws when counter is odd.
            val next = ((((current xor 0x6d) or (current and 0x6d)) shl 1) -
                ((current.inv() and 0x6d) or (current and 0x6d.inv())))
            checkCounter = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun applyUniformValues(args: Array<Any?>): Any? {
            val mask = args[0] as MaskOverlay
            val program = (args[1] as Number).toInt()
            checkCounter = (counter + 19) % 128
            // Each name must match a uniform declared in program; locations are looked up again on
            // every call.
            UniformSetter.setUniform1f(UniformSetter.getUniformLocation(program, "imageTop"), mask.imageTop)
            UniformSetter.setUniform1f(UniformSetter.getUniformLocation(program, "imageBottom"), mask.imageBottom)
            UniformSetter.setUniform1f(UniformSetter.getUniformLocation(program, "imageLeft"), mask.imageLeft)
            UniformSetter.setUniform1f(UniformSetter.getUniformLocation(program, "imageRight"), mask.imageRight)
            UniformSetter.setUniform1f(UniformSetter.getUniformLocation(program, "cornerRadius"), mask.cornerRadius)
            val maskColorLocation = UniformSetter.getUniformLocation(program, "maskColor")
            val color = mask.maskColor
            UniformSetter.setUniform4f(maskColorLocation, color[0], color[1], color[2], color[3])
            // Throws when counter is odd.
            val next = counter + 91
            checkCounter = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun applyCornerRadius(args: Array<Any?>): Any? {
            val mask = args[0] as MaskOverlay
            val animator = args[1] as ValueAnimator
            val current = counter
            // next is counter plus 13, so this throws when counter is odd.
            val next = (current xor 0xd) + ((current and 0xd) shl 1)
            checkCounter = next % 128
            if (next % 2 == 0) {
                animator.animatedValue
                throw NullPointerException()
            }
            // The cast needs a float animator, which ValueAnimator.ofFloat in branch 4 provides.
            mask.cornerRadius = animator.animatedValue as Float
            val state = counter
            val low = state and 0x57
            val mixed = (state xor 0x57) or low
            // check is counter plus 87.
            val check = ((low or mixed) shl 1) - (mixed xor low)
            checkCounter = check % 128
            if (check % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun performStart(args: Array<Any?>): Any? {
            val animator = args[0] as ValueAnimator
            val shifted = counter + 108
            // checkCounter becomes counter plus 107, and next adds 59, so counter advances by 38
            // modulo 128 and this throws when counter is odd.
            checkCounter = (shifted.inv() + (shifted shl 1)) % 128
            animator.start()
            val check = checkCounter
            val flipped = (check and 0x3b.inv()) or (check.inv() and 0x3b)
            val carry = (check and 0x3b) shl 1
            val next = (flipped xor carry) + ((carry and flipped) shl 1)
            counter = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }
    }
}
