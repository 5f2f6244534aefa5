/*
 * Maps a frame-to-view fit onto normalized mask edges and places values within a range.
 * visibleShare is the shared step, and each edge function centres one of its two shares on 0.5.
 */
package com.jallelor.sdk.utils

import android.util.Size

/**
 * Edge arithmetic for the capture mask, reached through dispatch as MaskOverlay calls it:
 * the part of a camera frame (first size) that stays visible when it fills a view (second size),
 * as normalized edges, and a value placed inside a top/bottom range.
 */
object ValueInterpolator {

    /** Visible share of the frame's width and height when it fills the view, centre-cropped. */
    private fun visibleShare(frame: Size, view: Size): FloatArray {
        // Any non-positive side yields full shares, so the edges come out as {1, 0}.
        if (frame.width <= 0 || frame.height <= 0 || view.width <= 0 || view.height <= 0) {
            return floatArrayOf(1f, 1f)
        }
        // The larger ratio makes the frame cover the view. Example: a 1920x1080 frame in a
        // 1080x1920 view scales by 1.78, giving a width share of 1080/3413 ≈ 0.32 and a height
        // share of 1.
        val scale = maxOf(view.width.toFloat() / frame.width, view.height.toFloat() / frame.height)
        return floatArrayOf(
            minOf(1f, view.width / (frame.width * scale)),
            minOf(1f, view.height / (frame.height * scale))
        )
    }

    /** Vertical edges {top, bottom}; a frame of the view's shape gives {1, 0}. */
    private fun verticalEdges(frame: Size, view: Size): FloatArray {
        val share = visibleShare(frame, view)[1]
        return floatArrayOf(0.5f + share / 2f, 0.5f - share / 2f)
    }

    /** Horizontal edges {left, right}, mirrored like MaskOverlay's defaults: {1, 0} at full width. */
    private fun horizontalEdges(frame: Size, view: Size): FloatArray {
        val share = visibleShare(frame, view)[0]
        // With that width share of 0.32, this gives {0.66, 0.34}.
        return floatArrayOf(0.5f + share / 2f, 0.5f - share / 2f)
    }

    /** The value placed between bottom (at 0) and top (at 1). */
    private fun interpolate(value: Float, top: Float, bottom: Float): Float = bottom + value * (top - bottom)

    // Selects the operation by the sum of the two keys.
    @JvmStatic
    fun dispatch(args: Array<Any?>, key: Int, offset: Int, seed: Int): Any? =
        when (key + offset) {
            // For sum 3, value 0.25 with top 1.0 and bottom 0.2 gives 0.2 + 0.25 × 0.8 = 0.4.
            3 -> interpolate((args[0] as Number).toFloat(), (args[1] as Number).toFloat(), (args[2] as Number).toFloat())
            // Sum 5 takes the horizontal edges; every other sum falls through to the vertical
            // ones.
            5 -> horizontalEdges(args[0] as Size, args[1] as Size)
            else -> verticalEdges(args[0] as Size, args[1] as Size)
        }
}
