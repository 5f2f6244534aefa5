/*
 * Bridges ValueAnimator updates to PreviewTransform's static forwarders. Each listener drives one
 * property, fixed by kind for its whole life.
 */
package listener;

import android.animation.ValueAnimator;

import com.jallelor.sdk.preview.PreviewTransform;

/**
 * The preview transform's animator ticks: kind 0 feeds the scale, 1 the x offset, 2 the y offset
 * of the transform it was made for (PreviewTransform's apply* forwarders).
 */
public final class ActivityRef implements ValueAnimator.AnimatorUpdateListener {
    private final PreviewTransform transform;
    private final int kind;

    public ActivityRef(PreviewTransform transform, int kind) {
        this.transform = transform;
        this.kind = kind;
    }

    /**
     * Any kind other than 0 or 1 takes the default branch, so kind 2, and equally kind 7, drives
     * the y offset.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0:
                PreviewTransform.applyScale(transform, animation);
                break;
            case 1:
                PreviewTransform.applyOffsetX(transform, animation);
                break;
            default:
                PreviewTransform.applyOffsetY(transform, animation);
        }
    }
}
