/*
 * Satisfies the slider's animation listener without doing anything. The interface needs all four
 * overrides, and each body is empty whatever the kind.
 */
package app.events

import com.ncorti.slidetoact.SlideToActView

/** The payment sheet's slider animations: nothing to do. */
class AnimationEventCallback(private val kind: Int) : SlideToActView.OnSlideToActAnimationEventListener {
    override fun onSlideCompleteAnimationStarted(view: SlideToActView, threshold: Float) {}
    override fun onSlideCompleteAnimationEnded(view: SlideToActView) {}
    override fun onSlideResetAnimationStarted(view: SlideToActView) {}
    override fun onSlideResetAnimationEnded(view: SlideToActView) {}
}
