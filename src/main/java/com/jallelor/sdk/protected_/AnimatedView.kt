/*
 * Draws the overlay and drives its animations. onSizeChanged sets screenRect and marks the next
 * layout, onLayout places clipBounds once per size, and onDraw maps the paths into clipBounds and
 * draws the dim, the rings, the outline, the fill and the arc. AnimationHolder runs the pulse set,
 * AnimationState runs a colour-then-grow-and-fade sequence, and OverlayLayer decides whether the
 * rings show; all three route calls through a key-sum dispatch like the view's own. Each of the
 * three companions keeps a static pair of counters that its handlers advance on every call. Many
 * handlers throw when a counter's parity is not the one they expect, so the order of calls decides
 * which calls return. The second init block runs setUpView before any other call.
 */
package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import com.jallelor.sdk.utils.AnimationHelper
import kotlin.jvm.internal.Ref
import util.RxUtils

/**
 * The face frame drawn over the camera preview: a dimmed screen, the oval outline and inner fill,
 * two offset rings and a progress arc. Paths live in a 300 by 400 space that drawClipped maps onto
 * clipBounds. Most members only forward their receiver and arguments to dispatch with a pair of
 * integer keys whose sum selects the handler.
 */
class AnimatedView : ViewGroup {

    /**
     * Set by createOverlayLayer, which setUpView calls during construction; each later call
     * replaces it with a new attached layer. releaseOverlayLayer detaches the layer but keeps the
     * reference, so setRingVisible then reaches a detached layer and changes nothing.
     */
    private var overlayLayer: OverlayLayer? = null
    /** The path space: the oval spans 300 wide by 400 tall before scaling. */
    private val bounds = Rect(0, 0, 300, 400)
    /** Where the path space is drawn on screen; computed on layout while null. */
    private var clipBounds: Rect? = null
    /**
     * The full-view rectangle for the dim fill. onSizeChangedHandler sets it to (0, 0, w, h) and
     * setScreenRect can replace it. A non-highlighted draw reads it with !!, so it must be set
     * before the first such draw.
     */
    private var screenRect: Rect? = null
    /**
     * Written by setProgressValue and by each frame of animateProgress, and read by
     * getProgressValue; drawOverlayContent does not read it, and the arc it draws is arcPath.
     */
    private var progress = 0f
    /** Whether the two offset rings (currentState, endState) are drawn. */
    private var progressVisible = false
    /**
     * Set to true by markStarted (tickNow's keys sum to 35); nothing in this class sets it back to
     * false.
     */
    private var started = false
    /**
     * When true, drawOverlayContent skips the dim fill and the rings and draws only the outline,
     * the fill and the arc in the mapped frame. setHighlighted stores it without invalidating;
     * clearHighlight clears it and invalidates.
     */
    private var highlighted = false
    /**
     * Chooses the draw order in a non-highlighted pass. False strokes the outline and then paints
     * the fill over it; true paints the fill first, so the whole outline stroke lies on top.
     */
    private var clipInverted = false
    /**
     * When false, drawOverlayContent draws nothing beyond super.onDraw but still advances the
     * counters and runs both of its parity checks.
     */
    private var drawOverlay = true
    private var attached = true
    /**
     * Set by every size change and cleared by the first onLayout that has a positive width and
     * height, so clipBounds is worked out once per size and not on every layout pass.
     */
    private var firstLayout = true
    /**
     * Outline colour, opaque white until a colour animation or updateState sets another one;
     * getSelectedIndex hands it out as the start of the colour animation.
     */
    private var activeIndex = -1
    /**
     * Created by the first playAnimation. stopAnimation cancels its AnimatorSet but keeps the
     * object, so later playAnimation calls find it set and start nothing new.
     */
    private var activeTarget: AnimationState? = null
    /**
     * Created on the first startPulse and dropped by resetPulse. stopPulse and updatePulse act
     * only while it exists and return at once when it is null.
     */
    private var pulse: AnimationHolder? = null
    private var scaleFactor = 0.3f

    /**
     * The end colour of the outline animation: getGreenColor returns it, and AnimationState's
     * colour animator runs from activeIndex to it in 200 ms.
     */
    private var greenColor = Color.parseColor("#01AC41")
    /**
     * setUpView gives it to arcPaint, which strokes the endState ring, and converts it into
     * endHsv.
     */
    private val blueColor = Color.parseColor("#1703fc")
    /**
     * setUpView gives it to huePaint, which strokes the currentState ring, and converts it into
     * startHsv. applyHueArcPaint later turns startHsv back into a colour for huePaint.
     */
    private val redColor = Color.parseColor("#9c0e0e")
    private var foregroundColor = 0
    /**
     * Holds the last value passed to setHovalEndColor, which also colours accentPaint, the paint
     * of the progress arc.
     */
    private var hovalEndColor = 255
    private var isLeftToRight = false

    /**
     * Fills the inner shape. The first init block makes it opaque white, and setForegroundGColor
     * can change it later.
     */
    internal val fillPaint = Paint()
    /**
     * Strokes clipPath, the outline. applyOutlineColor (on each colour-animation frame) and
     * setSurroundColor set its colour.
     */
    internal val strokePaint = Paint()
    /**
     * With DST_OVER, the dim colour is composed underneath whatever the canvas already holds, so
     * anything drawn earlier in the pass stays visible above the dim.
     */
    private val dimPaint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#4D000000")
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
    }
    /**
     * Strokes the endState ring, blue after setUpView. getOuterPaint and getFrontPaint both return
     * this paint.
     */
    private val arcPaint = Paint()
    private val guidePaint = Paint()
    private val glowPaint = Paint()
    /**
     * Draws arcPath last in every overlay pass. No style is set, so it keeps Paint's default FILL
     * and the arc is filled, not stroked. Its colour comes from the first init block until
     * setHovalEndColor changes it.
     */
    private val accentPaint = Paint()
    private val outlinePaint = Paint()
    /**
     * Strokes the currentState ring. configurePaint makes it a 6 px round-capped red stroke, and
     * applyHueArcPaint later sets its colour from startHsv at alpha 180. The paint getter exposes
     * it to animation callbacks.
     */
    private val huePaint = Paint()
    private val clearPaint = Paint()

    /**
     * setUpView fills startHsv and endHsv through colorToHsv. Index 0 of each array, the hue, is
     * copied into startHue and endHue.
     */
    private var startHsv = FloatArray(3)
    private var endHsv = FloatArray(3)
    private var startHue = 0f
    private var endHue = 0f

    /**
     * Must stay declared before clipPath, since Kotlin runs property initializers in order and
     * clipPath is built from this shape.
     */
    private var innerPath = PathBuilder()
    // The two rings are built with the same call and differ only in the sign of the offset.
    private var currentState = PathBuilder().apply {
        PathBuilder.dispatch(arrayOf<Any?>(this, 0f, -6f), -2061415868, 2061415870, System.identityHashCode(this))
    }
    private var endState = PathBuilder().apply {
        PathBuilder.dispatch(arrayOf<Any?>(this, 0f, 6f), -2061415868, 2061415870, System.identityHashCode(this))
    }
    /**
     * Empty until setPath or drawPath stores a path. resetShapes empties it again.
     */
    private var arcPath = Path()
    /**
     * Taken once from innerPath (its PathBuilder keys sum to 1 and the result is cast to Path).
     * Only resetShapes takes it again, while every draw asks innerPath for a new path to fill.
     */
    private var clipPath = PathBuilder.dispatch(arrayOf<Any?>(innerPath), -1908796804, 1908796805, System.identityHashCode(innerPath)) as Path

    /**
     * All three constructors pass straight to ViewGroup, and both init blocks then run whichever
     * one inflation picks.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Only the accent, fill and stroke paints are set up here; the ring paints and the HSV arrays
     * are configured later by setUpView.
     */
    init {
        accentPaint.isAntiAlias = true
        accentPaint.color = -8421505
        fillPaint.isAntiAlias = true
        fillPaint.color = -1
        // As a stroke, strokePaint draws only an outline 6 px wide.
        strokePaint.style = Paint.Style.STROKE
        strokePaint.isAntiAlias = true
        strokePaint.strokeWidth = 6.0f
    }

    /**
     * Runs after every property initializer above it, in whichever constructor inflation uses, so
     * the dispatched set-up sees the paints, shapes and paths already created.
     */
    init {
        // Keys sum to 12, setUpView. It attaches a new OverlayLayer, cancels any active sequence,
        // colours the ring paints and converts their colours to HSV.
        dispatch(arrayOf<Any?>(this), -1244752342, 1244752354, System.identityHashCode(this))
    }

    /**
     * Keys sum to 33, startPending. first becomes the duration of the grow and the fade, and
     * second becomes the start delay of the whole sequence. Only a call made while no
     * AnimationState exists starts anything.
     */
    fun playAnimation(onUpdate: () -> Unit, onEnd: Runnable?, first: Int, second: Int) {
        dispatch(arrayOf<Any?>(this, onUpdate, onEnd, first, second), -248362606, 248362639, first)
    }

    /**
     * Keys sum to 32, animateProgress. Each call builds and starts a new animator from the current
     * progress and leaves any earlier animator running.
     */
    fun animateTo(value: Float, duration: Long) {
        dispatch(arrayOf<Any?>(this, value, duration), 1834272552, -1834272520, System.identityHashCode(this))
    }

    /**
     * A no-argument function that invalidates the view. createAnimator passes one to
     * AnimationHelper with each range animator it builds.
     */
    private class InvalidateOnUpdate constructor(private val animatedView: AnimatedView) : kotlin.jvm.functions.Function0<kotlin.Unit> {
        override fun invoke(): Unit = animatedView.invalidate()
    }

    /**
     * Draws one frame. After super.onDraw it maps the path space onto clipBounds. A highlighted
     * view then strokes the outline and fills the inner shape. Otherwise the mapping is undone,
     * screenRect is dimmed, the mapping is applied again, and the rings (when progressVisible) are
     * drawn, then the outline and the fill in clipInverted's order. Every pass ends with the arc
     * and a restore.
     */
    private fun drawOverlayContent(args: Array<Any?>): Any? {
        val view = args[0] as AnimatedView
        val canvas = args[1] as Canvas
        val start = flowState
        val merged = start or 5
        // entry reduces to flowState + 5, so drawing goes on only for an even flowState. Right
        // after the first view is set up, flowState is 62, which gives 67, odd, and flowCounter
        // becomes 67.
        val entry = (merged shl 1) - ((start and 5).inv() and merged)
        flowCounter = entry % 128
        super.onDraw(canvas)
        if (entry % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        if (view.drawOverlay) {
            val counter = flowCounter
            val common = counter and 0x5d
            val diff = (counter or 0x5d) and common.inv()
            val carry = common shl 1
            // step reduces to flowCounter + 93. With 67 it is 160, even, so flowState becomes 32
            // and the overlay is drawn.
            val step = ((diff or carry) shl 1) - (diff xor carry)
            flowState = step % 128
            canvas.save()
            // Translates and scales the canvas (mapToFrame, keys sum to 34) so that the 300 by 400
            // paths land in clipBounds. While clipBounds is still null the canvas is left
            // unmapped.
            drawClipped(canvas, view.bounds, view.clipBounds)
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            if (view.highlighted) {
                // The highlighted look has no dim and no rings: only the outline stroke, then the
                // fill inside it, then the arc.
                canvas.drawPath(view.clipPath, view.strokePaint)
                canvas.drawPath(PathBuilder.dispatch(arrayOf(view.innerPath), -1908796804, 1908796805,
                        System.identityHashCode(view.innerPath)) as Path, view.fillPaint)
                val state = flowState
                val left = ((state xor 0x55) or (state and 0x55)) shl 1
                val right = (state.inv() and 0x55) or (state and 0x55.inv())
                flowCounter = (left - right) % 128
            } else {
                // The dim rectangle is in view coordinates, so the frame mapping is undone before
                // it is drawn and applied again afterwards.
                canvas.restore()
                canvas.save()
                canvas.drawRect(view.screenRect!!, view.dimPaint)
                drawClipped(canvas, view.bounds, view.clipBounds)
                // The rings appear only after OverlayLayer has set progressVisible through
                // setRingVisible while attached. They are drawn before the outline and the fill,
                // so those cover them.
                if (view.progressVisible) {
                    val current = flowCounter
                    flowState = ((((current xor 0x6d) or (current and 0x6d)) shl 1)
                            - ((current.inv() and 0x6d) or (current and 0x6d.inv()))) % 128
                    canvas.drawPath(PathBuilder.dispatch(arrayOf(view.currentState), -1908796804, 1908796805,
                            System.identityHashCode(view.currentState)) as Path, view.huePaint)
                    canvas.drawPath(PathBuilder.dispatch(arrayOf(view.endState), -1908796804, 1908796805,
                            System.identityHashCode(view.endState)) as Path, view.arcPaint)
                    val state = flowState
                    val shared = state and 0x61
                    val rest = (state or 0x61) and shared.inv()
                    val shifted = shared shl 1
                    flowCounter = ((rest and shifted) + (rest or shifted)) % 128
                }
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
            // The arc is drawn last, over everything else, and restore then drops the frame
            // mapping so that later drawing is back in view coordinates.
            canvas.drawPath(view.arcPath, view.accentPaint)
            canvas.restore()
            flowCounter = (flowState + 21) % 128
        }
        val state = flowState
        val diff = (state and 0x5d.inv()) or (state.inv() and 0x5d)
        val carry = (state and 0x5d) shl 1
        // exit reduces to flowState + 93, and an even value throws. With flowState 32 it is 125,
        // odd, so the draw returns and flowCounter becomes 125.
        val exit = (diff and carry) + (carry or diff)
        flowCounter = exit % 128
        if (exit % 2 == 0) {
            throw NullPointerException()
        }
        return null
    }

    private fun updateState(value: Int) {
        // Keys sum to 22, applyOutlineColor: value becomes both the outline colour and
        // activeIndex.
        dispatch(arrayOf(this, value), -1478015800, 1478015822, value)
    }

    /**
     * Keys sum to 23, createAnimator, which passes from, to, duration and an InvalidateOnUpdate to
     * AnimationHelper.
     */
    private fun createRangeAnimator(from: Float, to: Float, duration: Long): ValueAnimator =
        dispatch(arrayOf(this, from, to, duration), -1851490071, 1851490094, System.identityHashCode(this)) as ValueAnimator

    /**
     * Keys sum to 5, createArcAnimator, which asks for values 0 to 1 over duration.
     */
    private fun createTimedAnimator(duration: Long): ValueAnimator =
        dispatch(arrayOf(this, duration), 1515901556, -1515901551, System.identityHashCode(this)) as ValueAnimator

    /**
     * Keys sum to 12, the same setUpView the second init block runs. Calling it again attaches a
     * new OverlayLayer, resets the ring paints and sets alpha back to 1.
     */
    private fun startAnimation() {
        dispatch(arrayOf(this), -1244752342, 1244752354, System.identityHashCode(this))
    }

    /**
     * Keys sum to 1, releaseActiveTarget, which cancels the running sequence's AnimatorSet when
     * there is one.
     */
    private fun stopAnimation() {
        dispatch(arrayOf(this), 2047266133, -2047266132, System.identityHashCode(this))
    }

    /**
     * Keys sum to 36, createOverlayLayer, which replaces overlayLayer with a new attached layer.
     * It does not invalidate the view.
     */
    private fun invalidateOverlay() {
        dispatch(arrayOf(this), 1385297367, -1385297331, System.identityHashCode(this))
    }

    /**
     * Keys sum to 39, which no case lists, so the else branch returns progress.
     */
    private fun getProgress(): Float = dispatch(arrayOf(this), 1239133149, -1239133110, System.identityHashCode(this)) as Float

    /**
     * Keys sum to 26, getStatusBarHeight: the status bar height in pixels, or 0 when the platform
     * has no such dimension.
     */
    private fun getOverlayAlpha(): Int = dispatch(arrayOf(this), -916725207, 916725233, System.identityHashCode(this)) as Int

    /**
     * Keys sum to 4, resetShapes.
     */
    private fun resetPaths() {
        dispatch(arrayOf(this), -1904948068, 1904948072, System.identityHashCode(this))
    }

    /**
     * Keys sum to 11, applyHueArcPaint: huePaint goes back to the startHsv colour at alpha 180.
     */
    private fun updatePaths() {
        dispatch(arrayOf(this), -433344492, 433344503, System.identityHashCode(this))
    }

    /**
     * Keys sum to 0, which clears highlighted and invalidates.
     */
    private fun clearHighlight() {
        dispatch(arrayOf(this), -994521610, 994521610, System.identityHashCode(this))
    }

    /**
     * Keys sum to 15. The handler stores the flag without invalidating, so the change shows from
     * the next draw on.
     */
    fun setHighlighted(highlighted: Boolean) {
        dispatch(arrayOf(this, highlighted), -211545959, 211545974, System.identityHashCode(this))
    }

    /**
     * next is flowCounter + 87, and an odd value throws, so the call returns only while
     * flowCounter is odd. With 125 it is 212, even, and flowState becomes 84.
     */
    fun getScreenRect(): Rect? {
        val next = flowCounter + 87
        flowState = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return screenRect
    }

    /**
     * Keys sum to 18, which calls drawOverlayContent on args[0]. setUpView's setWillNotDraw(false)
     * is what lets this ViewGroup reach onDraw.
     */
    public override fun onDraw(canvas: Canvas) {
        dispatch(arrayOf(this, canvas), 103715540, -103715522, System.identityHashCode(this))
    }

    /**
     * Keys sum to 27, onLayoutHandler. It places clipBounds and does not lay out any children.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        dispatch(arrayOf(this, changed, l, t, r, b), 1512747328, -1512747301, l)
    }

    /**
     * Keys sum to 25. screenRect takes the new size and firstLayout is set, so the next onLayout
     * works out clipBounds again.
     */
    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        dispatch(arrayOf(this, w, h, oldW, oldH), -1096918436, 1096918461, w)
    }

    /**
     * Keys sum to 2, setProgressValue, which stores f and invalidates.
     */
    fun setProgress(f: Float) {
        dispatch(arrayOf(this, f), 989304053, -989304051, System.identityHashCode(this))
    }

    /**
     * Keys sum to 14, startPulseSet. The first call builds an AnimationHolder, whose init builds
     * the arc set and shows the rings through setRingVisible.
     */
    fun startPulse() {
        dispatch(arrayOf(this), -1621263964, 1621263978, System.identityHashCode(this))
    }

    /**
     * Keys sum to 19, endPulseSet.
     */
    fun stopPulse() {
        dispatch(arrayOf(this), 5569385, -5569366, System.identityHashCode(this))
    }

    /**
     * Keys sum to 7, releasePulse, which cancels the pulse and forgets the holder.
     */
    fun resetPulse() {
        dispatch(arrayOf(this), -1585717842, 1585717849, System.identityHashCode(this))
    }

    /**
     * Keys sum to 17, cancelPulse. It cancels but keeps the holder, so startPulse starts the same
     * set again.
     */
    fun updatePulse() {
        dispatch(arrayOf(this), -1337691675, 1337691692, System.identityHashCode(this))
    }

    /**
     * Keys sum to 10, getScaleFactor. In landscape it gives the frame's share of the view height,
     * in portrait its share of the width, and 0.9 while clipBounds is unset.
     */
    fun getProgress2(): Float {
        return dispatch(arrayOf(this), 1194166192, -1194166182, System.identityHashCode(this)) as Float
    }

    /**
     * -2 minus the inverse of x equals x - 1, so the check value is flowCounter + 35. The rect is
     * stored before the check, and only an odd flowCounter returns normally: 125 gives 160 and
     * flowState 32.
     */
    fun setScreenRect(screenRect2: Rect?) {
        val i = flowCounter
        screenRect = screenRect2
        val i1 = -2 - (i + 36).inv()
        flowState = i1 % 128
        if (i1 % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * flowCounter becomes flowState + 111 by the same -2-minus-inverse step. For an even flowState
     * this is odd, so the second branch runs and the fill colour is applied at alpha 255.
     */
    fun setForegroundGColor(i: Int) {
        flowCounter = (-2 - (flowState + 112).inv()) % 128
        if (flowCounter % 2 == 0) {
            foregroundColor = i
            fillPaint.color = i
            fillPaint.alpha = 10048
            invalidate()
            return
        }
        foregroundColor = i
        fillPaint.color = i
        fillPaint.alpha = 255
        invalidate()
    }

    /**
     * Colours the progress arc through accentPaint without invalidating. flowCounter becomes
     * flowState + 99 and flowState then becomes flowCounter + 99; there is no parity check here.
     */
    fun setHovalEndColor(i: Int) {
        flowCounter = (flowState + 99) % 128
        hovalEndColor = i
        accentPaint.color = i
        val i1 = flowCounter
        val i2 = i1 and 0x63
        val i3 = ((i1 xor 0x63) or i2) shl 1
        val i4 = -((i1 or 0x63) and i2.inv())
        flowState = ((i3 and i4) + (i4 or i3)) % 128
    }

    /**
     * Stores the flag. The check value reduces to flowCounter + 93, and an odd value ends in a
     * division by zero, so only an odd flowCounter returns.
     */
    fun setPortraitMode(z2: Boolean) {
        val i = flowCounter
        isLeftToRight = z2
        val i1 = i xor 0x5d
        val i2 = ((((i and 0x5d) or i1) shl 1) - (-i1).inv()) - 1
        flowState = i2 % 128
        if (i2 % 2 != 0) {
            val i3 = 40 / 0
        }
    }

    /**
     * Sets the outline colour as applyOutlineColor does but leaves activeIndex alone, so the next
     * colour animation still starts from the old value. i2 is flowState + 125: an even result sets
     * the colour and then throws, so a normal return needs an even flowState. flowState then
     * becomes flowCounter + 21.
     */
    fun setSurroundColor(i: Int) {
        val i1 = flowState
        val i2 = (((i1 xor 0x7d) or (i1 and 0x7d)) shl 1) - ((i1.inv() and 0x7d) or (i1 and 0x7d.inv()))
        flowCounter = i2 % 128
        if (i2 % 2 == 0) {
            strokePaint.color = i
            invalidate()
            val i7 = 68 / 0
        } else {
            strokePaint.color = i
            invalidate()
        }
        val i3 = flowCounter
        val i4 = (i3 and 0x15.inv()) or (i3.inv() and 0x15)
        val i5 = -(-((i3 and 0x15) shl 1))
        flowState = ((i4 xor i5) + ((i5 and i4) shl 1)) % 128
    }

    // Members the animation callbacks use.
    internal val paint: Paint get() = huePaint

    /**
     * Runs applyHueArcPaint: huePaint gets the startHsv colour at alpha 180.
     */
    internal fun onAnimationStarted() = updatePaths()

    /**
     * Each frame value becomes the outline colour and activeIndex.
     */
    internal fun setFrame(frame: Int) = updateState(frame)

    /**
     * Returns innerPath, the builder of the filled shape; handleFloatUpdate reaches the same
     * builder through getInnerPath.
     */
    internal fun pathBuilder(): PathBuilder = innerPath

    /**
     * Stores path as arcPath through storeArcPath; it is drawn on the next redraw.
     */
    internal fun drawPath(path: Path) = setPath(this, path)

    /**
     * Returns endState, the ring resetShapes offsets by (0, 6); mirroredYBuilder returns
     * currentState, offset by (0, -6).
     */
    internal fun mirroredXBuilder(): PathBuilder = endState

    internal fun mirroredYBuilder(): PathBuilder = currentState

    private fun callSuperOnDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    companion object {
        // Shared counters; each call advances them and their parity selects the branch taken.
        private var flowCounter = 1
        private var flowState = 0

        init {
            // Adds 0x15 to the counter using bitwise steps.
            val value = flowCounter
            val common = value and 0x15
            val diff = (value or 0x15) and common.inv()
            val carry = -(-(common shl 1))
            // With counter 1: common is 1, diff is 0x14 (20) and carry is 2, so sum is 0 + 22 =
            // 22, which is 1 + 0x15. It is even, so no exception is thrown and flowState becomes
            // 22.
            val sum = (diff and carry) + (diff or carry)
            flowState = sum % 128
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }

        /**
         * Keys sum to 24, getGreenColor, the same pair AnimationState's colour animator uses to
         * get its end colour.
         */
        @JvmStatic
        fun stateOf(view: AnimatedView): Int {
            return dispatch(arrayOf<Any?>(view), 387121380, -387121356, System.currentTimeMillis().toInt()) as Int
        }

        /**
         * Keys sum to 35, markStarted.
         */
        @JvmStatic
        fun tickNow(animatedView: AnimatedView) {
            dispatch(arrayOf<Any?>(animatedView), -613642243, 613642278, System.currentTimeMillis().toInt())
        }

        /**
         * Returns arcPaint. Both checks read the same flowCounter: next is flowCounter + 75 and
         * after is flowCounter + 69, and each throws when odd, so an odd flowCounter passes both.
         * With 125 they are 200 and 194, which leaves flowState 66.
         */
        private fun getArcPaint(args: Array<Any?>): Paint {
            val animatedView = args[0] as AnimatedView
            val counter = flowCounter
            val low = counter and 0x4b
            val doubled = ((counter xor 0x4b) or low) shl 1
            val negated = -(low.inv() and (counter or 0x4b))
            val next = ((doubled or negated) shl 1) - (doubled xor negated)
            flowState = next % 128
            val parity = next % 2
            val paint = animatedView.arcPaint
            if (parity != 0) {
                throw NullPointerException()
            }
            val after = ((counter or 0x46) shl 1) - (counter xor 0x46) - 1
            flowState = after % 128
            if (after % 2 != 0) {
                throw NullPointerException()
            }
            return paint
        }

        /**
         * Returns the ValueAnimator that AnimationHelper builds from start, end, duration and an
         * InvalidateOnUpdate for the view. The check is flowCounter + 77, and an odd value divides
         * by zero, so only an odd flowCounter returns.
         */
        private fun createAnimator(args: Array<Any?>): ValueAnimator {
            val animatedView = args[0] as AnimatedView
            val start = (args[1] as Number).toFloat()
            val end = (args[2] as Number).toFloat()
            val duration = (args[3] as Number).toLong()
            val animator = AnimationHelper.dispatch(arrayOf<Any?>(start, end, duration, InvalidateOnUpdate(animatedView)),
                2072594794, -2072594794, System.currentTimeMillis().toInt()) as ValueAnimator
            val counter = flowCounter
            val next = ((counter or 0x4e) shl 1) - (counter xor 0x4e) - 1
            flowState = next % 128
            if (next % 2 != 0) {
                val trap = 13 / 0
            }
            return animator
        }

        /**
         * Looks up the platform dimension status_bar_height. getIdentifier gives 0 when it is
         * absent, and 0 is then returned. next is flowCounter + 89 and throws when odd, so only an
         * odd flowCounter reaches the lookup.
         */
        private fun getStatusBarHeight(args: Array<Any?>): Int {
            val view: View = args[0] as AnimatedView
            val counter = flowCounter
            val low = counter and 0x59
            val mixed = (counter xor 0x59) or low
            val next = (low and mixed) + (mixed or low)
            flowState = next % 128
            if (next % 2 != 0) {
                view.resources.getIdentifier("status_bar_height", "dimen", "android")
                throw NullPointerException()
            }
            val identifier = view.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (identifier > 0) {
                // With counter 1, flowState is 90 here, so flowCounter becomes 95 and the next
                // check computes 95 + 0x7b = 218.
                flowCounter = (flowState + 5) % 128
                val height = view.resources.getDimensionPixelSize(identifier)
                val current = flowCounter
                val diff = current xor 0x7b
                val carry = (current and 0x7b) shl 1
                val sum = (diff and carry) + (carry or diff)
                flowState = sum % 128
                if (sum % 2 != 0) {
                    throw NullPointerException()
                }
                return height
            }
            // Without such a dimension, the check is flowCounter + 121, and an odd value throws.
            val current = flowCounter
            val doubled = ((current xor 0x79) or (current and 0x79)) shl 1
            val negated = -((current.inv() and 0x79) or (current and 0x79.inv()))
            val sum = ((doubled or negated) shl 1) - (negated xor doubled)
            flowState = sum % 128
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
            return 0
        }

        /**
         * Returns greenColor. The closing check is flowCounter + 1 and throws when odd, so it
         * returns only while flowCounter is odd.
         */
        private fun getGreenColor(args: Array<Any?>): Int {
            val animatedView = args[0] as AnimatedView
            val counter = flowCounter
            flowState = RxUtils.combineMod((counter or 0x28) shl 1, counter xor 0x28, -1, 128)
            val color = animatedView.greenColor
            val next = counter - -1
            flowState = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return color
        }

        private fun markStarted(args: Array<Any?>): Any? {
            val animatedView = args[0] as AnimatedView
            val counter = flowState
            val sum = (counter xor 0x6a) + ((counter and 0x6a) shl 1)
            // ~sum + 2 * sum equals sum - 1, so flowCounter becomes flowState + 105 modulo
            // 128. flowState 0 gives 105.
            val next = (sum.inv() + (sum shl 1)) % 128
            flowCounter = next
            animatedView.started = true
            // after reduces to next + 69. With next 105 it is 174, even, so flowState ends at 46
            // and the call returns.
            val after = ((next and 0x45.inv()) or (next.inv() and 0x45)) - (-(-((next and 0x45) shl 1))).inv() - 1
            flowState = after % 128
            if (after % 2 != 0) {
                val trap = 50 / 0
            }
            return null
        }

        private fun notifyIndexChanged(args: Array<Any?>): Any? {
            val animatedView = args[0] as AnimatedView
            val index = (args[1] as Number).toInt()
            val counter = flowCounter
            // flowState becomes flowCounter + 103, so an odd flowCounter makes it even and lets
            // the later check pass. The forward below, keys summing to 22, is applyOutlineColor.
            flowState = (((counter or 0x67) shl 1) - (counter xor 0x67)) % 128
            // flowState is read again after this call. The check passes only if it is then
            // even, because the sum below is flowState + 5.
            dispatch(arrayOf<Any?>(animatedView, index), -1478015800, 1478015822, index)
            val current = flowState
            val low = current and 5
            val mixed = -(-((current xor 5) or low))
            val next = (low xor mixed) + ((mixed and low) shl 1)
            flowCounter = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        /**
         * flowState first becomes flowCounter + 53 and then flowCounter + 41. The call throws when
         * that is odd, so only an odd flowCounter passes.
         */
        private fun setHighlighted(args: Array<Any?>): Any? {
            val animatedView = args[0] as AnimatedView
            val highlighted = args[1] as Boolean
            val counter = flowCounter
            val low = counter and 0x35
            flowState = (low + ((counter xor 0x35) or low)) % 128
            animatedView.highlighted = highlighted
            val doubled = ((counter xor 0x29) or (counter and 0x29)) shl 1
            val negated = -((counter and 0x29.inv()) or (counter.inv() and 0x29))
            val next = (doubled xor negated) + ((doubled and negated) shl 1)
            flowState = next % 128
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
            val counter = flowCounter
            flowState = ((((counter xor 0x35) or (counter and 0x35)) shl 1) - ((counter.inv() and 0x35) or (counter and 0x35.inv()))) % 128
            // An AnimationState is made, stored and started (keys sum to 5) only when none exists.
            // A second call finds activeTarget set and only moves the counters.
            if (animatedView.activeTarget == null) {
                val target = AnimationState(animatedView)
                animatedView.activeTarget = target
                val pending = flowState
                // flowCounter becomes flowState + 71 before the sequence starts.
                flowCounter = ((((pending xor 0x47) or (pending and 0x47)) shl 1) - ((-((pending.inv() and 0x47) or (pending and 0x47.inv()))).inv()) - (1)) % 128
                AnimationState.dispatch(arrayOf<Any?>(target, onUpdate, onEnd, first, second), -258308732, 258308737, first)
                val afterStart = flowState
                val lowBits = afterStart and 0x65
                val highBits = -(-(afterStart or 0x65))
                // This equals flowState + 0x65.
                flowCounter = (((lowBits or highBits) shl 1) - (highBits xor lowBits)) % 128
            }
            val current = flowCounter
            val low = current and 0x29
            val doubled = ((current xor 0x29) or low) shl 1
            val negated = -((current or 0x29) and low.inv())
            // This equals flowCounter + 0x29, taken from whatever flowCounter holds after the
            // optional start above.
            val next = (doubled xor negated) + ((negated and doubled) shl 1)
            flowState = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun getSelectedIndex(args: Array<Any?>): Int {
            val animatedView = args[0] as AnimatedView
            val counter = flowState
            val sum = (counter xor 0x14) + ((counter and 0x14) shl 1)
            flowCounter = (sum.inv() + (sum shl 1)) % 128
            val index = animatedView.activeIndex
            // This equals flowState + 49. The check throws on even, so only an even
            // flowState passes (0 gives 49).
            val next = -2 - (((counter or 0x32) shl 1) - (counter xor 0x32)).inv()
            flowCounter = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return index
        }

        private fun getInnerPath(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val base = flowCounter
            val mask = base and 0x7d
            val doubled = ((base xor 0x7d) or mask) shl 1
            val negated = -((base or 0x7d) and mask.inv())
            // This reduces to flowCounter + 125, so the starting flowCounter of 1 gives 126, which is
            // even, and the path is returned.
            val next = ((doubled or negated) shl 1) - (negated xor doubled)
            flowState = next % 128
            val parity = next % 2
            val path = view.innerPath
            if (parity != 0) {
                val fault = 17 / 0
            }
            return path
        }

        /**
         * Passes 1 and 0, duration and a listener that copies each animated value into the view's
         * alpha to AnimationHelper. AnimationState plays the result alongside the grow animator,
         * and setUpView's alpha of 1 undoes it. The check is flowCounter + 107 and throws when
         * odd.
         */
        private fun createFadeAnimator(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val duration = (args[1] as Number).toLong()
            val listener = ValueAnimator.AnimatorUpdateListener { animation ->
                view.alpha = animation.animatedValue as Float
            }
            val animator = AnimationHelper.dispatch(arrayOf<Any?>(1.0f, 0.0f, duration, listener), 2072594794, -2072594794,
                System.currentTimeMillis().toInt()) as ValueAnimator
            val base = flowCounter
            val next = ((base or 0x6c) shl 1) - (base xor 0x6c) - 1
            flowState = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return animator
        }

        private fun configurePaint(args: Array<Any?>): Any? {
            val paint = args[0] as Paint
            val color = (args[1] as Number).toInt()
            val base = flowState
            val mask = base and 0x1b
            val rest = (base or 0x1b) and mask.inv()
            val carry = mask shl 1
            // The bit mix reduces to flowState + 27. Kotlin's % keeps the dividend's sign, so the
            // counters stay within -127..127.
            flowCounter = (((rest or carry) shl 1) - (rest xor carry)) % 128
            // Makes the paint a 6 px round-capped anti-aliased stroke of the given colour;
            // setUpView uses this for huePaint (red) and arcPaint (blue).
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 6.0f
            paint.strokeCap = Paint.Cap.ROUND
            paint.isAntiAlias = true
            paint.color = color
            val state = flowCounter
            val low = state and 0x6d
            val high = -(-(state or 0x6d))
            // next is flowCounter + 109. After releaseActiveTarget leaves flowState 4, flowCounter
            // becomes 31 and next 140, so the first call in setUpView passes and leaves flowState
            // 12.
            val next = ((low or high) shl 1) - (high xor low)
            flowState = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun getCurrentState(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val base = flowState
            val mask = base and 0x41
            // This reduces to flowState + 65. Here an even result throws, the reverse of the
            // methods around it.
            val next = ((((base xor 0x41) or mask) shl 1) - (-((base or 0x41) and mask.inv())).inv()) - 1
            flowCounter = next % 128
            val parity = next % 2
            val state = view.currentState
            if (parity == 0) {
                throw NullPointerException()
            }
            return state
        }

        /**
         * Each call makes a new layer and attaches it (OverlayLayer keys sum to 16), replacing any
         * earlier one. The counters step by flowState + 27, then flowState + 43, then that + 77.
         * For the first view, flowState 22 gives 49, 65 and 142, which is even, so flowState
         * becomes 14 and the call returns.
         */
        private fun createOverlayLayer(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val layer = OverlayLayer(view)
            view.overlayLayer = layer
            val base = flowState
            flowCounter = (((base or 0x1b) shl 1) - (base xor 0x1b)) % 128
            OverlayLayer.dispatch(arrayOf<Any?>(layer), -783340435, 783340451, System.identityHashCode(layer))
            val check = flowState
            flowCounter = (((check or 0x2b) shl 1) - (check xor 0x2b)) % 128
            val state = flowCounter
            val next = (state xor 0x4e) + ((state and 0x4e) shl 1) - 1
            flowState = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        /**
         * The rings change only while a layer exists and is attached; a missing or detached layer
         * leaves progressVisible as it is. state is flowState + 51, and with a layer flowState
         * becomes state + 95 before the forward, whose keys sum to 9.
         */
        private fun setRingVisible(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val visible = args[1] as Boolean
            val base = flowState
            val mask = base and 0x33
            val rest = (base or 0x33) and mask.inv()
            val carry = mask shl 1
            val state = ((rest xor carry) + ((rest and carry) shl 1)) % 128
            flowCounter = state
            val layer = view.overlayLayer
            if (layer != null) {
                val low = state and 0x5f
                val high = -(-((state xor 0x5f) or low))
                flowState = ((low xor high) + ((low and high) shl 1)) % 128
                OverlayLayer.dispatch(arrayOf<Any?>(layer, visible), 75677584, -75677575, System.identityHashCode(layer))
                val innerCheck = flowState
                val innerMask = innerCheck and 0x69
                val innerRest = (innerCheck or 0x69) and innerMask.inv()
                val innerCarry = innerMask shl 1
                flowCounter = ((innerRest and innerCarry) + (innerRest or innerCarry)) % 128
            }
            val check = flowState
            // This reduces to flowState + 95, and an even result throws.
            val next = (((check xor 0x5f) or (check and 0x5f)) shl 1) - ((check.inv() and 0x5f) or (check and 0x5f.inv()))
            flowCounter = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        /**
         * Sets alpha back to 1, undoing any fade, and calls setWillNotDraw(false) so that this
         * ViewGroup runs onDraw. Then it creates and attaches the overlay layer (36), cancels any
         * active sequence (1), styles huePaint red and arcPaint blue (6), and fills startHsv and
         * endHsv (28).
         */
        private fun setUpView(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            view.alpha = 1.0f
            view.setWillNotDraw(false)
            // For the first view, createOverlayLayer leaves flowCounter 65 and flowState 14,
            // releaseActiveTarget turns them into 107 and 4, and the two configurePaint calls end
            // with flowCounter 39 and flowState 20.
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
            // Index 0 of Color.colorToHSV's output is the hue in degrees.
            view.startHue = view.startHsv.first()
            view.endHue = view.endHsv.first()
            view.clearPaint.style = Paint.Style.FILL
            view.clearPaint.isAntiAlias = true
            view.clearPaint.color = 0
            view.clearPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.CLEAR))
            view.invalidate()
            // next is flowCounter + 23. With 39 it is 62, even, so flowState becomes 62 and set-up
            // returns.
            val state = flowCounter
            val next = ((state or 0x18) shl 1) - (state xor 0x18) - 1
            flowState = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        /**
         * The first check is flowCounter + 35 and throws when odd, so only an odd flowCounter goes
         * on. A null clipBounds, before the first layout, returns 0.9.
         */
        private fun getScaleFactor(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val base = flowCounter
            val next = (((base xor 0x23) or (base and 0x23)) shl 1) - ((base and 0x23.inv()) or (base.inv() and 0x23))
            flowState = next % 128
            if (next % 2 != 0) {
                val unusedBounds = view.clipBounds
                throw NullPointerException()
            }
            val bounds = view.clipBounds
            if (bounds == null) {
                flowState = (-2 - (((base or 0x54) shl 1) - (base xor 0x54)).inv()) % 128
                return 0.9f
            }
            // Landscape compares heights and portrait compares widths. Since flowCounter is odd
            // here, step (flowCounter + 25) is even and the division is taken. For a 1080 by 1920
            // view, onLayoutHandler gives a 972 by 1296 frame, so the result is 972 / 1080 = 0.9.
            if (view.width > view.height) {
                val step = flowCounter + 25
                flowState = step % 128
                val ratio = if (step % 2 != 0) bounds.height().toFloat() % view.height else bounds.height().toFloat() / view.height
                val check = flowState
                flowCounter = ((check xor 0x59) + ((check and 0x59) shl 1)) % 128
                return ratio
            }
            val ratio = bounds.width().toFloat() / view.width
            val state = flowCounter
            val mask = state and 0x23
            flowState = ((mask) - (((state xor 0x23) or mask).inv()) - (1)) % 128
            return ratio
        }

        /**
         * Returns arcPaint as well. flowCounter is first set to flowState + 11 and then to
         * flowState + 103; the call throws when that is even, so only an even flowState returns.
         */
        private fun getArcPaint2(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val base = flowState
            val shifted = base + 12
            flowCounter = (shifted.inv() + (shifted shl 1)) % 128
            val paint = view.arcPaint
            val mask = base and 0x67
            val rest = (base or 0x67) and mask.inv()
            val carry = -(-(mask shl 1))
            // This reduces to flowState + 103, and an even result throws.
            val next = (rest and carry) + (rest or carry)
            flowCounter = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return paint
        }

        /**
         * Rebuilds huePaint's colour from startHsv, which setUpView filled from redColor, then
         * sets alpha 180 of 255, so the currentState ring is drawn partly see-through. flowCounter
         * becomes flowState + 31 and then flowState + 3; the latter throws when even.
         */
        private fun applyHueArcPaint(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val base = flowState
            flowCounter = (((base and 0x1f.inv()) or (base.inv() and 0x1f)) - (((base and 0x1f) shl 1).inv()) - (1)) % 128
            view.huePaint.color = Color.HSVToColor(view.startHsv)
            view.huePaint.alpha = 180
            val check = flowState
            val sum = (check and 4) + (check or 4)
            // This is flowState + 3, and an even result throws.
            val next = sum.inv() + (sum shl 1)
            flowCounter = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        /**
         * Returns fillPaint. sum is flowState + 87, and an even value throws, so only an even
         * flowState returns; flowState then becomes flowCounter + 91.
         */
        private fun getInnerPaintFromArgs(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val state = flowState
            val mixed = state xor 0x57
            val doubled = ((state and 0x57) or mixed) shl 1
            val negated = -mixed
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

        /**
         * Detaches the layer and hides the rings (OverlayLayer keys sum to 8, its default branch)
         * but keeps the reference. step is flowCounter + 27 and must be even, so flowCounter must
         * be odd; the closing check, flowState + 73, must be odd.
         */
        private fun releaseOverlayLayer(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val counter = flowCounter
            val common = counter and 0x1b
            val merged = -(-((counter xor 0x1b) or common))
            val step = (common and merged) + (common or merged)
            flowState = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            val overlayLayer = view.overlayLayer
            if (overlayLayer != null) {
                flowState = (((counter or 0x67) shl 1) - (counter xor 0x67)) % 128
                OverlayLayer.dispatch(arrayOf(overlayLayer), 1053326438, -1053326430, System.identityHashCode(overlayLayer))
                val state = flowState
                val left = ((state xor 0x77) or (state and 0x77)) shl 1
                val right = -((state.inv() and 0x77) or (state and 0x77.inv()))
                flowCounter = ((left and right) + (right or left)) % 128
            }
            val state = flowState
            val exit = (state xor 0x4a) + ((state and 0x4a) shl 1) - 1
            flowCounter = exit % 128
            if (exit % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        /**
         * Cancels the sequence's AnimatorSet (AnimationState keys sum to 3) but leaves
         * activeTarget set. step is flowCounter + 67, and an odd value throws. With 65 it is 132,
         * flowState 4, and the closing 4 + 103 = 107 is odd, so the call returns.
         */
        private fun releaseActiveTarget(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val counter = flowCounter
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
                AnimationState.dispatch(arrayOf(activeTarget), 1865629036, -1865629033, System.identityHashCode(activeTarget))
                val state = flowState
                val left = (state or 0x47) shl 1
                val right = -(state xor 0x47)
                flowCounter = ((left and right) + (right or left)) % 128
            }
            val state = flowState
            val exit = (state and 0x67) + (state or 0x67)
            flowCounter = exit % 128
            if (exit % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        /**
         * Keys sum to 38, getSelectedIndex: activeIndex, the start colour of the colour animation.
         */
        @JvmStatic
        fun getPhase(view: AnimatedView): Int =
            dispatch(arrayOf(view), -228313788, 228313826, System.currentTimeMillis().toInt()) as Int

        /**
         * Keys sum to 6, configurePaint, which reads the second argument as the stroke colour.
         */
        private fun applyPaintAlpha(paint: Paint, alpha: Int) {
            dispatch(arrayOf(paint, alpha), -1597050012, 1597050018, alpha)
        }

        /**
         * Keys sum to 34, mapToFrame.
         */
        private fun drawClipped(canvas: Canvas, bounds: Rect?, clip: Rect?) {
            dispatch(arrayOf(canvas, bounds, clip), 297779520, -297779486, System.currentTimeMillis().toInt())
        }

        /**
         * Keys sum to 3, storeArcPath.
         */
        @JvmStatic
        fun setPath(view: AnimatedView, path: Path) {
            dispatch(arrayOf(view, path), 1449211424, -1449211421, System.currentTimeMillis().toInt())
        }

        /**
         * Keys sum to 20; returns fillPaint.
         */
        @JvmStatic
        fun getInnerPaint(view: AnimatedView): Paint =
            dispatch(arrayOf(view), 1416654798, -1416654778, System.currentTimeMillis().toInt()) as Paint

        /**
         * Keys sum to 30; returns arcPaint.
         */
        @JvmStatic
        fun getOuterPaint(view: AnimatedView): Paint =
            dispatch(arrayOf(view), -94549336, 94549366, System.currentTimeMillis().toInt()) as Paint

        /**
         * Keys sum to 13; also returns arcPaint.
         */
        @JvmStatic
        fun getFrontPaint(view: AnimatedView): Paint =
            dispatch(arrayOf(view), -935734920, 935734933, System.currentTimeMillis().toInt()) as Paint

        /**
         * Keys sum to 16, the private createFadeAnimator.
         */
        @JvmStatic
        fun createFadeAnimator(view: AnimatedView, duration: Long): ValueAnimator =
            dispatch(arrayOf(view, duration), -946782093, 946782109, System.currentTimeMillis().toInt()) as ValueAnimator

        /**
         * Keys sum to 29, releaseOverlayLayer.
         */
        @JvmStatic
        fun resetOverlay(view: AnimatedView) {
            dispatch(arrayOf(view), -1601609672, 1601609701, System.currentTimeMillis().toInt())
        }

        /**
         * Keys sum to 8, getCurrentState, which returns currentState.
         */
        @JvmStatic
        fun getActivePath(view: AnimatedView): PathBuilder =
            dispatch(arrayOf(view), 2122997836, -2122997828, System.currentTimeMillis().toInt()) as PathBuilder

        // Handlers that no piece holds a body for, written from what their callers pass and expect.

        private fun clearHighlight(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            view.highlighted = false
            view.invalidate()
            return null
        }

        private fun setProgressValue(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            view.progress = (args[1] as Number).toFloat()
            view.invalidate()
            return null
        }

        /** Stores the progress arc that onDraw strokes last. */
        private fun storeArcPath(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            view.arcPath = args[1] as Path
            return null
        }

        /** Puts the shapes back to their start: full size, the rings 6 above and below. */
        private fun resetShapes(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            view.innerPath.setScale(1.0f)
            view.innerPath.setOffset(0.0f, 0.0f)
            view.currentState.setScale(1.0f)
            view.currentState.setOffset(0.0f, -6.0f)
            view.endState.setScale(1.0f)
            view.endState.setOffset(0.0f, 6.0f)
            view.arcPath = Path()
            // clipPath is taken from innerPath again only here, after its scale and offset are
            // reset.
            view.clipPath = view.innerPath.getPath()
            view.invalidate()
            return null
        }

        /** An animator that sweeps the progress arc from nothing to the whole outline. */
        private fun createArcAnimator(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val duration = (args[1] as Number).toLong()
            return AnimationHelper.dispatch(arrayOf<Any?>(0.0f, 1.0f, duration, InvalidatingLambda(view)),
                2072594794, -2072594794, System.currentTimeMillis().toInt()) as ValueAnimator
        }

        /** Starts the pulse, making its holder on first use. */
        private fun startPulseSet(args: Array<Any?>): Any? {
            // AnimationHolder keys sum to 16, startAnimatorSet, which starts the set only if it
            // has not started yet.
            val view = args[0] as AnimatedView
            val holder = view.pulse ?: AnimationHolder(view).also { view.pulse = it }
            AnimationHolder.dispatch(arrayOf<Any?>(holder), -783340435, 783340451, System.identityHashCode(holder))
            return null
        }

        /** Ends the pulse set; it is not restarted. */
        private fun endPulseSet(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val holder = view.pulse ?: return null
            // AnimationHolder keys sum to 8, endAnimatorSet.
            AnimationHolder.dispatch(arrayOf<Any?>(holder), 1053326438, -1053326430, System.identityHashCode(holder))
            return null
        }

        /** Cancels every running pulse animator and keeps the holder. */
        private fun cancelPulse(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val holder = view.pulse ?: return null
            // AnimationHolder keys sum to 11, resetAnimation.
            AnimationHolder.dispatch(arrayOf<Any?>(holder), 625819818, -625819807, System.identityHashCode(holder))
            return null
        }

        /** Cancels the pulse and drops its holder, so the next start builds a fresh one. */
        private fun releasePulse(args: Array<Any?>): Any? {
            // Cancels first, so the holder being dropped is no longer running animators for this
            // view.
            cancelPulse(args)
            (args[0] as AnimatedView).pulse = null
            return null
        }

        /** Sets the outline colour (a colour animation frame or updateState). */
        private fun applyOutlineColor(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val color = (args[1] as Number).toInt()
            // activeIndex is stored too, so the next colour animation starts from this colour.
            view.activeIndex = color
            view.strokePaint.color = color
            view.invalidate()
            return null
        }

        /** A new size: the dim area follows the view and the frame is placed again on layout. */
        private fun onSizeChangedHandler(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val width = (args[1] as Number).toInt()
            val height = (args[2] as Number).toInt()
            // clipBounds is left as it is until the next onLayout, which firstLayout lets
            // recompute it.
            view.screenRect = Rect(0, 0, width, height)
            view.firstLayout = true
            return null
        }

        /**
         * On the first layout after a size change, centres the frame: 90% of the narrower side,
         * keeping the path space's 3:4 shape (getScaleFactor's default 0.9).
         */
        private fun onLayoutHandler(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            // Width and height come from r - l and b - t. A zero size keeps firstLayout set, so a
            // later layout tries again.
            val width = (args[4] as Number).toInt() - (args[2] as Number).toInt()
            val height = (args[5] as Number).toInt() - (args[3] as Number).toInt()
            if (view.firstLayout && width > 0 && height > 0) {
                view.firstLayout = false
                // For 1080 by 1920, height * 3 / 4 is 1440, so 1080 is the fit, and 90% of it
                // gives a 972 by 1296 frame at left 54, top 312. For 1920 by 1080, 810 fits,
                // giving 729 by 972 at 595, 54.
                val frameWidth = (minOf(width, height * 3 / 4) * 0.9f).toInt()
                val frameHeight = frameWidth * 4 / 3
                val left = (width - frameWidth) / 2
                val top = (height - frameHeight) / 2
                view.clipBounds = Rect(left, top, left + frameWidth, top + frameHeight)
            }
            return null
        }

        private fun colorToHsv(args: Array<Any?>): Any? {
            // Color.colorToHSV writes hue, saturation and value into the array given, which must
            // hold three floats.
            Color.colorToHSV((args[0] as Number).toInt(), args[1] as FloatArray)
            return null
        }

        /** Animates progress from its current value to the given one. */
        private fun animateProgress(args: Array<Any?>): Any? {
            val view = args[0] as AnimatedView
            val target = (args[1] as Number).toFloat()
            val duration = (args[2] as Number).toLong()
            // Starts from view.progress as it is now. The listener writes each value straight into
            // progress without invalidating.
            val animator = dispatch(arrayOf<Any?>(view, view.progress, target, duration), -1851490071, 1851490094,
                System.identityHashCode(view)) as ValueAnimator
            animator.addUpdateListener { view.progress = it.animatedValue as Float }
            animator.start()
            return null
        }

        /** Maps the 300 by 400 path space (bounds) onto the frame (clip) on the canvas. */
        private fun mapToFrame(args: Array<Any?>): Any? {
            val canvas = args[0] as Canvas
            val bounds = args[1] as Rect?
            val clip = args[2] as Rect?
            if (bounds != null && clip != null && bounds.width() > 0 && bounds.height() > 0) {
                // Example: clip (54, 312, 1026, 1608) moves the canvas by 54, 312 and scales it by
                // 972 / 300 = 3.24 and 1296 / 400 = 3.24. A missing or empty bounds or a missing
                // clip leaves the canvas as it is.
                canvas.translate(clip.left.toFloat(), clip.top.toFloat())
                canvas.scale(clip.width().toFloat() / bounds.width(), clip.height().toFloat() / bounds.height())
            }
            return null
        }

        /**
         * Reached through the else branch for any sum the when does not list, such as 21 or 39.
         */
        private fun getProgressValue(args: Array<Any?>): Any? = (args[0] as AnimatedView).progress

        // Routes a call to its handler by the sum of the two keys; the last argument only varies
        // the call.
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, offset: Int, seed: Int): Any? =
            when (key + offset) {
                0 -> clearHighlight(args)
                1 -> releaseActiveTarget(args)
                2 -> setProgressValue(args)
                3 -> storeArcPath(args)
                4 -> resetShapes(args)
                5 -> createArcAnimator(args)
                6 -> configurePaint(args)
                7 -> releasePulse(args)
                8 -> getCurrentState(args)
                9 -> getInnerPath(args)
                10 -> getScaleFactor(args)
                11 -> applyHueArcPaint(args)
                12 -> setUpView(args)
                13 -> getArcPaint2(args)
                14 -> startPulseSet(args)
                15 -> setHighlighted(args)
                16 -> createFadeAnimator(args)
                17 -> cancelPulse(args)
                // drawOverlayContent is an instance method, so it is called on args[0].
                18 -> (args[0] as AnimatedView).drawOverlayContent(args)
                19 -> endPulseSet(args)
                20 -> getInnerPaintFromArgs(args)
                22 -> applyOutlineColor(args)
                23 -> createAnimator(args)
                24 -> getGreenColor(args)
                25 -> onSizeChangedHandler(args)
                26 -> getStatusBarHeight(args)
                27 -> onLayoutHandler(args)
                28 -> colorToHsv(args)
                29 -> releaseOverlayLayer(args)
                30 -> getArcPaint(args)
                31 -> notifyIndexChanged(args)
                32 -> animateProgress(args)
                33 -> startPending(args)
                34 -> mapToFrame(args)
                35 -> markStarted(args)
                36 -> createOverlayLayer(args)
                37 -> setRingVisible(args)
                38 -> getSelectedIndex(args)
                else -> getProgressValue(args)
            }

        /** Same router under the name flow2 calls it by. */
        @JvmStatic
        fun invokeMember(args: Array<Any?>, key: Int, offset: Int, seed: Int): Any? = dispatch(args, key, offset, seed)

    }

    /**
     * Shows or hides the owner's two offset rings: dispatch 16 attaches the layer, 9 sets the
     * rings' visibility while attached, and any other pair detaches it and hides them.
     */
    class OverlayLayer(private val owner: AnimatedView) {

        /**
         * Starts detached; only a dispatch whose keys sum to 16 attaches it.
         */
        private var attached = false

        companion object {
            @JvmStatic
            fun dispatch(args: Array<Any?>, key: Int, offset: Int, seed: Int): Any? {
                val layer = args[0] as OverlayLayer
                when (key + offset) {
                    16 -> layer.attached = true
                    9 -> if (layer.attached) {
                        layer.owner.progressVisible = args[1] as Boolean
                        layer.owner.invalidate()
                    }
                    else -> {
                        layer.attached = false
                        layer.owner.progressVisible = false
                        layer.owner.invalidate()
                    }
                }
                return null
            }
        }
    }


    /**
     * Drives the pulse for one AnimatedView. Its init builds animatorSet and animator2 and shows
     * the owner's rings. Public calls and the companion's start and isActive all go through
     * dispatch, and isReversed decides whether startAnimations includes animator2.
     */
    class AnimationHolder(private var owner: AnimatedView) {

        /**
         * Built once in init (case 6) from AnimationHelper with a PathInvalidateLambda, plus an
         * AnimationEndListener for the owner. startAnimations plays it beside animator3 while
         * isReversed is false, and resetAnimation cancels it.
         */
        private val animator2: Animator

        /**
         * Set by each startAnimations from createPulseAnimator. Reading it before the first
         * startAnimations throws, as lateinit does.
         */
        private lateinit var animator3: ValueAnimator

        /**
         * Stored through case 3 and returned by case 12; resetAnimation cancels and clears it.
         */
        private var pendingAnimator: ValueAnimator? = null

        /**
         * Built in init by createAnimatorSet. Start, end and cancel all act on this one set, which
         * is never rebuilt.
         */
        private val animatorSet: AnimatorSet
        /**
         * False lets startAnimations add animator2, and startAnimatorSet sets it false.
         * endAnimatorSet, resetAnimation, setLooping(false) and case 1 can set it true.
         */
        private var isReversed: Boolean = false

        /**
         * True after startAnimations or startAnimatorSet, false after endAnimatorSet or
         * resetAnimation. isActive returns isReversed, not this flag.
         */
        private var animating: Boolean = false

        /**
         * Runs createAnimatorSet (sum 4) and then case 6 (sum 6). For the first holder flowCounter
         * is still 1, so the checks on the way compute 48, 48 and 20, all even, and flowState ends
         * at 20.
         */
        init {
            animatorSet = dispatch(arrayOf(this), -29122969, 29122973, System.identityHashCode(this)) as AnimatorSet
            animator2 = dispatch(arrayOf(this), 255816629, -255816623, System.identityHashCode(this)) as Animator
        }


        /**
         * Keys sum to 15, createPulseAnimator.
         */
        private fun createAnimator(): ValueAnimator =
            dispatch(arrayOf(this), -1445838874, 1445838889, System.identityHashCode(this)) as ValueAnimator

        /**
         * Keys sum to 7, startAnimations, which builds and starts a new AnimatorSet around a fresh
         * arc animator.
         */
        private fun stop() {
            dispatch(arrayOf(this), -845472731, 845472738, System.identityHashCode(this))
        }

        /**
         * Keys sum to 11, resetAnimation.
         */
        private fun cancel() {
            dispatch(arrayOf(this), 625819818, -625819807, System.identityHashCode(this))
        }

        /**
         * Keys sum to 9: isReversed becomes !looping, so looping true lets startAnimations add
         * animator2.
         */
        fun setLooping(looping: Boolean) {
            dispatch(arrayOf(this, looping), 75677584, -75677575, System.identityHashCode(this))
        }

        /**
         * Keys sum to 8, endAnimatorSet.
         */
        fun pause() {
            dispatch(arrayOf(this), 1053326438, -1053326430, System.identityHashCode(this))
        }

        /**
         * Keys sum to 16, startAnimatorSet.
         */
        fun resume() {
            dispatch(arrayOf(this), -783340435, 783340451, System.identityHashCode(this))
        }

        companion object {

            @JvmStatic
            fun start(holder: AnimationHolder) {
                // Keys sum to 1, case 1, which only sets isReversed from the counter parity:
                // flowState + 119 sets it true when odd. With flowState 20 after the first
                // holder's init, 139 is odd, so isReversed becomes true and flowCounter becomes
                // 11.
                dispatch(arrayOf(holder), -285895759, 285895760, System.currentTimeMillis().toInt())
            }

            @JvmStatic
            fun isActive(holder: AnimationHolder): Boolean =
                dispatch(arrayOf(holder), -2145410477, 2145410479, System.currentTimeMillis().toInt()) as Boolean

            // Branch counters that the animation steps update on every call.
            private var flowCounter = 1
            private var flowState = 0

            // Routes a call to its implementation by the sum of the two keys.
            @JvmStatic
            fun dispatch(args: Array<Any?>, key: Int, offset: Int, seed: Int): Any? {
                // The weighted terms in the when cancel down to key + offset whatever the seed is.
                // For key 1, offset 0 and seed 5 they are 3952, 988, -5928, 0 and 989, which add
                // up to 1.
                val notOffset = offset.inv()
                val notSeed = seed.inv()
                val result: Any?
                when (((key or notSeed or offset).inv() or (seed or notOffset).inv() or (key.inv() or notOffset).inv()) * 988
                        + ((key or notOffset) * -988
                        + (((notOffset or notSeed or key).inv() or (key or offset or seed).inv()) * 988
                        + (offset * -987 + key * 989)))) {
                    1 -> {
                        val holder = args[0] as AnimationHolder
                        // With flowState 0 the sum is (0 xor 0x78) + 0 - 1 = 119, which is odd,
                        // so isReversed becomes true and flowCounter 119.
                        val mirror = flowState
                        val next = (mirror xor 0x78) + ((mirror and 0x78) shl 1) - 1
                        flowCounter = next % 128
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
                        // Builds animator2. AnimationHelper gets only a PathInvalidateLambda for
                        // the owner, and an AnimationEndListener for the owner is added to what it
                        // returns. The counters are left unchanged.
                        val helperArgs = arrayOfNulls<Any>(1)
                        val holder = args[0] as AnimationHolder
                        helperArgs[0] = PathInvalidateLambda(holder.owner)
                        val animator: Animator = AnimationHelper.dispatch(
                            helperArgs, 479416060, -479416055,
                            System.currentTimeMillis().toInt()
                        ) as ValueAnimator
                        animator.addListener(AnimationEndListener(holder.owner))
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
                        val firstValue = (args[1] as Number).toInt()
                        val secondValue = (args[2] as Number).toInt()
                        val callback = IntUpdateLambda(holder.owner)
                        helperArgs[0] = firstValue
                        helperArgs[1] = secondValue
                        helperArgs[2] = callback
                        result = AnimationHelper.dispatch(helperArgs, 1648485112, -1648485108, firstValue) as ValueAnimator
                        // With flowCounter 1, common is 1, diff is 0x34 and carry is 2, giving
                        // flowState 54, i.e. 1 + 0x35.
                        val counter = flowCounter
                        val common = counter and 0x35
                        val diff = (counter or 0x35) and common.inv()
                        val carry = -(-(common shl 1))
                        flowState = ((diff and carry) + (diff or carry)) % 128
                    }
                    11 -> result = resetAnimation(args)
                    12 -> result = getPulseAnimator(args)
                    13 -> result = buildAnimator(args)
                    14 -> result = createScaleAnimator(args)
                    15 -> result = createPulseAnimator(args)
                    16 -> result = startAnimatorSet(args)
                    // Returns animator2 with no check. flowCounter becomes flowState + 121, and
                    // flowState then becomes flowCounter + 69.
                    17 -> {
                        val holder = args[0] as AnimationHolder
                        val mirror = flowState
                        val doubled = ((mirror or 0x7a) shl 1) - (mirror xor 0x7a)
                        val counter = (doubled.inv() + (doubled shl 1)) % 128
                        flowCounter = counter
                        result = holder.animator2
                        val high = ((counter xor 0x45) or (counter and 0x45)) shl 1
                        val low = -((counter.inv() and 0x45) or (counter and 0x45.inv()))
                        flowState = (((high or low) shl 1) - (low xor high)) % 128
                    }
                    else -> result = createValueAnimator(args)
                }
                return result
            }

            /**
             * Plays the arc sweep (13, starting at 0) together with the alpha animator (sum 0, the
             * default branch), adds an AnimationRestarter and has the owner show its rings
             * (AnimatedView keys sum to 37, setRingVisible with true). The set is returned without
             * being started here.
             */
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
                set.play(valueAnimator).with(valueAnimator1)
                set.addListener(AnimationRestarter(holder))
                AnimatedView.dispatch(
                    arrayOf(holder.owner, true),
                    -2112489107, 2112489144, System.currentTimeMillis().toInt()
                )
                // i is flowCounter + 19. With flowCounter 1 it is 20, so flowState becomes 20 and
                // the set is returned.
                val i = flowCounter + 19
                flowState = i % 128
                if (i % 2 != 0) {
                    throw NullPointerException()
                }
                return set
            }

            /**
             * Each call makes a new AnimatorSet around a new arc animator (15) stored in
             * animator3; the holder's animatorSet is not used. animator2 is added only while
             * isReversed is false.
             */
            @JvmStatic
            private fun startAnimations(os: Array<Any?>): Any? {
                val holder = os[0] as AnimationHolder
                holder.animator3 = dispatch(
                    arrayOf(holder),
                    -1445838874, 1445838889, System.identityHashCode(holder)
                ) as ValueAnimator
                val animatorSet2 = AnimatorSet()
                if (!holder.isReversed) {
                    val i = flowCounter
                    val i1 = i and 0x45
                    val i2 = (i xor 0x45) or i1
                    flowState = ((i1 and i2) + (i2 or i1)) % 128
                    val playBuilder = animatorSet2.play(holder.animator2)
                    val valueAnimator2 = holder.animator3
                    val i3 = flowCounter
                    val i4 = i3 and 0x37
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
                    flowState = ((i2 xor i3) + ((i2 and i3) shl 1)) % 128
                    animatorSet2.play(valueAnimator3)
                    System.identityHashCode(holder)
                    System.identityHashCode(holder)
                }
                // The set starts at once, and animating is set even when only animator3 plays.
                animatorSet2.start()
                holder.animating = true
                val i = flowState
                val i1 = i and 0x4b
                val i2 = -(-((i xor 0x4b) or i1))
                flowCounter = ((i1 and i2) + (i2 or i1)) % 128
                return null
            }

            /**
             * Both checks need an odd flowCounter: i2 is flowCounter + 45 and i4 is flowCounter +
             * 35, and each throws when odd. With 11 they are 56 and 46, and the call returns
             * isReversed.
             */
            @JvmStatic
            private fun isReversedValue(os: Array<Any?>): Any? {
                val holder = os[0] as AnimationHolder
                val i = flowCounter
                val i1 = (i xor 0x2e) + ((i and 0x2e) shl 1)
                val i2 = i1.inv() + (i1 shl 1)
                flowState = i2 % 128
                val i3 = i2 % 2
                val z2 = holder.isReversed
                if (i3 != 0) {
                    throw NullPointerException()
                }
                val i4 = ((i or 0x23) shl 1) - (i xor 0x23)
                flowState = i4 % 128
                if (i4 % 2 != 0) {
                    val i5 = 77 / 0
                    return z2
                }
                return z2
            }

            /**
             * Forwards the float to createScaleAnimator (sum 14). flowState is flowCounter + 31
             * before the call and flowCounter + 47 after it, and an odd last value divides by
             * zero.
             */
            @JvmStatic
            private fun createFloatAnimator(os: Array<Any?>): Any? {
                val holder = os[0] as AnimationHolder
                val floatValue = (os[1] as Number).toFloat()
                val i = flowCounter
                val i1 = ((i xor 0x1f) or (i and 0x1f)) shl 1
                val i2 = -((i.inv() and 0x1f) or (i and 0x1f.inv()))
                flowState = (((i1 or i2) shl 1) - (i2 xor i1)) % 128
                val valueAnimator =
                    dispatch(
                        arrayOf(holder, floatValue),
                        -242110460, 242110474, System.identityHashCode(holder)
                    ) as ValueAnimator
                val i3 = flowCounter
                val i4 = i3 xor 0x2f
                val i5 = -(-((i3 and 0x2f) shl 1))
                val i6 = ((i4 or i5) shl 1) - (i5 xor i4)
                flowState = i6 % 128
                if (i6 % 2 != 0) {
                    val i7 = 70 / 0
                }
                return valueAnimator
            }

            /**
             * Stores the animator before its check. The check is flowCounter + 43 and throws when
             * odd.
             */
            @JvmStatic
            private fun setPendingAnimator(os: Array<Any?>): Any? {
                val holder = os[0] as AnimationHolder
                val valueAnimator = os[1] as ValueAnimator?
                val i = flowCounter
                val i1 = (i and 0x2b.inv()) or (i.inv() and 0x2b)
                val i2 = (i and 0x2b) shl 1
                val i3 = ((i1 or i2) shl 1) - (i2 xor i1)
                flowState = i3 % 128
                val i4 = i3 % 2
                holder.pendingAnimator = valueAnimator
                if (i4 != 0) {
                    throw NullPointerException()
                }
                return null
            }

            /**
             * Asks AnimationHelper for an animator from 0 to 255 over 2000 ms, with a
             * PaintAlphaLambda for the owner. The check is flowCounter + 47 and throws when odd.
             */
            @JvmStatic
            private fun createValueAnimator(os: Array<Any?>): Any? {
                val holder = os[0] as AnimationHolder
                val callback = PaintAlphaLambda(holder.owner)
                val valueAnimator =
                    AnimationHelper.dispatch(arrayOf(0.0f, 255.0f, 2000L, 2, 2, callback), 685476056, -685476049, 2) as ValueAnimator
                val i = flowCounter
                val i1 = i and 0x2f
                val i2 = i1 + ((i xor 0x2f) or i1)
                flowState = i2 % 128
                if (i2 % 2 != 0) {
                    throw NullPointerException()
                }
                return valueAnimator
            }

            // Handlers that no piece holds a body for, written from what their callers expect.

            /** Ends the set; marked finished first, so its end listener does not restart it. */
            private fun endAnimatorSet(os: Array<Any?>): Any? {
                val holder = os[0] as AnimationHolder
                holder.isReversed = true
                holder.animatorSet.end()
                holder.animating = false
                return null
            }

            private fun updateState(os: Array<Any?>): Any? {
                val holder = os[0] as AnimationHolder
                val looping = os[1] as Boolean
                holder.isReversed = !looping
                return null
            }

            /** Cancels the set, the arc animator and any pending one without restarting them. */
            private fun resetAnimation(os: Array<Any?>): Any? {
                val holder = os[0] as AnimationHolder
                holder.isReversed = true
                holder.animatorSet.cancel()
                holder.animator2.cancel()
                holder.pendingAnimator?.cancel()
                // After this, getPulseAnimator (sum 12) returns null until case 3 stores another
                // animator.
                holder.pendingAnimator = null
                holder.animating = false
                return null
            }

            private fun getPulseAnimator(os: Array<Any?>): Any? = (os[0] as AnimationHolder).pendingAnimator

            /** The set's arc sweep, from the start. */
            private fun buildAnimator(os: Array<Any?>): Any? {
                val holder = os[0] as AnimationHolder
                return dispatch(arrayOf<Any?>(holder, 0.0f), -1987917358, 1987917363, System.identityHashCode(holder)) as ValueAnimator
            }

            /** The arc from start to the whole outline, in what is left of 2 s. */
            private fun createScaleAnimator(os: Array<Any?>): Any? {
                val holder = os[0] as AnimationHolder
                val start = (os[1] as Number).toFloat()
                // The duration scales with what remains: start 0 gives 2000 ms, 0.25 gives 1500
                // ms, and 1 or more gives 0.
                val duration = ((1.0f - start).coerceIn(0.0f, 1.0f) * 2000.0f).toLong()
                return AnimationHelper.dispatch(arrayOf<Any?>(start, 1.0f, duration, InvalidatingLambda(holder.owner)),
                    2072594794, -2072594794, System.currentTimeMillis().toInt()) as ValueAnimator
            }

            /** The arc over 2 s; a cancel resumes it from the progress recorded so far. */
            private fun createPulseAnimator(os: Array<Any?>): Any? {
                val holder = os[0] as AnimationHolder
                // The same FloatRef object goes to PathUpdateLambda and to
                // CancelableAnimatorListener, so both work on one shared value.
                val progress = Ref.FloatRef()
                val animator = AnimationHelper.dispatch(arrayOf<Any?>(0.0f, 1.0f, 2000L, PathUpdateLambda(holder.owner, progress)),
                    2072594794, -2072594794, System.currentTimeMillis().toInt()) as ValueAnimator
                animator.addListener(CancelableAnimatorListener(holder, progress))
                return animator
            }

            /**
             * Clears isReversed and starts animatorSet only if AnimatorSet.isStarted is false, so
             * repeated calls while it runs do not restart it. animating is set either way.
             */
            private fun startAnimatorSet(os: Array<Any?>): Any? {
                val holder = os[0] as AnimationHolder
                holder.isReversed = false
                if (!holder.animatorSet.isStarted) {
                    holder.animatorSet.start()
                }
                holder.animating = true
                return null
            }

        }
    }

    /**
     * Runs the owner's one-shot sequence: a 200 ms colour change from activeIndex to greenColor,
     * then an accelerating 1-to-2 animator together with a fade of the view from 1 to 0.
     * animatorSet holds the set from its start until finish clears it; reset cancels it but keeps
     * it, so startAnimation does nothing in between.
     */
    class AnimationState(owner: AnimatedView) {

        private var animatorSet: AnimatorSet? = null

        private var owner: AnimatedView = owner

        companion object {
            /**
             * Keys sum to 2, handleIntUpdate: an Int animated value becomes the outline colour.
             */
            @JvmStatic
            fun forwardUpdate(view: AnimatedView, animator: ValueAnimator) {
                handleUpdate(view, animator)
            }

            /**
             * Keys sum to 0, the default branch, handleFloatUpdate, which passes a Float animated
             * value to innerPath's builder through two PathBuilder calls.
             */
            @JvmStatic
            fun forwardEnd(view: AnimatedView, animator: ValueAnimator) {
                handleEnd(view, animator)
            }

            // Counters kept modulo 128; their parity picks the branch taken below.
            private var finallyState = 1
            private var packageState = 0

            /**
             * Keys sum to 7, clearAnimatorSet, the same as finish: it drops the stored set and
             * starts nothing.
             */
            @JvmStatic
            fun startSequence(state: AnimationState) {
                dispatch(arrayOf(state), -1112298140, 1112298147, System.currentTimeMillis().toInt())
            }

            @JvmStatic
            private fun handleUpdate(view: AnimatedView, animator: ValueAnimator) {
                dispatch(arrayOf(view, animator), -804620963, 804620965, System.currentTimeMillis().toInt())
            }

            @JvmStatic
            private fun handleEnd(view: AnimatedView, animator: ValueAnimator) {
                dispatch(arrayOf(view, animator), -91104436, 91104436, System.currentTimeMillis().toInt())
            }

            // Routes a call to its implementation by the sum of the two keys.
            @JvmStatic
            fun dispatch(args: Array<Any?>, key: Int, offset: Int, seed: Int): Any? {
                // These terms also add up to key + offset. For key 1, offset 0 and seed 5 they are
                // -2600, 6240, -3120, 0 and -519, which add up to 1.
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
                        // Builds the colour animator: ArgbEvaluator from activeIndex (AnimatedView
                        // keys sum to 38) to greenColor (keys sum to 24) over 200 ms, with an
                        // AnimatorUpdateRouter of kind 0 for the owner as its update listener. It
                        // is returned unstarted for case 6 to sequence.
                        val colorArgs = arrayOfNulls<Any>(2)
                        val endArgs = arrayOfNulls<Any>(1)
                        val startArgs = arrayOfNulls<Any>(1)
                        val state = args[0] as AnimationState
                        val evaluator = ArgbEvaluator()
                        startArgs[0] = state.owner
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
                        val animator = ValueAnimator.ofObject(evaluator, *colorArgs).setDuration(200L)
                        animator.addUpdateListener(AnimatorUpdateRouter(state.owner, 0))
                        val mirror = packageState
                        finallyState = (((mirror or 6) shl 1) - (mirror xor 6) - (1)) % 128
                        result = animator
                    }
                    5 -> {
                        // The arguments are the state, the update action, an optional end
                        // Runnable, the duration and the start delay. With no stored set, this
                        // builds one through case 6, stores it, adds an AnimationEndListener when
                        // a Runnable is given, and starts it. With a set already stored, only the
                        // counters move.
                        val state = args[0] as AnimationState
                        val action = args[1] as () -> Any?
                        val runnable = args[2] as Runnable?
                        val duration = (args[3] as Number).toInt()
                        val startDelay = (args[4] as Number).toInt()
                        val mirror = packageState
                        finallyState = ((mirror xor 0x58) + ((mirror and 0x58) shl 1) + (1)) % 128
                        val nextMirror: Int
                        if (state.animatorSet != null) {
                            val counter = finallyState
                            val common = counter and 0x37
                            nextMirror = ((((counter xor 0x37) or common) shl 1) - ((-((counter or 0x37) and common.inv())).inv()) - (1)) % 128
                        } else {
                            val set = dispatch(
                                arrayOf(state, action, duration.toLong(), startDelay.toLong()),
                                -1447932361, 1447932367, System.identityHashCode(state)
                            ) as AnimatorSet?
                            state.animatorSet = set
                            if (runnable != null) {
                                val counter = finallyState
                                val common = counter and 0x55
                                packageState = (common + ((counter xor 0x55) or common)) % 128
                                if (set != null) {
                                    set.addListener(AnimationEndListener(state, runnable))
                                    val current = packageState
                                    val shared = current and 0x37
                                    val high = ((current xor 0x37) or shared) shl 1
                                    val low = -((current or 0x37) and shared.inv())
                                    finallyState = ((high xor low) + ((low and high) shl 1)) % 128
                                }
                            }
                            val currentSet = state.animatorSet
                            if (currentSet != null) {
                                val counter = finallyState
                                val diff = counter xor 0x4f
                                val carry = (counter and 0x4f) shl 1
                                packageState = (((diff or carry) shl 1) - (carry xor diff)) % 128
                                currentSet.start()
                                // With finallyState 0 this gives 83.
                                packageState = (finallyState + 83) % 128
                            }
                            val counter = finallyState
                            nextMirror = ((counter xor 0x36) + ((counter and 0x36) shl 1) + (1)) % 128
                        }
                        packageState = nextMirror
                        result = null
                    }
                    6 -> {
                        // Plays the colour animator first, then the grow animator (case 1, over
                        // duration) together with the view fade (AnimatedView keys sum to 16, same
                        // duration); startDelay delays the whole set. For duration 1000 and delay
                        // 300, the colour runs from 300 to 500 ms and the grow and fade from 500
                        // to 1500 ms.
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
                        val set = AnimatorSet()
                        set.startDelay = startDelay
                        set.play(colorAnimator).before(growAnimator)
                        set.play(growAnimator).with(ownerAnimator)
                        val mirror = packageState
                        finallyState = (((mirror and 0x23.inv()) or (mirror.inv() and 0x23)) - (((mirror and 0x23) shl 1).inv()) - (1)) % 128
                        result = set
                    }
                    7 -> result = clearAnimatorSet(args)
                    else -> result = handleFloatUpdate(args)
                }
                return result
            }

            /**
             * Values run from 1 to 2 over duration, speeding up under AccelerateInterpolator. A
             * StartListener receives the action, and an AnimatorUpdateRouter of kind 1 receives
             * the frames.
             */
            private fun createAcceleratingAnimator(args: Array<Any?>): Any? {
                val state = args[0] as AnimationState
                val action = args[1] as () -> Unit
                val duration = (args[2] as Number).toLong()
                val animator = ValueAnimator.ofFloat(1.0f, 2.0f).setDuration(duration)
                animator.interpolator = AccelerateInterpolator()
                animator.addListener(StartListener(action, state.owner))
                animator.addUpdateListener(AnimatorUpdateRouter(state.owner, 1))
                // With packageState 0, common is 0, diff is 0x1f and carry is 0, so next and
                // finallyState are 31.
                val mirror = packageState
                val common = mirror and 0x1f
                val diff = (mirror or 0x1f) and common.inv()
                val carry = common shl 1
                val next = (diff xor carry) + ((diff and carry) shl 1)
                finallyState = next % 128
                if (next % 2 == 0) {
                    @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                    val failure = 31 / 0
                }
                return animator
            }

            /**
             * Cancels the stored set but keeps it, so a later startAnimation still finds a set and
             * starts nothing until clearAnimatorSet runs. The entry check is packageState + 87 and
             * throws when even, so only an even packageState passes; packageState + 27 is then odd
             * and the plain cancel path is taken.
             */
            @JvmStatic
            private fun cancelAnimatorSet(args: Array<Any?>): Any? {
                val target = args[0] as AnimationState
                val entry = packageState
                val entryLow = entry and 0x57
                val entryNext = (((entry xor 0x57) or entryLow) shl 1) - (entryLow.inv() and (entry or 0x57))
                finallyState = entryNext % 128
                if (entryNext % 2 == 0) {
                    target.animatorSet
                    throw NullPointerException()
                }
                val set = target.animatorSet
                if (set != null) {
                    val step = (entry and 0x1b) + (entry or 0x1b)
                    finallyState = step % 128
                    if (step % 2 == 0) {
                        set.cancel()
                        throw NullPointerException()
                    }
                    set.cancel()
                }
                val current = packageState
                val low = current and 0x21
                val left = ((current xor 0x21) or low) shl 1
                val right = -((current or 0x21) and low.inv())
                val next = (left and right) + (right or left)
                finallyState = next % 128
                if (next % 2 == 0) {
                    // always throws ArithmeticException
                    25 / 0
                }
                return null
            }

            /**
             * Drops the stored set without cancelling it. next is finallyState + 101, and an odd
             * value divides by zero, so only an odd finallyState returns; finallyState then
             * becomes next + 25.
             */
            @JvmStatic
            private fun clearAnimatorSet(args: Array<Any?>): Any? {
                val target = args[0] as AnimationState
                val current = finallyState
                val next = (current and 0x66) + (current or 0x66) - 1
                var counter = next % 128
                packageState = counter
                val parity = next % 2
                target.animatorSet = null
                if (parity != 0) {
                    // always throws ArithmeticException
                    57 / 0
                }
                counter += 25
                finallyState = counter % 128
                return null
            }

            /**
             * entryNext is finallyState + 31, and an odd value divides by zero, so an even
             * finallyState is needed. A non-Int value skips the forward; an Int goes to
             * AnimatedView keys summing to 31, notifyIndexChanged, which makes it the outline
             * colour. The exit check is finallyState + 117 and throws when odd.
             */
            @JvmStatic
            private fun handleIntUpdate(args: Array<Any?>): Any? {
                val view = args[0] as AnimatedView
                val animator = args[1] as ValueAnimator
                val entry = finallyState
                val entryNext = ((entry or 0x1f) shl 1) - (entry xor 0x1f)
                packageState = entryNext % 128
                val animatedValue = animator.animatedValue
                val isInt = animatedValue is Int
                if (entryNext % 2 != 0) {
                    // always throws ArithmeticException
                    72 / 0
                }
                val number: Int?
                if (!isInt) {
                    val current = packageState
                    finallyState = ((current and 0x19) + (current or 0x19)) % 128
                    number = null
                } else {
                    val current = finallyState
                    packageState = ((current xor 0x57) + ((current and 0x57) shl 1)) % 128
                    number = animatedValue as Int
                    packageState = RxUtils.combineMod((current or 0x36) shl 1, current xor 0x36, -1, 128)
                }
                if (number != null) {
                    val current = packageState
                    finallyState = ((current xor 0x79) + ((current and 0x79) shl 1)) % 128
                    val intValue = number
                    AnimatedView.dispatch(arrayOf(view, intValue), 1973488190, -1973488159, intValue)
                    val after = finallyState
                    val mixed = (after and 0x43.inv()) or (after.inv() and 0x43)
                    val carry = -(-((after and 0x43) shl 1))
                    packageState = ((mixed and carry) + (carry or mixed)) % 128
                }
                val exit = finallyState
                val exitNext = ((((exit xor 0x75) or (exit and 0x75)) shl 1) -
                        (-((exit.inv() and 0x75) or (exit and 0x75.inv()))).inv()) - 1
                packageState = exitNext % 128
                if (exitNext % 2 != 0) {
                    throw NullPointerException()
                }
                return null
            }

            /**
             * finallyState becomes packageState + 71, and for a Float value packageState then
             * becomes that + 117, so the branch value (packageState + 109) is odd when
             * packageState was even on entry. For example 0 gives 71, 60 and 169, and the second
             * branch runs.
             */
            @JvmStatic
            private fun handleFloatUpdate(args: Array<Any?>): Any? {
                val view = args[0] as AnimatedView
                val animator = args[1] as ValueAnimator
                val entry = packageState
                val entryLow = entry and 0x47
                finallyState = (((entry or 0x47) and entryLow.inv()) + (entryLow shl 1)) % 128
                val animatedValue = animator.animatedValue
                val number: Float?
                if (animatedValue is Float) {
                    val current = finallyState
                    packageState = (current + 85) % 128
                    number = animatedValue
                    packageState = (((current and 0x75.inv()) or (current.inv() and 0x75)) - ((-(-((current and 0x75) shl 1))).inv()) - (1)) % 128
                } else {
                    val current = packageState
                    val low = current and 0x53
                    finallyState = (((current or 0x53) and low.inv()) + (low shl 1)) % 128
                    number = null
                }
                if (number != null) {
                    val current = packageState
                    val low = current and 0x6d
                    val left = ((current xor 0x6d) or low) shl 1
                    val right = -((current or 0x6d) and low.inv())
                    val next = (left xor right) + ((right and left) shl 1)
                    finallyState = next % 128
                    if (next % 2 == 0) {
                        val scaleArgs = arrayOfNulls<Any>(2)
                        val offsetArgs = arrayOfNulls<Any>(3)
                        val floatValue = number
                        val offsetElement = AnimatedView.dispatch(arrayOf(view),
                                1535822710, -1535822701, System.currentTimeMillis().toInt()) as PathBuilder
                        offsetArgs[0] = offsetElement
                        offsetArgs[1] = floatValue * 300.0f + 300.0f + 2.0f
                        offsetArgs[2] = (400.0f - floatValue) * 400.0f % 1.0f
                        PathBuilder.dispatch(offsetArgs, -2061415868, 2061415870, System.identityHashCode(offsetElement))
                        val scaleElement = AnimatedView.dispatch(arrayOf(view),
                                1535822710, -1535822701, System.currentTimeMillis().toInt()) as PathBuilder
                        scaleArgs[0] = scaleElement
                        scaleArgs[1] = floatValue
                        PathBuilder.dispatch(scaleArgs, 370989765, -370989765, System.identityHashCode(scaleElement))
                    } else {
                        val scaleArgs = arrayOfNulls<Any>(2)
                        val offsetArgs = arrayOfNulls<Any>(3)
                        val floatValue = number
                        val offsetElement = AnimatedView.dispatch(arrayOf(view),
                                1535822710, -1535822701, System.currentTimeMillis().toInt()) as PathBuilder
                        offsetArgs[0] = offsetElement
                        // The values are (300 - 300v) / 2 and (400 - 400v) / 2, half of what the
                        // 300 by 400 space gains or loses at scale v: v = 0.5 gives 75 and 100,
                        // and v = 2 gives -150 and -200.
                        offsetArgs[1] = (300.0f - floatValue * 300.0f) / 2.0f
                        offsetArgs[2] = (400.0f - floatValue * 400.0f) / 2.0f
                        PathBuilder.dispatch(offsetArgs, -2061415868, 2061415870, System.identityHashCode(offsetElement))
                        val scaleElement = AnimatedView.dispatch(arrayOf(view),
                                1535822710, -1535822701, System.currentTimeMillis().toInt()) as PathBuilder
                        scaleArgs[0] = scaleElement
                        scaleArgs[1] = floatValue
                        PathBuilder.dispatch(scaleArgs, 370989765, -370989765, System.identityHashCode(scaleElement))
                    }
                    // The view is invalidated only when the animated value was a Float.
                    view.invalidate()
                }
                // exit is packageState + 43, and an even value throws. With 60 it is 103, odd, so
                // the call returns with finallyState 103.
                val exit = packageState
                val diff = exit xor 0x2b
                val carry = (exit and 0x2b) shl 1
                val exitNext = (diff and carry) + (carry or diff)
                finallyState = exitNext % 128
                if (exitNext % 2 == 0) {
                    // always throws ArithmeticException
                    25 / 0
                }
                return null
            }
        }

        private fun createAnimatorSet(onUpdate: () -> Unit, startDelay: Long, duration: Long): AnimatorSet {
            return dispatch(arrayOf(this, onUpdate, startDelay, duration), -1447932361, 1447932367, System.identityHashCode(this)) as AnimatorSet
        }

        /**
         * Keys sum to 4, the colour animator.
         */
        private fun createValueAnimator(): ValueAnimator {
            return dispatch(arrayOf(this), -989264765, 989264769, System.identityHashCode(this)) as ValueAnimator
        }

        /**
         * Keys sum to 1, createAcceleratingAnimator.
         */
        private fun createTimedAnimator(onUpdate: () -> Unit, duration: Long): ValueAnimator {
            return dispatch(arrayOf(this, onUpdate, duration), 1104817880, -1104817879, System.identityHashCode(this)) as ValueAnimator
        }

        /**
         * Keys sum to 5. duration goes in the fourth slot and startDelay in the fifth, which is
         * the order case 5 reads them in.
         */
        fun startAnimation(update: () -> Unit, onComplete: Runnable?, startDelay: Int, duration: Int) {
            dispatch(arrayOf(this, update, onComplete, duration, startDelay), -258308732, 258308737, startDelay)
        }

        /**
         * Keys sum to 3, cancelAnimatorSet.
         */
        fun reset() {
            dispatch(arrayOf(this), 1865629036, -1865629033, System.identityHashCode(this))
        }

        /** Drops the finished set, so the next start builds a new one. */
        fun finish() {
            dispatch(arrayOf(this), -1112298140, 1112298147, System.identityHashCode(this))
        }
    }
}
