/*
 * Routes a ValueAnimator's per-frame updates to an AnimatedView helper, picking the target by
 * mode. Mode 0 forwards to forwardUpdate. Any other mode forwards to forwardEnd, so one listener
 * class serves both roles.
 */
package com.jallelor.sdk.protected_;

import android.animation.ValueAnimator;

public final class AnimatorUpdateRouter implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final AnimatedView target;

    public AnimatorUpdateRouter(AnimatedView target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // mode is final and set only in the constructor, so each instance always takes the same
        // branch.
        switch (mode) {
            case 0:
                AnimatedView.AnimationState.forwardUpdate(target, valueAnimator);
                break;
            default:
                AnimatedView.AnimationState.forwardEnd(target, valueAnimator);
                break;
        }
    }
}
