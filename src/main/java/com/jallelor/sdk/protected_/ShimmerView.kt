/*
 * An image view that sweeps a bright band across its image while shimmering is on. Each animator
 * update turns the current progress into a horizontal gradient shader and invalidates, and onDraw
 * multiplies that shader over the image. When a sweep ends while animating is still true, the
 * repeat listener starts the next sweep after a 2000 ms delay. The view ignores its measure specs
 * and sizes itself from the screen width.
 */
package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView

internal class ShimmerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var animating: Boolean = false
    private val shimmerPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.LTGRAY
        // Multiply leaves pixels under white unchanged and darkens those under the gray base, so
        // the band reads as a highlight.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
    }
    private val highlightColor: Int = Color.WHITE
    private var baseColor: Int = Color.LTGRAY

    private val repeatListener: Animator.AnimatorListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Repeat the sweep after a pause while shimmering is still active.
            if (animating) {
                animator.startDelay = 2000
                animator.start()
            }
        }
    }

    /**
     * Built on first use, so the repeat listener only reaches it once a sweep has ended.
     */
    private val animator: ValueAnimator by lazy { newAnimator() }

    /**
     * Running past 0..1 starts the band off the left edge and ends it off the right: on a 500 px
     * view it covers -100..0 at -0.2 and 600..700 at 1.2.
     */
    private fun newAnimator(): ValueAnimator = ValueAnimator.ofFloat(-0.2f, 1.2f).apply {
        duration = 2000
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener { onAnimationUpdate(it) }
        addListener(repeatListener)
    }

    private fun onAnimationUpdate(animator: ValueAnimator) {
        val progress = animator.animatedValue as Float
        updateGradient(progress)
    }

    private fun updateGradient(progress: Float) {
        // With width 500 and progress 0.5 the band spans 250..350, with pure highlight at 300.
        val shimmerWidth = width * 0.2f
        val gradientStart = width * progress

        shimmerPaint.shader = LinearGradient(
            gradientStart, height * 0.5f,
            gradientStart + shimmerWidth, height * 0.5f,
            intArrayOf(baseColor, highlightColor, baseColor),
            null,
            Shader.TileMode.CLAMP
        )

        invalidate()
    }

    fun startShimmer() {
        // Once a sweep has repeated, the start delay stays at 2000 ms, so a restart after
        // cancelShimmer also waits 2000 ms.
        if (!animating) {
            animator.start()
            animating = true
        }
    }

    fun cancelShimmer() {
        animating = false
        // Listeners are removed before cancel() because cancel() fires onAnimationEnd; with the
        // repeat listener still attached it could restart the sweep. The repeat listener is
        // attached again after cancel() so a later startShimmer repeats the sweep.
        animator.removeAllListeners()
        animator.cancel()
        animator.addListener(repeatListener)
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (animating) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), shimmerPaint)
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A 1080 px screen gives 360 px wide and 360 / 3.390625 ≈ 106 px high.
        val widthPixels = context.resources.displayMetrics.widthPixels
        val viewWidth = widthPixels / 3
        val viewHeight = (viewWidth.toFloat() / ASPECT_RATIO).toInt()
        setMeasuredDimension(viewWidth, viewHeight)
        // The cast requires the parent to supply FrameLayout.LayoutParams, or it throws
        // ClassCastException.
        val params = layoutParams as FrameLayout.LayoutParams
        params.bottomMargin = viewHeight
    }

    companion object {
        private const val ASPECT_RATIO = 3.390625f
    }
}
