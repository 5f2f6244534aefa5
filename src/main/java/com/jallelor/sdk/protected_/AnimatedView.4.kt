package com.jallelor.sdk.protected_

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.view.ViewGroup

/**
 * A ViewGroup that draws a dimmed screen area, a clip outline and progress paths. Most members
 * only forward their receiver and arguments to dispatch along with a pair of integer keys.
 */
class AnimatedView : ViewGroup {

    /**
     * This is the onDraw body reached through dispatch. args[0] is the view and args[1] is the
     * canvas.
     */
    private fun drawOverlayContent(args: Array<Any?>): Any? {
        val view = args[0] as AnimatedView
        val canvas = args[1] as Canvas
        val start = flowState
        val merged = start or 5
        // This adds 5 to flowState using bit operations. Starting from flowState 0, entry is 5, so
        // flowCounter becomes 5.
        val entry = (merged shl 1) - ((start and 5).inv() and merged)
        flowCounter = entry % 128
        super.onDraw(canvas)
        // Entry is even exactly when flowState arrived odd, so the counters must stay in step or
        // this throws.
        if (entry % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        // When drawOverlay is false, only super.onDraw runs and the counters advance.
        if (view.drawOverlay) {
            val counter = flowCounter
            val common = counter and 0x5d
            val diff = (counter or 0x5d) and common.inv()
            val carry = common shl 1
            // This equals counter + 93. With flowCounter 5 it gives 98. An odd counter always
            // gives an even step, so the throw below is skipped.
            val step = ((diff or carry) shl 1) - (diff xor carry)
            flowState = step % 128
            // The restore after the arc path balances this save. The non-highlighted branch
            // restores and saves again, so the save depth stays at one.
            canvas.save()
            drawClipped(canvas, view.bounds, view.clipBounds)
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            if (view.highlighted) {
                canvas.drawPath(view.clipPath, view.strokePaint)
                canvas.drawPath(PathBuilder.dispatch(arrayOf(view.innerPath), -1908796804, 1908796805,
                        System.identityHashCode(view.innerPath)) as Path, view.fillPaint)
                val state = flowState
                val left = ((state xor 0x55) or (state and 0x55)) shl 1
                val right = (state.inv() and 0x55) or (state and 0x55.inv())
                flowCounter = (left - right) % 128
            } else {
                // This drops the clip applied above so the dim rectangle covers all of screenRect.
                // The clip is then applied again for the remaining paths.
                canvas.restore()
                canvas.save()
                // screenRect must be set whenever the view is not highlighted, because a null here
                // throws.
                canvas.drawRect(view.screenRect!!, view.dimPaint)
                drawClipped(canvas, view.bounds, view.clipBounds)
                if (view.progressVisible) {
                    val current = flowCounter
                    flowState = ((((current xor 0x6d) or (current and 0x6d)) shl 1)
                            - ((current.inv() and 0x6d) or (current and 0x6d.inv()))) % 128
                    canvas.drawPath(PathBuilder.dispatch(arrayOf(view.currentState), -1908796804, 1908796805,
                            System.identityHashCode(view.currentState)) as Path, view.dimPaint2)
                    canvas.drawPath(PathBuilder.dispatch(arrayOf(view.endState), -1908796804, 1908796805,
                            System.identityHashCode(view.endState)) as Path, view.arcPaint)
                    val state = flowState
                    val shared = state and 0x61
                    val rest = (state or 0x61) and shared.inv()
                    val shifted = shared shl 1
                    flowCounter = ((rest and shifted) + (rest or shifted)) % 128
                }
                // The draw order differs here. Without clipInverted, the stroke goes under the
                // inner fill. With clipInverted, the fill goes first and the stroke lands on top.
                if (!view.clipInverted) {
                    val state = flowState
                    val shared = state and 7
                    val rest = (state or 7) and shared.inv()
                    val shifted = -(-(shared shl 1))
                    flowCounter = (((rest or shifted) shl 1) - (rest xor shifted)) % 128
                    canvas.drawPath(view.clipPath, view.strokePaint)
                    canvas.drawPath(PathBuilder.dispatch(arrayOf(view.innerPath), -1908796804, 1908796805,
                            System.identityHashCode(view.innerPath)) as Path, view.fillPaint)
                    val after = flowState
                    flowCounter = ((after xor 0x79) + ((after and 0x79) shl 1)) % 128
                } else {
                    canvas.drawPath(PathBuilder.dispatch(arrayOf(view.innerPath), -1908796804, 1908796805,
                            System.identityHashCode(view.innerPath)) as Path, view.fillPaint)
                    canvas.drawPath(view.clipPath, view.strokePaint)
                    val state = flowState
                    val left = (state or 0x7d) shl 1
                    val right = state xor 0x7d
                    flowCounter = (left - right) % 128
                }
            }
            canvas.drawPath(view.arcPath, view.accentPaint)
            canvas.restore()
            flowCounter = (flowState + 21) % 128
        }
        val state = flowState
        // Exit equals flowState + 93 and throws when even, so flowState must leave the branches
        // even. If flowState is still 98, exit is 191 and flowCounter becomes 63.
        val diff = (state and 0x5d.inv()) or (state.inv() and 0x5d)
        val carry = (state and 0x5d) shl 1
        val exit = (diff and carry) + (carry or diff)
        flowCounter = exit % 128
        if (exit % 2 == 0) {
            throw NullPointerException()
        }
        return null
    }

    private fun updateState(value: Int) {
        dispatch(arrayOf(this, value), -1478015800, 1478015822, value)
    }

    private fun createRangeAnimator(from: Float, to: Float, duration: Long): ValueAnimator =
        dispatch(arrayOf(this, from, to, duration), -1851490071, 1851490094, System.identityHashCode(this)) as ValueAnimator

    private fun createTimedAnimator(duration: Long): ValueAnimator =
        dispatch(arrayOf(this, duration), 1515901556, -1515901551, System.identityHashCode(this)) as ValueAnimator

    private fun startAnimation() {
        dispatch(arrayOf(this), -1244752342, 1244752354, System.identityHashCode(this))
    }

    private fun stopAnimation() {
        dispatch(arrayOf(this), 2047266133, -2047266132, System.identityHashCode(this))
    }

    private fun invalidateOverlay() {
        dispatch(arrayOf(this), 1385297367, -1385297331, System.identityHashCode(this))
    }

    private fun getProgress(): Float = dispatch(arrayOf(this), 1239133149, -1239133110, System.identityHashCode(this)) as Float

    private fun getOverlayAlpha(): Int = dispatch(arrayOf(this), -916725207, 916725233, System.identityHashCode(this)) as Int

    private fun resetPaths() {
        dispatch(arrayOf(this), -1904948068, 1904948072, System.identityHashCode(this))
    }

    private fun updatePaths() {
        dispatch(arrayOf(this), -433344492, 433344503, System.identityHashCode(this))
    }

    private fun clearHighlight() {
        dispatch(arrayOf(this), -994521610, 994521610, System.identityHashCode(this))
    }

    fun setHighlighted(highlighted: Boolean) {
        dispatch(arrayOf(this, highlighted), -211545959, 211545974, System.identityHashCode(this))
    }

    fun getScreenRect(): Rect? {
        // flowCounter must be odd here. From 5 the sum is 92, so flowState becomes 92.
        val next = flowCounter + 87
        flowState = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return screenRect
    }

    public override fun onDraw(canvas: Canvas) {
        dispatch(arrayOf(this, canvas), 103715540, -103715522, System.identityHashCode(this))
    }

    companion object {
        // Shared counters; each call advances them and their parity selects the branch taken.
        private var flowCounter = 1
        /**
         * Both counters stay within 0..127, because every update takes % 128 of a non-negative
         * sum.
         */
        private var flowState = 0

        private fun getInnerPaintFromArgs(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val state = flowState
            val mixed = state xor 0x57
            val doubled = ((state and 0x57) or mixed) shl 1
            val negated = -mixed
            // The sum equals flowState + 87 and throws when even, so flowState must be even on
            // entry. From 0 this leaves flowCounter at 87 and flowState at 91 + 87 = 178 % 128 =
            // 50.
            val sum = (doubled xor negated) + ((doubled and negated) shl 1)
            val next = sum % 128
            flowCounter = next
            val parity = sum % 2
            val innerPaint = view.fillPaint
            if (parity == 0) {
                throw NullPointerException()
            }
            flowState = (((next or 0x5b) shl 1) - (next xor 0x5b)) % 128
            return innerPaint
        }

        private fun releaseOverlayLayer(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val counter = flowCounter
            val common = counter and 0x1b
            // Step equals flowCounter + 27 and must be even, so flowCounter must be odd. From 5,
            // flowState becomes 32.
            val merged = -(-((counter xor 0x1b) or common))
            val step = (common and merged) + (common or merged)
            flowState = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            val overlayLayer = view.overlayLayer
            if (overlayLayer != null) {
                // This is computed from the counter read on entry, not from the updated flowState.
                // It gives counter + 103, so an odd counter keeps flowState even.
                flowState = (((counter or 0x67) shl 1) - (counter xor 0x67)) % 128
                OverlayLayer.dispatch(arrayOf(overlayLayer), 1053326438, -1053326430, System.identityHashCode(overlayLayer))
                val state = flowState
                val left = ((state xor 0x77) or (state and 0x77)) shl 1
                val right = -((state.inv() and 0x77) or (state and 0x77.inv()))
                flowCounter = ((left and right) + (right or left)) % 128
            }
            val state = flowState
            // This equals flowState + 73. It is odd, and so avoids the throw, only when flowState
            // is even.
            val exit = (state xor 0x4a) + ((state and 0x4a) shl 1) - 1
            flowCounter = exit % 128
            if (exit % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun releaseActiveTarget(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val counter = flowCounter
            // Step equals flowCounter + 67 and throws when odd. From 5 it is 72.
            val step = ((counter and 0x43.inv()) or (counter.inv() and 0x43)) + ((counter and 0x43) shl 1)
            val next = step % 128
            flowState = next
            val activeTarget = view.activeTarget
            if (step % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            if (activeTarget != null) {
                val diff = (next and 0x4f.inv()) or (next.inv() and 0x4f)
                val carry = -(-((next and 0x4f) shl 1))
                flowCounter = ((diff and carry) + (diff or carry)) % 128
                ActiveTarget.dispatch(arrayOf(activeTarget), 1865629036, -1865629033, System.identityHashCode(activeTarget))
                val state = flowState
                val left = (state or 0x47) shl 1
                val right = -(state xor 0x47)
                flowCounter = ((left and right) + (right or left)) % 128
            }
            val state = flowState
            // This equals flowState + 103 and passes only for an even flowState. A flowState of 72
            // gives 175, so flowCounter becomes 47.
            val exit = (state and 0x67) + (state or 0x67)
            flowCounter = exit % 128
            if (exit % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        @JvmStatic
        fun getPhase(view: AnimatedView): Int =
            dispatch(arrayOf(view), -228313788, 228313826, System.currentTimeMillis().toInt()) as Int

        private fun applyPaintAlpha(paint: Paint, alpha: Int) {
            dispatch(arrayOf(paint, alpha), -1597050012, 1597050018, alpha)
        }

        private fun drawClipped(canvas: Canvas, bounds: Rect?, clip: Rect?) {
            dispatch(arrayOf(canvas, bounds, clip), 297779520, -297779486, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun setPath(view: AnimatedView, path: Path) {
            dispatch(arrayOf(view, path), 1449211424, -1449211421, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun getInnerPaint(view: AnimatedView): Paint =
            dispatch(arrayOf(view), 1416654798, -1416654778, System.currentTimeMillis().toInt()) as Paint

        @JvmStatic
        fun getOuterPaint(view: AnimatedView): Paint =
            dispatch(arrayOf(view), -94549336, 94549366, System.currentTimeMillis().toInt()) as Paint

        @JvmStatic
        fun getFrontPaint(view: AnimatedView): Paint =
            dispatch(arrayOf(view), -935734920, 935734933, System.currentTimeMillis().toInt()) as Paint

        @JvmStatic
        fun createFadeAnimator(view: AnimatedView, duration: Long): ValueAnimator =
            dispatch(arrayOf(view, duration), -946782093, 946782109, System.currentTimeMillis().toInt()) as ValueAnimator

        @JvmStatic
        fun resetOverlay(view: AnimatedView) {
            dispatch(arrayOf(view), -1601609672, 1601609701, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun getActivePath(view: AnimatedView): PathBuilder =
            dispatch(arrayOf(view), 2122997836, -2122997828, System.currentTimeMillis().toInt()) as PathBuilder
    }

    private var overlayLayer: OverlayLayer? = null
    private var clipInverted = false
    private var progressVisible = false
    private var highlighted = false
    private var activeTarget: ActiveTarget? = null
    private var clipBounds: Rect? = null
    private var screenRect: Rect? = null
    private var drawOverlay = true
    private var innerPath = PathBuilder()
    private var currentState = PathBuilder()
    private var endState = PathBuilder()
    private var arcPath = Path()
    private var clipPath = Path()
    private val bounds = Rect()
    private val fillPaint = Paint()
    private val strokePaint = Paint()
    private val dimPaint2 = Paint()
    private val arcPaint = Paint()
    private val accentPaint = Paint()
    private val dimPaint = Paint()
}
