package com.jallelor.sdk.protected_

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.ViewGroup

// Members used here but declared in other parts of this class:
//   fun dispatch(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any?
//   class OverlayLayer
//   class Callback
class AnimatedView(context: Context) : ViewGroup(context) {

    private var overlayLayer: OverlayLayer? = null
    private var bounds: RectF? = null
    private var hasProgress = false
    private var progress = 0f
    private var hasScale = false
    private var scale = 0f
    private var animating = false
    private var callback: Callback? = null
    private var targetRect: Rect? = null
    private var screenRect: Rect? = null
    private var drawEnabled = true
    /**
     * Must stay declared before basePath, since Kotlin runs property initializers in order and
     * basePath is built from this shape.
     */
    private var baseShape: PathBuilder = PathBuilder()

    // Shapes configured through the dispatcher with offsets (0, -6) and (0, 6).
    private var upperShape: PathBuilder = PathBuilder().also {
        PathBuilder.dispatch(arrayOf<Any?>(it, 0.0f, -6.0f), -2061415868, 2061415870, System.identityHashCode(it))
    }
    private var lowerShape: PathBuilder = PathBuilder().also {
        PathBuilder.dispatch(arrayOf<Any?>(it, 0.0f, 6.0f), -2061415868, 2061415870, System.identityHashCode(it))
    }

    private var workPath: Path = Path()

    // Path obtained from the base shape.
    private var basePath: Path = PathBuilder.dispatch(
        arrayOf<Any?>(baseShape), -1908796804, 1908796805, System.identityHashCode(baseShape)
    ) as Path

    private val defaultRect: Rect = Rect(0, 0, 300, 400)
    private var fillColor = -1

    private var accentColor = Color.parseColor("#01AC41")
    private val blueColor = Color.parseColor("#1703fc")
    private val redColor = Color.parseColor("#9c0e0e")

    private val framePaint = Paint()
    private val ovalPaint = Paint()
    private val maskPaint = Paint()
    private val borderPaint = Paint()
    private val glowPaint = Paint()
    private val tintPaint = Paint()
    private val debugPaint = Paint()

    private var startHsv: FloatArray = FloatArray(3)
    private var endHsv: FloatArray = FloatArray(3)
    private var scaleFactor = 0.3f
    private var firstLayout = true

    /** Dim fill drawn behind the existing content. */
    private val dimPaint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#4D000000")
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
    }

    /**
     * Runs after every property initializer above it, so the dispatched call sees the paints,
     * shapes and paths already created.
     */
    init {
        dispatch(arrayOf<Any?>(this), -1244752342, 1244752354, System.identityHashCode(this))
    }

    companion object {
        private var counter = 1
        private var counterMod = 0

        init {
            // Adds 0x15 to the counter using bitwise steps.
            val value = counter
            val common = value and 0x15
            val diff = (value or 0x15) and common.inv()
            // The double negation leaves this equal to common shl 1.
            val carry = -(-(common shl 1))
            // With counter 1: common is 1, diff is 0x14 (20) and carry is 2, so sum is 0 + 22 =
            // 22, which is 1 + 0x15. It is even, so no exception is thrown and counterMod becomes
            // 22.
            val sum = (diff and carry) + (diff or carry)
            counterMod = sum % 128
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun stateOf(view: AnimatedView): Int {
            // The cast throws if dispatch returns null or anything other than an Int.
            return dispatch(arrayOf<Any?>(view), 387121380, -387121356, System.currentTimeMillis().toInt()) as Int
        }
    }
}
