/*
 * Runs type-specific follow-up work when an animation ends, or for one type when it starts. The
 * work is refreshing a listener and starting its fade-in, completing a deferred removal, settling
 * a bottom sheet as hidden, resetting a sliding view, or swapping a floating menu's icon. A type
 * without a branch falls back to the adapter's default, which does nothing. The file-level
 * suppression lets the handler reach BottomSheetBehavior members that are not public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.handlers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.github.clans.fab.FloatingActionMenu
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.animation.SlideViewHelper
import app.transition.DeferredRemover

class AnimatorListenerHandler(
    val target: Any,
    val type: Int
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        when (type)  {
            0 -> {
                val b = target as CancelClickListener
                b.refreshState()
                b.fadeInAnimator.start()
            }
            1 -> {
                val b = target as DeferredRemover
                b.completeRemoval()
                // The listener detaches itself so that a later run of the same animator does not
                // repeat the removal.
                animation.removeListener(this)
            }
            3 -> {
                val b = target as BottomSheetBehavior<*>
                b.setStateInternal(BottomSheetBehavior.STATE_HIDDEN)
                // The sheet is laid out again only while its weak reference still holds a view.
                if (b.viewRef != null && b.viewRef!!.get() != null) {
                    val bottomSheet: View =
                        b.viewRef!!.get() as View
                    bottomSheet.requestLayout()
                }
            }
            5 -> {
                val b = target as SlideViewHelper
                b.view.setTranslationY(0f)
                b.setProgress(0f)
            }
            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when(type) {
            4 -> {
                val b = target as FloatingActionMenu
                // The icon resource depends on b.isOpened at animation start, so it changes before the
                // motion rather than after it.
                if (b.isOpened) {
                    b.menuIconView.setImageResource(2131231111)
                } else {
                    b.menuIconView.setImageResource(2131231083)
                }
            }
            else -> super.onAnimationStart(animation)
        }
    }
}
