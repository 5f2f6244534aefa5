/*
 * Stand-in for com.ncorti.slidetoact.SlideToActView (the "slide to act" widget of
 * com.ncorti:slidetoact, which Maven Central does not serve). A plain view with the library's
 * listener slots; completeSlider()/resetSlider() fire them as a finished or undone slide would.
 * It draws a track and its cursor; a finger put down on the cursor (the track's start) and lifted
 * at the track's end completes the slide, any other lift fails it.
 */
package com.ncorti.slidetoact

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

open class SlideToActView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    var onSlideCompleteListener: OnSlideCompleteListener? = null
    var onSlideResetListener: OnSlideResetListener? = null
    var onSlideUserFailedListener: OnSlideUserFailedListener? = null
    var onSlideToActAnimationEventListener: OnSlideToActAnimationEventListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var downX = -1f

    /**
     * Draws only a fixed-colour track and a cursor that never moves; the library draws its text
     * and its attribute colours and moves the cursor with the finger.
     */
    override fun onDraw(canvas: Canvas) {
        paint.color = Color.rgb(21, 101, 192)
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), height / 2f, height / 2f, paint)
        paint.color = Color.WHITE
        canvas.drawCircle(height / 2f, height / 2f, height * 0.4f, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        if (event.action == MotionEvent.ACTION_DOWN) downX = event.x
        if (event.action == MotionEvent.ACTION_UP) {
            if (downX <= height && event.x >= width - height / 2f) completeSlider()
            else onSlideUserFailedListener?.onSlideFailed(this, event.x !in 0f..width.toFloat())
        }
        return true
    }

    /** Finishes the slide: the animation events, then the complete listener. */
    fun completeSlider() {
        // Fired at once, one after another, where the library calls them around its completion
        // animation.
        onSlideToActAnimationEventListener?.onSlideCompleteAnimationStarted(this, 1f)
        onSlideToActAnimationEventListener?.onSlideCompleteAnimationEnded(this)
        onSlideCompleteListener?.onSlideComplete(this)
    }

    /** Puts the cursor back: the animation events, then the reset listener. */
    fun resetSlider() {
        onSlideToActAnimationEventListener?.onSlideResetAnimationStarted(this)
        onSlideToActAnimationEventListener?.onSlideResetAnimationEnded(this)
        onSlideResetListener?.onSlideReset(this)
    }

    interface OnSlideCompleteListener {
        fun onSlideComplete(view: SlideToActView)
    }

    interface OnSlideResetListener {
        fun onSlideReset(view: SlideToActView)
    }

    interface OnSlideUserFailedListener {
        fun onSlideFailed(view: SlideToActView, isOutside: Boolean)
    }

    interface OnSlideToActAnimationEventListener {
        fun onSlideCompleteAnimationStarted(view: SlideToActView, threshold: Float)
        fun onSlideCompleteAnimationEnded(view: SlideToActView)
        fun onSlideResetAnimationStarted(view: SlideToActView)
        fun onSlideResetAnimationEnded(view: SlideToActView)
    }
}
