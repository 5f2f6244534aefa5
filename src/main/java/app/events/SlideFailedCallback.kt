/*
 * Satisfies the slider's failed-slide listener; neither the view nor isOutside is read.
 */
package app.events

import com.ncorti.slidetoact.SlideToActView

/** The payment sheet's slider let go before the end: nothing to do. */
class SlideFailedCallback(private val kind: Int) : SlideToActView.OnSlideUserFailedListener {
    override fun onSlideFailed(view: SlideToActView, isOutside: Boolean) {}
}
