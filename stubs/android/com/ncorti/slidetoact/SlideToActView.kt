/*
 * Stand-in for com.ncorti.slidetoact.SlideToActView (the "slide to act" widget of
 * com.ncorti:slidetoact, which Maven Central does not serve). A plain view with the library's
 * listener slots; completeSlider()/resetSlider() fire them as a finished or undone slide would.
 * Nothing is drawn.
 */
package com.ncorti.slidetoact

import android.content.Context
import android.util.AttributeSet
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

    /** Finishes the slide: the animation events, then the complete listener. */
    fun completeSlider() {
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
