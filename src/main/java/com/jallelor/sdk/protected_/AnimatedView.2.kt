package com.jallelor.sdk.protected_

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.jallelor.sdk.utils.AnimationHelper
import util.RxUtils

class AnimatedView : ViewGroup {

    private val bounds = Rect(0, 0, 300, 400)
    /**
     * -1 means no index has been selected yet, and getSelectedIndex returns it unchanged.
     */
    private var activeIndex = -1
    private var activeTarget: AnimationState? = null
    private var started = false

    private var progress = 0.3f
    private var highlighted = false
    private var greenColor = Color.parseColor("#01AC41")
    private val blueColor = Color.parseColor("#1703fc")
    private val redColor = Color.parseColor("#9c0e0e")

    private val fillPaint = Paint()
    private val strokePaint = Paint()
    /**
     * DST_OVER draws behind existing pixels, so this roughly 30% black fill shows only where the
     * destination is still transparent.
     */
    private val dimPaint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#4D000000")
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
    }
    private val arcPaint = Paint()
    private val guidePaint = Paint()
    private val glowPaint = Paint()
    private val accentPaint = Paint()
    private val outlinePaint = Paint()

    private var currentState = PathBuilder().apply {
        // The two states are built with the same call and differ only in the sign of the offset,
        // -6 here and 6 below.
        PathBuilder.dispatch(arrayOf<Any?>(this, 0f, -6f), -2061415868, 2061415870, System.identityHashCode(this))
    }
    private var endState = PathBuilder().apply {
        PathBuilder.dispatch(arrayOf<Any?>(this, 0f, 6f), -2061415868, 2061415870, System.identityHashCode(this))
    }
    private var arcPath = Path()
    private var innerPath = PathBuilder()
    /**
     * The dispatched result is cast straight to Path. Any other return type throws
     * ClassCastException during construction.
     */
    private var clipPath = PathBuilder.dispatch(arrayOf<Any?>(innerPath), -1908796804, 1908796805, System.identityHashCode(innerPath)) as Path
    private var spinAngles = FloatArray(3)
    private var currentHsv = FloatArray(3)

    private var attached = true

    /**
     * Both constructors run the same initialisation call, so the view is set up identically
     * whichever one inflation uses.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        dispatch(arrayOf<Any?>(this), -1244752342, 1244752354, System.identityHashCode(this))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        dispatch(arrayOf<Any?>(this), -1244752342, 1244752354, System.identityHashCode(this))
    }

    fun playAnimation(onUpdate: () -> Unit, onEnd: Runnable?, first: Int, second: Int) {
        dispatch(arrayOf<Any?>(this, onUpdate, onEnd, first, second), -248362606, 248362639, first)
    }

    fun animateTo(value: Float, duration: Long) {
        dispatch(arrayOf<Any?>(this, value, duration), 1834272552, -1834272520, System.identityHashCode(this))
    }

    /**
     * Each invocation redraws the view, so handing this to the animator repaints on every update.
     */
    private class PathInvalidateLambda constructor(private val animatedView: AnimatedView) : kotlin.jvm.functions.Function0<kotlin.Unit> {
        override fun invoke(): Unit = animatedView.invalidate()
    }

    companion object {
        // Counters mixed by every helper below; the parity checks abort the call on unexpected values.
        private var stateCounter = 1
        /**
         * Every helper below adds a fixed odd constant to one counter, so its check passes only
         * for one parity on entry. Helpers that read stateCounter need it odd, and helpers that
         * read statePackage need it even. The starting values 1 and 0 satisfy both.
         */
        private var statePackage = 0

        @JvmStatic
        fun tickNow(animatedView: AnimatedView) {
            dispatch(arrayOf<Any?>(animatedView), -613642243, 613642278, System.currentTimeMillis().toInt())
        }

        private fun getArcPaint(args: Array<Any?>): Paint {
            val animatedView = args[0] as AnimatedView
            val counter = stateCounter
            val low = counter and 0x4b
            val doubled = ((counter xor 0x4b) or low) shl 1
            val negated = -(low.inv() and (counter or 0x4b))
            // The bit mix reduces to counter + 0x4b. The starting counter 1 gives 76, which is
            // even, so nothing is thrown.
            val next = ((doubled or negated) shl 1) - (doubled xor negated)
            statePackage = next % 128
            val parity = next % 2
            val paint = animatedView.arcPaint
            if (parity != 0) {
                throw NullPointerException()
            }
            // This reduces to counter + 0x45, so counter 1 gives 70.
            val after = ((counter or 0x46) shl 1) - (counter xor 0x46) - 1
            statePackage = after % 128
            if (after % 2 != 0) {
                throw NullPointerException()
            }
            return paint
        }

        private fun createAnimator(args: Array<Any?>): ValueAnimator {
            val animatedView = args[0] as AnimatedView
            val start = (args[1] as Number).toFloat()
            val end = (args[2] as Number).toFloat()
            val duration = (args[3] as Number).toLong()
            val animator = AnimationHelper.dispatch(arrayOf<Any?>(start, end, duration, PathInvalidateLambda(animatedView)),
                2072594794, -2072594794, System.currentTimeMillis().toInt()) as ValueAnimator
            val counter = stateCounter
            // This equals counter + 0x4d, so counter 1 gives 78. An odd result divides by zero and
            // raises ArithmeticException.
            val next = ((counter or 0x4e) shl 1) - (counter xor 0x4e) - 1
            statePackage = next % 128
            if (next % 2 != 0) {
                val trap = 13 / 0
            }
            return animator
        }

        private fun getStatusBarHeight(args: Array<Any?>): Int {
            val view: View = args[0] as AnimatedView
            val counter = stateCounter
            val low = counter and 0x59
            val mixed = (counter xor 0x59) or low
            // (counter and 0x59) + (counter or 0x59) equals counter + 0x59, so an odd counter
            // passes.
            val next = (low and mixed) + (mixed or low)
            statePackage = next % 128
            if (next % 2 != 0) {
                view.resources.getIdentifier("status_bar_height", "dimen", "android")
                throw NullPointerException()
            }
            // getIdentifier returns 0 when the dimension is not found. The method then returns 0
            // instead of a height.
            val identifier = view.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (identifier > 0) {
                // With counter 1, statePackage is 90 here, so stateCounter becomes 95 and the next
                // check computes 95 + 0x7b = 218.
                stateCounter = (statePackage + 5) % 128
                val height = view.resources.getDimensionPixelSize(identifier)
                val current = stateCounter
                val diff = current xor 0x7b
                val carry = (current and 0x7b) shl 1
                val sum = (diff and carry) + (carry or diff)
                statePackage = sum % 128
                if (sum % 2 != 0) {
                    throw NullPointerException()
                }
                return height
            }
            val current = stateCounter
            val doubled = ((current xor 0x79) or (current and 0x79)) shl 1
            val negated = -((current.inv() and 0x79) or (current and 0x79.inv()))
            val sum = ((doubled or negated) shl 1) - (negated xor doubled)
            statePackage = sum % 128
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
            return 0
        }

        private fun getGreenColor(args: Array<Any?>): Int {
            val animatedView = args[0] as AnimatedView
            val counter = stateCounter
            statePackage = RxUtils.combineMod((counter or 0x28) shl 1, counter xor 0x28, -1, 128)
            val color = animatedView.greenColor
            // counter - -1 is counter + 1, which is even for an odd counter.
            val next = counter - -1
            statePackage = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return color
        }

        private fun markStarted(args: Array<Any?>): Any? {
            val animatedView = args[0] as AnimatedView
            val counter = statePackage
            val sum = (counter xor 0x6a) + ((counter and 0x6a) shl 1)
            // ~sum + 2 * sum equals sum - 1, so stateCounter becomes statePackage + 105 modulo
            // 128. statePackage 0 gives 105.
            val next = (sum.inv() + (sum shl 1)) % 128
            stateCounter = next
            animatedView.started = true
            // This reduces to next + 0x45, so 105 gives 174, which is even.
            val after = ((next and 0x45.inv()) or (next.inv() and 0x45)) - (-(-((next and 0x45) shl 1))).inv() - 1
            statePackage = after % 128
            if (after % 2 != 0) {
                val trap = 50 / 0
            }
            return null
        }

        private fun notifyIndexChanged(args: Array<Any?>): Any? {
            val animatedView = args[0] as AnimatedView
            val index = (args[1] as Number).toInt()
            val counter = stateCounter
            statePackage = (((counter or 0x67) shl 1) - (counter xor 0x67)) % 128
            // statePackage is read again after this call. The check passes only if it is then
            // even, because the sum below is statePackage + 5.
            dispatch(arrayOf<Any?>(animatedView, index), -1478015800, 1478015822, index)
            val current = statePackage
            val low = current and 5
            val mixed = -(-((current xor 5) or low))
            val next = (low xor mixed) + ((mixed and low) shl 1)
            stateCounter = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun setHighlighted(args: Array<Any?>): Any? {
            val animatedView = args[0] as AnimatedView
            val highlighted = args[1] as Boolean
            val counter = stateCounter
            val low = counter and 0x35
            // (counter and 0x35) + (counter or 0x35) equals counter + 0x35.
            statePackage = (low + ((counter xor 0x35) or low)) % 128
            animatedView.highlighted = highlighted
            val doubled = ((counter xor 0x29) or (counter and 0x29)) shl 1
            val negated = -((counter and 0x29.inv()) or (counter.inv() and 0x29))
            val next = (doubled xor negated) + ((doubled and negated) shl 1)
            statePackage = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun startPending(args: Array<Any?>): Any? {
            val animatedView = args[0] as AnimatedView
            val onUpdate = args[1] as Function0<*>
            val onEnd = args[2] as Runnable?
            val first = (args[3] as Number).toInt()
            val second = (args[4] as Number).toInt()
            val counter = stateCounter
            statePackage = ((((counter xor 0x35) or (counter and 0x35)) shl 1) - ((counter.inv() and 0x35) or (counter and 0x35.inv()))) % 128
            // The target is created and started only once. Later calls keep the existing
            // AnimationState and ignore the new callbacks and numbers.
            if (animatedView.activeTarget == null) {
                val target = com.jallelor.sdk.protected_.AnimationState()
                animatedView.activeTarget = target
                val pending = statePackage
                stateCounter = ((((pending xor 0x47) or (pending and 0x47)) shl 1) - ((-((pending.inv() and 0x47) or (pending and 0x47.inv()))).inv()) - (1)) % 128
                AnimationState.dispatch(arrayOf<Any?>(target, onUpdate, onEnd, first, second), -258308732, 258308737, first)
                val afterStart = statePackage
                val lowBits = afterStart and 0x65
                val highBits = -(-(afterStart or 0x65))
                // This equals statePackage + 0x65.
                stateCounter = (((lowBits or highBits) shl 1) - (highBits xor lowBits)) % 128
            }
            val current = stateCounter
            val low = current and 0x29
            val doubled = ((current xor 0x29) or low) shl 1
            val negated = -((current or 0x29) and low.inv())
            // This equals stateCounter + 0x29, taken from whatever stateCounter holds after the
            // optional start above.
            val next = (doubled xor negated) + ((negated and doubled) shl 1)
            statePackage = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun getSelectedIndex(args: Array<Any?>): Int {
            val animatedView = args[0] as AnimatedView
            val counter = statePackage
            val sum = (counter xor 0x14) + ((counter and 0x14) shl 1)
            stateCounter = (sum.inv() + (sum shl 1)) % 128
            val index = animatedView.activeIndex
            // This equals statePackage + 49. The check throws on even, so only an even
            // statePackage passes (0 gives 49).
            val next = -2 - (((counter or 0x32) shl 1) - (counter xor 0x32)).inv()
            stateCounter = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return index
        }
    }

}
