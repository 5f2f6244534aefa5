/*
 * Holds a view and its slide progress, which starts at zero and which only setProgress can change.
 */
package app.animation

import android.view.View

/** A view that slides and how far along its slide it is; the animator handler (kind 5) puts it back at rest. */
open class SlideViewHelper(val view: View) {
    var slideProgress: Float = 0f
        private set

    fun setProgress(progress: Float) {
        slideProgress = progress
    }
}
