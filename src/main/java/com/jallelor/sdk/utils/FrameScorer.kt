/*
 * Copies the bitmap's pixels once and turns each into a luminance value. It then makes a single
 * pass over the interior pixels, summing each Laplacian and its square.
 */
package com.jallelor.sdk.utils

import android.graphics.Bitmap

/**
 * Scores a frame's sharpness: the variance of the 4-neighbour Laplacian of its luminance. A blurred
 * or flat image scores near 0, a sharp one higher.
 */
class FrameScorer {
    fun measureScore(bitmap: Bitmap): Double {
        val w = bitmap.width
        val h = bitmap.height
        // With fewer than 3 pixels on a side there is no interior pixel, and n would stay 0.
        if (w < 3 || h < 3) return 0.0
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val luma = DoubleArray(pixels.size) { i ->
            val p = pixels[i]
            0.299 * (p shr 16 and 0xff) + 0.587 * (p shr 8 and 0xff) + 0.114 * (p and 0xff)
        }
        var sum = 0.0
        var sumSq = 0.0
        var n = 0
        for (y in 1 until h - 1) {
            for (x in 1 until w - 1) {
                val i = y * w + x
                val lap = luma[i - 1] + luma[i + 1] + luma[i - w] + luma[i + w] - 4 * luma[i]
                sum += lap
                sumSq += lap * lap
                n++
            }
        }
        // Variance is the mean square minus the squared mean: Laplacians 2 and -2 give 8/2 - 0 =
        // 4.
        val mean = sum / n
        return sumSq / n - mean * mean
    }
}
