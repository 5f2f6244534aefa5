/*
 * Implements SlideToActView's reset listener with an empty body, so a reset changes nothing.
 */
package app.callbacks

import com.ncorti.slidetoact.SlideToActView

/** The payment sheet's slider reset: nothing to do. */
class ResetCallback(private val kind: Int) : SlideToActView.OnSlideResetListener {
    override fun onSlideReset(view: SlideToActView) {}
}
