package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.view.ViewGroup
import com.jallelor.sdk.utils.AnimationHelper

class AnimatedView(context: Context) : ViewGroup(context) {
    private val foregroundPaint = Paint()
    private val surroundPaint: Paint
    private val hovalEndPaint: Paint
    private var foregroundColor = 0
    private var hovalEndColor = 255
    private var isLeftToRight = false
    private var screenRect: Rect? = null

    init {
        hovalEndPaint = Paint()
        hovalEndPaint.isAntiAlias = true
        // An ARGB int: fully opaque mid-gray.
        hovalEndPaint.color = -8421505
        foregroundPaint.isAntiAlias = true
        // An ARGB int: -1 is opaque white.
        foregroundPaint.color = -1
        surroundPaint = Paint()
        // As a stroke, surroundPaint draws only an outline 6 px wide.
        surroundPaint.style = Paint.Style.STROKE
        surroundPaint.isAntiAlias = true
        surroundPaint.strokeWidth = 6.0f
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        dispatch(arrayOf(this, changed, l, t, r, b), 1512747328, -1512747301, l)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        dispatch(arrayOf(this, w, h, oldW, oldH), -1096918436, 1096918461, w)
    }

    fun setProgress(f: Float) {
        dispatch(arrayOf(this, f), 989304053, -989304051, System.identityHashCode(this))
    }

    fun startPulse() {
        dispatch(arrayOf(this), -1621263964, 1621263978, System.identityHashCode(this))
    }

    fun stopPulse() {
        dispatch(arrayOf(this), 5569385, -5569366, System.identityHashCode(this))
    }

    fun resetPulse() {
        dispatch(arrayOf(this), -1585717842, 1585717849, System.identityHashCode(this))
    }

    fun updatePulse() {
        dispatch(arrayOf(this), -1337691675, 1337691692, System.identityHashCode(this))
    }

    fun getProgress2(): Float {
        return dispatch(arrayOf(this), 1194166192, -1194166182, System.identityHashCode(this)) as Float
    }

    fun setScreenRect(screenRect2: Rect?) {
        val i = flowCounter
        screenRect = screenRect2
        // This works out to flowCounter + 35; flowState keeps that value % 128.
        val i1 = -2 - (i + 36).inv()
        flowState = i1 % 128
        if (i1 % 2 != 0) {
            throw NullPointerException()
        }
    }

    fun setForegroundGColor(i: Int) {
        flowCounter = (-2 - (flowState + 112).inv()) % 128
        if (flowCounter % 2 == 0) {
            foregroundColor = i
            foregroundPaint.color = i
            foregroundPaint.alpha = 10048
            invalidate()
            return
        }
        foregroundColor = i
        foregroundPaint.color = i
        // Alpha is set after color because setting the color also replaces the alpha. Reversing
        // these two lines would drop the 255 alpha.
        foregroundPaint.alpha = 255
        invalidate()
    }

    fun setHovalEndColor(i: Int) {
        flowCounter = (flowState + 99) % 128
        hovalEndColor = i
        hovalEndPaint.color = i
        val i1 = flowCounter
        val i2 = i1 and 0x63
        val i3 = ((i1 xor 0x63) or i2) shl 1
        val i4 = -((i1 or 0x63) and i2.inv())
        // The bit operations reduce to (flowCounter + 99) % 128. On a first call from the initial
        // state, flowCounter becomes 99 and flowState becomes (99 + 99) % 128 = 70.
        flowState = ((i3 and i4) + (i4 or i3)) % 128
    }

    fun setPortraitMode(z2: Boolean) {
        val i = flowCounter
        isLeftToRight = z2
        val i1 = i xor 0x5d
        // This works out to flowCounter + 93; for example, a counter of 40 gives 133, which is
        // stored as 5.
        val i2 = ((((i and 0x5d) or i1) shl 1) - (-i1).inv()) - 1
        flowState = i2 % 128
        if (i2 % 2 != 0) {
            val i3 = 40 / 0
        }
    }

    fun setSurroundColor(i: Int) {
        val i1 = flowState
        // This works out to flowState + 125, kept % 128 in flowCounter.
        val i2 = (((i1 xor 0x7d) or (i1 and 0x7d)) shl 1) - ((i1.inv() and 0x7d) or (i1 and 0x7d.inv()))
        flowCounter = i2 % 128
        if (i2 % 2 == 0) {
            surroundPaint.color = i
            invalidate()
            val i7 = 68 / 0
        } else {
            surroundPaint.color = i
            invalidate()
        }
        val i3 = flowCounter
        val i4 = (i3 and 0x15.inv()) or (i3.inv() and 0x15)
        val i5 = -(-((i3 and 0x15) shl 1))
        // This works out to flowCounter + 21, kept % 128.
        flowState = ((i4 xor i5) + ((i5 and i4) shl 1)) % 128
    }

    companion object {
        // Branch counters that the setters update on every call.
        private var flowCounter = 1
        private var flowState = 0
    }

    class AnimationHolder(private var owner: AnimatedView) {

        private val animator2: Animator

        private lateinit var animator3: ValueAnimator

        private var pendingAnimator: ValueAnimator? = null

        private val animatorSet: AnimatorSet
        private var isReversed: Boolean = false

        private var animating: Boolean = false

        init {
            animatorSet = dispatch(arrayOf(this), -29122969, 29122973, System.identityHashCode(this)) as AnimatorSet
            animator2 = dispatch(arrayOf(this), 255816629, -255816623, System.identityHashCode(this)) as Animator
        }

        companion object {
            // Branch counters that the animation steps update on every call.
            private var flowCounter = 1
            private var flowState = 0

            @JvmStatic
            private fun createAnimatorSet(os: Array<Any?>): Any? {
                val holder = os[0] as AnimationHolder
                val valueAnimator = dispatch(
                    arrayOf(holder),
                    1273515746, -1273515733, System.identityHashCode(holder)
                ) as ValueAnimator
                val valueAnimator1 = dispatch(
                    arrayOf(holder),
                    -697379668, 697379668, System.identityHashCode(holder)
                ) as ValueAnimator
                val set = AnimatorSet()
                // Both animators start together, so the set ends only when the longer of the two
                // ends.
                set.play(valueAnimator).with(valueAnimator1)
                set.addListener(AnimationHolderListener(holder))
                AnimatedView.dispatch(
                    arrayOf(holder.owner, true),
                    -2112489107, 2112489144, System.currentTimeMillis().toInt()
                )
                // flowState becomes (flowCounter + 19) % 128.
                val i = flowCounter + 19
                flowState = i % 128
                if (i % 2 != 0) {
                    throw NullPointerException()
                }
                return set
            }

            @JvmStatic
            private fun startAnimations(os: Array<Any?>): Any? {
                val holder = os[0] as AnimationHolder
                // animator3 is lateinit, so it has to be assigned here before either branch below
                // reads it.
                holder.animator3 = dispatch(
                    arrayOf(holder),
                    -1445838874, 1445838889, System.identityHashCode(holder)
                ) as ValueAnimator
                val animatorSet2 = AnimatorSet()
                // When not reversed, animator2 runs alongside animator3. When reversed, only
                // animator3 runs.
                if (!holder.isReversed) {
                    val i = flowCounter
                    val i1 = i and 0x45
                    val i2 = (i xor 0x45) or i1
                    // The bit operations reduce to (flowCounter + 69) % 128.
                    flowState = ((i1 and i2) + (i2 or i1)) % 128
                    val playBuilder = animatorSet2.play(holder.animator2)
                    val valueAnimator2 = holder.animator3
                    val i3 = flowCounter
                    val i4 = i3 and 0x37
                    // This works out to (flowCounter + 55) % 128.
                    flowState = ((((i3 xor 0x37) or i4) shl 1) - ((i3 or 0x37) and i4.inv())) % 128
                    playBuilder.with(valueAnimator2)
                    val i5 = flowCounter
                    flowState = ((i5 and 0x2a) + (i5 or 0x2a) + (1)) % 128
                } else {
                    val valueAnimator3 = holder.animator3
                    val i = flowCounter
                    val i1 = i and 0x45
                    val i2 = (i or 0x45) and i1.inv()
                    val i3 = i1 shl 1
                    // As in the other branch, this works out to (flowCounter + 69) % 128.
                    flowState = ((i2 xor i3) + ((i2 and i3) shl 1)) % 128
                    animatorSet2.play(valueAnimator3)
                    System.identityHashCode(holder)
                    System.identityHashCode(holder)
                }
                animatorSet2.start()
                // The flag is set only after start() returns.
                holder.animating = true
                val i = flowState
                val i1 = i and 0x4b
                val i2 = -(-((i xor 0x4b) or i1))
                // This works out to (flowState + 75) % 128.
                flowCounter = ((i1 and i2) + (i2 or i1)) % 128
                return null
            }

            @JvmStatic
            private fun isReversed(os: Array<Any?>): Any? {
                val holder = os[0] as AnimationHolder
                val i = flowCounter
                val i1 = (i xor 0x2e) + ((i and 0x2e) shl 1)
                // i1 is flowCounter + 46, and this subtracts one, giving flowCounter + 45.
                val i2 = i1.inv() + (i1 shl 1)
                flowState = i2 % 128
                val i3 = i2 % 2
                val z2 = holder.isReversed
                if (i3 != 0) {
                    throw NullPointerException()
                }
                // This works out to flowCounter + 35.
                val i4 = ((i or 0x23) shl 1) - (i xor 0x23)
                flowState = i4 % 128
                if (i4 % 2 != 0) {
                    val i5 = 77 / 0
                    return z2
                }
                return z2
            }

            @JvmStatic
            private fun createFloatAnimator(os: Array<Any?>): Any? {
                val holder = os[0] as AnimationHolder
                val floatValue = (os[1] as Number).toFloat()
                val i = flowCounter
                val i1 = ((i xor 0x1f) or (i and 0x1f)) shl 1
                val i2 = -((i.inv() and 0x1f) or (i and 0x1f.inv()))
                // This works out to (flowCounter + 31) % 128.
                flowState = (((i1 or i2) shl 1) - (i2 xor i1)) % 128
                val valueAnimator =
                    dispatch(
                        arrayOf(holder, floatValue),
                        -242110460, 242110474, System.identityHashCode(holder)
                    ) as ValueAnimator
                val i3 = flowCounter
                val i4 = i3 xor 0x2f
                val i5 = -(-((i3 and 0x2f) shl 1))
                // This works out to flowCounter + 47.
                val i6 = ((i4 or i5) shl 1) - (i5 xor i4)
                flowState = i6 % 128
                if (i6 % 2 != 0) {
                    val i7 = 70 / 0
                }
                return valueAnimator
            }

            @JvmStatic
            private fun setPendingAnimator(os: Array<Any?>): Any? {
                val holder = os[0] as AnimationHolder
                val valueAnimator = os[1] as ValueAnimator?
                val i = flowCounter
                val i1 = (i and 0x2b.inv()) or (i.inv() and 0x2b)
                val i2 = (i and 0x2b) shl 1
                // This works out to flowCounter + 43.
                val i3 = ((i1 or i2) shl 1) - (i2 xor i1)
                flowState = i3 % 128
                val i4 = i3 % 2
                // A null argument is stored as is and clears any pending animator.
                holder.pendingAnimator = valueAnimator
                if (i4 != 0) {
                    throw NullPointerException()
                }
                return null
            }

            @JvmStatic
            private fun createValueAnimator(os: Array<Any?>): Any? {
                val holder = os[0] as AnimationHolder
                val callback = PulseUpdateCallback(holder.owner)
                val valueAnimator =
                    AnimationHelper.dispatch(arrayOf(0.0f, 255.0f, 2000L, 2, 2, callback), 685476056, -685476049, 2) as ValueAnimator
                val i = flowCounter
                val i1 = i and 0x2f
                // (i and 0x2f) + (i or 0x2f) equals i + 47.
                val i2 = i1 + ((i xor 0x2f) or i1)
                flowState = i2 % 128
                if (i2 % 2 != 0) {
                    throw NullPointerException()
                }
                return valueAnimator
            }
        }
    }
}
