package com.jallelor.sdk.protected_

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.view.ViewGroup
import com.jallelor.sdk.utils.AnimationHelper

class AnimatedView(context: Context) : ViewGroup(context) {

    private var overlayLayer : OverlayLayer? = null
    private var startHue : Float = 0f
    private var endHue : Float = 0f
    private var frameBounds : Rect? = null

    private var currentState : PathBuilder = PathBuilder()

    private lateinit var innerPath : PathBuilder

    private val redColor : Int
    private val blueColor : Int

    private val clearPaint : Paint
    private val huePaint : Paint
    private val arcPaint : Paint

    private lateinit var startHsv : FloatArray
    private lateinit var endHsv : FloatArray

    companion object {
        // Control-flow counters updated on every call; their parity decides the failure branches.
        private var flowState = 1
        private var flowCheck = 0

        private fun getInnerPath(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val base = flowState
            val mask = base and 0x7d
            val doubled = ((base xor 0x7d) or mask) shl 1
            val negated = -((base or 0x7d) and mask.inv())
            // This reduces to flowState + 125, so the starting flowState of 1 gives 126, which is
            // even, and the path is returned.
            val next = ((doubled or negated) shl 1) - (negated xor doubled)
            flowCheck = next % 128
            val parity = next % 2
            // innerPath is lateinit, so reading it before assignment throws
            // UninitializedPropertyAccessException.
            val path = view.innerPath
            if (parity != 0) {
                val fault = 17 / 0
            }
            return path
        }

        private fun createFadeAnimator(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val duration = (args[1] as Number).toLong()
            // animatedValue is cast to Float, so the animator must produce float values.
            val listener = ValueAnimator.AnimatorUpdateListener { animation ->
                view.alpha = animation.animatedValue as Float
            }
            val animator = AnimationHelper.dispatch(arrayOf<Any?>(1.0f, 0.0f, duration, listener), 2072594794, -2072594794,
                System.currentTimeMillis().toInt()) as ValueAnimator
            val base = flowState
            val next = ((base or 0x6c) shl 1) - (base xor 0x6c) - 1
            flowCheck = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return animator
        }

        private fun configurePaint(args: Array<Any?>): Any? {
            val paint = args[0] as Paint
            val color = (args[1] as Number).toInt()
            val base = flowCheck
            val mask = base and 0x1b
            val rest = (base or 0x1b) and mask.inv()
            val carry = mask shl 1
            // The bit mix reduces to flowCheck + 27. Kotlin's % keeps the dividend's sign, so the
            // counters stay within -127..127.
            flowState = (((rest or carry) shl 1) - (rest xor carry)) % 128
            paint.style = Paint.Style.STROKE
            // The paint becomes a round-capped, anti-aliased 6 px stroke in the given colour.
            // Callers use only this side effect, since the method returns null.
            paint.strokeWidth = 6.0f
            paint.strokeCap = Paint.Cap.ROUND
            paint.isAntiAlias = true
            paint.color = color
            val state = flowState
            val low = state and 0x6d
            val high = -(-(state or 0x6d))
            // This equals state + 109, so state 1 gives 110, which is even, and the method returns
            // normally.
            val next = ((low or high) shl 1) - (high xor low)
            flowCheck = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun getCurrentState(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val base = flowCheck
            val mask = base and 0x41
            // This reduces to flowCheck + 65. Here an even result throws, the reverse of the
            // methods around it.
            val next = ((((base xor 0x41) or mask) shl 1) - (-((base or 0x41) and mask.inv())).inv()) - 1
            flowState = next % 128
            val parity = next % 2
            val state = view.currentState
            if (parity == 0) {
                throw NullPointerException()
            }
            return state
        }

        private fun createOverlayLayer(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val layer = OverlayLayer(view)
            view.overlayLayer = layer
            val base = flowCheck
            flowState = (((base or 0x1b) shl 1) - (base xor 0x1b)) % 128
            OverlayLayer.dispatch(arrayOf<Any?>(layer), -783340435, 783340451, System.identityHashCode(layer))
            val check = flowCheck
            flowState = (((check or 0x2b) shl 1) - (check xor 0x2b)) % 128
            val state = flowState
            val next = (state xor 0x4e) + ((state and 0x4e) shl 1) - 1
            flowCheck = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun setRingVisible(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val visible = args[1] as Boolean
            val base = flowCheck
            val mask = base and 0x33
            val rest = (base or 0x33) and mask.inv()
            val carry = mask shl 1
            val state = ((rest xor carry) + ((rest and carry) shl 1)) % 128
            flowState = state
            // With no overlay layer, only the counters change and visibility is left as it was.
            val layer = view.overlayLayer
            if (layer != null) {
                val low = state and 0x5f
                val high = -(-((state xor 0x5f) or low))
                flowCheck = ((low xor high) + ((low and high) shl 1)) % 128
                OverlayLayer.dispatch(arrayOf<Any?>(layer, visible), 75677584, -75677575, System.identityHashCode(layer))
                val innerCheck = flowCheck
                val innerMask = innerCheck and 0x69
                val innerRest = (innerCheck or 0x69) and innerMask.inv()
                val innerCarry = innerMask shl 1
                flowState = ((innerRest and innerCarry) + (innerRest or innerCarry)) % 128
            }
            val check = flowCheck
            // This reduces to flowCheck + 95, and an even result throws.
            val next = (((check xor 0x5f) or (check and 0x5f)) shl 1) - ((check.inv() and 0x5f) or (check and 0x5f.inv()))
            flowState = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun setUpView(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            view.alpha = 1.0f
            // ViewGroup skips its own drawing by default, so this must be cleared for the view to
            // draw.
            view.setWillNotDraw(false)
            dispatch(arrayOf<Any?>(view), 1385297367, -1385297331, System.identityHashCode(view))
            dispatch(arrayOf<Any?>(view), 2047266133, -2047266132, System.identityHashCode(view))
            val red = view.redColor
            dispatch(arrayOf<Any?>(view.huePaint, red), -1597050012, 1597050018, red)
            val blue = view.blueColor
            dispatch(arrayOf<Any?>(view.arcPaint, blue), -1597050012, 1597050018, blue)
            val startColor = view.redColor
            dispatch(arrayOf<Any?>(startColor, view.startHsv), 169438649, -169438621, startColor)
            val endColor = view.blueColor
            dispatch(arrayOf<Any?>(endColor, view.endHsv), 169438649, -169438621, endColor)
            // startHsv and endHsv are lateinit, and first() also throws on an empty array.
            view.startHue = view.startHsv.first()
            view.endHue = view.endHsv.first()
            view.clearPaint.style = Paint.Style.FILL
            view.clearPaint.isAntiAlias = true
            view.clearPaint.color = 0
            // CLEAR erases covered pixels to transparent instead of painting a colour.
            view.clearPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.CLEAR))
            view.invalidate()
            val state = flowState
            val next = ((state or 0x18) shl 1) - (state xor 0x18) - 1
            flowCheck = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun getScaleFactor(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val base = flowState
            val next = (((base xor 0x23) or (base and 0x23)) shl 1) - ((base and 0x23.inv()) or (base.inv() and 0x23))
            flowCheck = next % 128
            if (next % 2 != 0) {
                val unusedBounds = view.frameBounds
                throw NullPointerException()
            }
            // With no frame bounds the scale falls back to 0.9; otherwise the frame's share of the
            // view's shorter side is used, e.g. bounds 540 wide in a 1080-wide portrait view gives
            // 0.5.
            val bounds = view.frameBounds
            if (bounds == null) {
                flowCheck = (-2 - (((base or 0x54) shl 1) - (base xor 0x54)).inv()) % 128
                return 0.9f
            }
            // Float division by a zero width or height gives Infinity or NaN rather than throwing.
            if (view.width > view.height) {
                val step = flowState + 25
                flowCheck = step % 128
                val ratio = if (step % 2 != 0) bounds.height().toFloat() % view.height else bounds.height().toFloat() / view.height
                val check = flowCheck
                flowState = ((check xor 0x59) + ((check and 0x59) shl 1)) % 128
                return ratio
            }
            val ratio = bounds.width().toFloat() / view.width
            val state = flowState
            val mask = state and 0x23
            flowCheck = ((mask) - (((state xor 0x23) or mask).inv()) - (1)) % 128
            return ratio
        }

        private fun getArcPaint(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val base = flowCheck
            val shifted = base + 12
            flowState = (shifted.inv() + (shifted shl 1)) % 128
            val paint = view.arcPaint
            val mask = base and 0x67
            val rest = (base or 0x67) and mask.inv()
            val carry = -(-(mask shl 1))
            // This reduces to flowCheck + 103, and an even result throws.
            val next = (rest and carry) + (rest or carry)
            flowState = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return paint
        }

        private fun applyHueArcPaint(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val base = flowCheck
            flowState = (((base and 0x1f.inv()) or (base.inv() and 0x1f)) - (((base and 0x1f) shl 1).inv()) - (1)) % 128
            view.huePaint.color = Color.HSVToColor(view.startHsv)
            // Alpha 180 of 255 leaves the hue about 70% opaque.
            view.huePaint.alpha = 180
            val check = flowCheck
            val sum = (check and 4) + (check or 4)
            // This is flowCheck + 3, and an even result throws.
            val next = sum.inv() + (sum shl 1)
            flowState = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun createTimedAnimator(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val duration = (args[1] as Number).toLong()
            val base = flowCheck
            // This reduces to flowCheck + 45, and the animator is returned only when the result is
            // odd.
            val next = (((base xor 0x2d) or (base and 0x2d)) shl 1) - ((base.inv() and 0x2d) or (base and 0x2d.inv()))
            flowState = next % 128
            if (next % 2 == 0) {
                val animator = dispatch(arrayOf<Any?>(view, duration), 1515901556, -1515901551,
                    System.identityHashCode(view)) as ValueAnimator
                throw NullPointerException()
            }
            return dispatch(arrayOf<Any?>(view, duration), 1515901556, -1515901551,
                System.identityHashCode(view)) as ValueAnimator
        }
    }
}
